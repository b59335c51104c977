/*
 * Tests the app's Firebase services under Robolectric by resolving them from the manifest and
 * calling them as the Firebase library would. Token tests check that a new token is kept in
 * preferences and, when a user is signed in, registered with the bank under the app's push
 * project. Message tests check the logout command, and whether a notification is shown, a notice
 * stored and a broadcast sent, depending on clientId, title and image. Helpers read back each
 * effect from preferences, the bank's user record, the notification manager's shadow and the
 * notice table.
 */
package banking.nextgen.amrit.firebase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.nornerix.microbanking.AppHarness;
import com.nornerix.microbanking.MoboScanApplication;
import com.nornerix.microbanking.loginDetails.LoginActivity;
import com.nornerix.microbanking.model.NoticeDetailDao;
import com.nornerix.microbanking.notice.NoticeDetail;
import com.nornerix.microbanking.persitance.TmkSharedPreferences;
import com.nornerix.microbanking.utilities.Constant;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FirebaseServicesTest extends AppHarness {

    /** Creates the service that the manifest registers for the action, as FCM starts it. */
    @SuppressWarnings("unchecked")
    private <T extends Service> T service(String action) throws ClassNotFoundException {
        // Resolves by action within this package, so the test runs whichever class the manifest
        // declares; resolveService gives null when none is declared, and the next line then fails.
        ResolveInfo info = app.getPackageManager().resolveService(new Intent(action).setPackage(app.getPackageName()), 0);
        Class<T> type = (Class<T>) Class.forName(info.serviceInfo.name);
        return Robolectric.buildService(type).create().get();
    }

    private FirebaseMessagingService messaging() throws ClassNotFoundException {
        return service("com.google.firebase.MESSAGING_EVENT");
    }

    private String keptToken() {
        return preferences().getString(TmkSharedPreferences.DEVICE_TOKEN, null);
    }

    private String registeredToken() {
        // Null when the bank holds no device for the user; otherwise the token of the first
        // device.
        return bank.user().getAsJsonArray("devices").size() == 0 ? null
                : bank.user().getAsJsonArray("devices").get(0).getAsJsonObject().get("deviceToken").getAsString();
    }

    private List<Notification> notifications() {
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    }

    private NoticeDetailDao notices() {
        return ((MoboScanApplication) app).getDaoSession().getNoticeDetailDao();
    }

    private static RemoteMessage data(String... entries) {
        Map<String, String> data = new HashMap<>();
        // Entries come in key, value pairs, e.g. data("title", "A", "message", "B") gives
        // {title=A, message=B}; an odd count throws on the missing value.
        for (int i = 0; i < entries.length; i += 2) {
            data.put(entries[i], entries[i + 1]);
        }
        return new RemoteMessage(data, null);
    }

    @Test
    public void refreshedTokenIsKeptAndRegisteredForTheSignedInUser() throws Exception {
        signIn();
        FirebaseInstanceIdService service = service("com.google.firebase.INSTANCE_ID_EVENT");
        // The older callback takes no argument, so the test reads the current token itself to
        // compare.
        service.onTokenRefresh();
        String token = FirebaseInstanceId.getInstance().getToken();
        assertEquals(token, keptToken());
        // Registration runs asynchronously, so the test waits until the bank holds a device before
        // checking it.
        waitFor(() -> registeredToken() != null);
        assertEquals(token, registeredToken());
        assertEquals(Constant.FCM_PROJECT, bank.user().getAsJsonArray("devices").get(0).getAsJsonObject().get("project").getAsString());
    }

    @Test
    public void newTokenIsKeptAndRegistered() throws Exception {
        signIn();
        messaging().onNewToken("device-token-1");
        assertEquals("device-token-1", keptToken());
        waitFor(() -> registeredToken() != null);
        assertEquals("device-token-1", registeredToken());
    }

    @Test
    public void withoutSignInTheTokenIsOnlyKept() throws Exception {
        messaging().onNewToken("device-token-2");
        assertEquals("device-token-2", keptToken());
        // With nothing to wait for, a fixed pause leaves time for a registration to arrive, if one
        // were sent, before the check.
        Thread.sleep(200);
        assertNull(registeredToken());
    }

    @Test
    public void refusedRegistrationIsOnlyLogged() throws Exception {
        signIn("expired-token");
        messaging().onNewToken("device-token-3");
        // A refused registration appears only as a log line under this tag, and the token is still
        // kept.
        waitFor(() -> !ShadowLog.getLogsForTag("FIREBASE SERVICE").isEmpty());
        assertEquals("Device token registration failed", ShadowLog.getLogsForTag("FIREBASE SERVICE").get(0).msg);
        assertEquals("device-token-3", keptToken());
        assertNull(registeredToken());
    }

    @Test
    public void logoutMessageSignsTheUserOut() throws Exception {
        signIn();
        // A data message whose text is "logout now" clears the stored tokens, opens sign-in and
        // shows no notification.
        messaging().onMessageReceived(data("message", "logout now"));
        assertTrue(((MoboScanApplication) app).getDaoSession().getTokenResponseDao().loadAll().isEmpty());
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), started.getComponent().getClassName());
        assertTrue(notifications().isEmpty());
    }

    @Test
    public void messageForThisClientIsNotifiedStoredAndBroadcast() throws Exception {
        // A clientId equal to the app's client code leads to storing and broadcasting; the notice
        // keeps the message as its description, along with the client code.
        messaging().onMessageReceived(data("title", "Holiday", "message", "Closed on Friday", "date", "2026-12-11",
                "clientId", Constant.CLIENT_ID));
        Notification notification = notifications().get(0);
        assertEquals("Holiday", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Closed on Friday", notification.extras.getString(Notification.EXTRA_TEXT));
        NoticeDetail notice = notices().loadAll().get(0);
        assertEquals("Closed on Friday", notice.getDescription());
        assertEquals(Constant.CLIENT_ID, notice.getClienCode());
        Intent broadcast = shadowOf(app).getBroadcastIntents().get(0);
        assertEquals("notificationBroadcast", broadcast.getAction());
        assertEquals("Holiday", broadcast.getStringExtra("title"));
        // The broadcast carries the stored notice's id, so a receiver can find the same row; the
        // extra key is spelled as the service writes it.
        assertEquals(notice.getId(), broadcast.getIntExtra("notificaitonId", 0));
    }

    @Test
    public void messageForAnotherClientIsOnlyNotified() throws Exception {
        messaging().onMessageReceived(data("title", "Offer", "message", "New rates", "clientId", "otherbank"));
        assertEquals(1, notifications().size());
        assertTrue(notices().loadAll().isEmpty());
        assertTrue(shadowOf(app).getBroadcastIntents().isEmpty());
    }

    @Test
    public void noticeIdAlreadyStoredIsNotStoredAgain() throws Exception {
        // The notice id comes from the clock: every id of the next minute is taken already.
        long now = System.currentTimeMillis();
        List<NoticeDetail> stored = new ArrayList<>();
        // Ids run from the millisecond clock cut to int for 60000 steps, i.e. 60 seconds, so an id
        // taken from the clock that way during the test is already used.
        for (long id = (int) now; id < (int) now + 60000; id++) {
            NoticeDetail notice = new NoticeDetail();
            notice.setId(id);
            stored.add(notice);
        }
        notices().insertInTx(stored);
        messaging().onMessageReceived(data("title", "Again", "message", "Repeated", "clientId", Constant.CLIENT_ID));
        // The count stays at 60000, so no row was added, yet the broadcast still goes out once.
        assertEquals(60000, notices().count());
        assertEquals(1, shadowOf(app).getBroadcastIntents().size());
    }

    @Test
    public void messageWithoutTitleIsBroadcastButNotStored() throws Exception {
        messaging().onMessageReceived(data("message", "No title", "clientId", Constant.CLIENT_ID));
        assertTrue(notices().loadAll().isEmpty());
        assertEquals("No title", shadowOf(app).getBroadcastIntents().get(0).getStringExtra("message"));
    }

    @Test
    public void messageWithImageShowsThePictureFromTheBank() throws Exception {
        // The image is a relative path, so the notification has to fetch it from the bank and show
        // it as the big picture, here 64 by 32.
        messaging().onMessageReceived(data("title", "New branch", "message", "Opened", "image", "images/branch.png",
                "clientId", "otherbank"));
        Notification notification = notifications().get(0);
        assertEquals("New branch", notification.extras.getString(Notification.EXTRA_TITLE));
        Bitmap picture = notification.extras.getParcelable(Notification.EXTRA_PICTURE);
        assertNotNull(picture);
        assertEquals(64, picture.getWidth());
        assertEquals(32, picture.getHeight());
    }

    @Test
    public void eachNotificationOpensItsOwnMessage() throws Exception {
        for (int i = 0; i < 4; i++) {
            // Two messages without an image and two with one, so both notification styles are
            // checked; the pause puts each message in its own millisecond.
            messaging().onMessageReceived(data("message", "Message " + i, "clientId", "otherbank", "image", i < 2 ? null : "images/branch.png"));
            Thread.sleep(5);
        }
        for (Notification notification : notifications()) {
            // Each tap intent has to be immutable and carry its own notification's text, so a
            // later message cannot overwrite an earlier one's intent.
            assertTrue(notification.contentIntent.isImmutable());
            assertEquals(notification.extras.getString(Notification.EXTRA_TEXT),
                    shadowOf(notification.contentIntent).getSavedIntent().getStringExtra("message"));
        }
    }

    @Test
    public void notificationOnlyMessageIsNotified() throws Exception {
        // Empty data with a notification part: the title and body come from that part.
        messaging().onMessageReceived(new RemoteMessage(new HashMap<>(), new RemoteMessage.Notification("Update", "Please update")));
        Notification notification = notifications().get(0);
        assertEquals("Update", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Please update", notification.extras.getString(Notification.EXTRA_TEXT));
    }
}
