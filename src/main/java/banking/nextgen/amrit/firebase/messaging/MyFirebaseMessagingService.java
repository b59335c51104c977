/*
 * Handles incoming Firebase Cloud Messaging messages and new tokens. New tokens go through the
 * same presenter and model as the instance-ID service, wired up in onCreate. A data message whose
 * "message" text contains "logout" logs the user out. Any other data message becomes a system
 * notification. When its clientId matches the configured client, it is also saved as a notice in
 * the local database and broadcast inside the app. Notification-only messages become a plain
 * notification with an empty date.
 */
package banking.nextgen.amrit.firebase.messaging;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import banking.nextgen.amrit.R;
import banking.nextgen.amrit.firebase.instanceId.MyFirebaseContract;
import banking.nextgen.amrit.firebase.instanceId.MyFirebasePresenter;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.nornerix.microbanking.MoboScanApplication;
import com.nornerix.microbanking.loginDetails.LoginActivity;
import com.nornerix.microbanking.main.MainActivity;
import com.nornerix.microbanking.model.DaoSession;
import com.nornerix.microbanking.model.NoticeDetailDao;
import com.nornerix.microbanking.network.NetworkUtil;
import com.nornerix.microbanking.notice.NoticeDetail;
import com.nornerix.microbanking.notification.NotificationUtils;
import com.nornerix.microbanking.persitance.TmkSharedPreferences;
import com.nornerix.microbanking.utilities.Constant;
import com.nornerix.microbanking.utilities.Utility;

import java.util.List;

public class MyFirebaseMessagingService extends FirebaseMessagingService implements MyFirebaseContract.View {

    private static final String TAG = "MessagingService";
    /**
     * Set by the presenter's constructor during onCreate, and null until then.
     */
    private MyFirebaseContract.Presenter presenter;

    @Override
    public void onCreate() {
        super.onCreate();
        DaoSession daoSession = ((MoboScanApplication) getApplication()).getDaoSession();
        TmkSharedPreferences tmkSharedPreferences = new TmkSharedPreferences(getApplicationContext());
        new MyFirebasePresenter(this, daoSession, tmkSharedPreferences);
    }

    @Override
    public void onNewToken(String s) {
        super.onNewToken(s);
        Log.i(TAG, s);
        // Registers the new token with the backend, or only stores it locally when no login token
        // is saved.
        presenter.registerDeviceToken(s);
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        // Any "notification" entry is removed first, so a payload holding only that key counts as
        // empty and is handled by the notification branch below.
        remoteMessage.getData().remove("notification");

        if (remoteMessage.getData().size() > 0) {
            Log.i(TAG, "Message data payload received, entries: " + remoteMessage.getData().size());
            // The logout check is a substring test on the "message" value, so any message text
            // containing "logout" ends the session and shows no notification.
            if (remoteMessage.getData().get("message").contains("logout")) {
                Utility.logOutUser(getApplicationContext());
            } else {
                // The current time in milliseconds, truncated to int, serves as the notification
                // id, the PendingIntent request code and the stored notice id. For example,
                // 4294967297 ms becomes 1.
                int notificationId = (int) System.currentTimeMillis();

                // When an image entry is present, the notification is shown through
                // NotificationUtils with that image; otherwise a plain notification is built in
                // sendNotification.
                if (remoteMessage.getData().get("image") != null) {
                    sendNotification(notificationId, remoteMessage.getData().get("title"), remoteMessage.getData().get("message"), remoteMessage.getData().get("date"), remoteMessage.getData().get("image"), remoteMessage.getData().get("clientId"));
                } else {
                    sendNotification(notificationId, remoteMessage.getData().get("title"), remoteMessage.getData().get("message"), remoteMessage.getData().get("date"), null, remoteMessage.getData().get("clientId"));
                }

                // Only messages for the configured client id, compared case-insensitively, are
                // persisted and broadcast.
                if (remoteMessage.getData().get("clientId").equalsIgnoreCase(Constant.CLIENT_ID)) {
                    broadcastNotifications(remoteMessage.getData().get("title"), remoteMessage.getData().get("message"), remoteMessage.getData().get("date"), notificationId, remoteMessage.getData().get("image"), remoteMessage.getData().get("clientId"));
                }
            }
        } else if (remoteMessage.getNotification() != null) {
            Log.i(TAG, "Message Notification received");
            int notificationId = (int) System.currentTimeMillis();
            // Notification-only payloads carry no date or client code, so an empty date and a null
            // client code are passed.
            sendNotification(notificationId, remoteMessage.getNotification().getTitle(), remoteMessage.getNotification().getBody(), "", null, null);
        }
    }

    @Override
    public void onDeletedMessages() {
        super.onDeletedMessages();
    }

    /**
     * Builds the tap intent with the message fields as extras. It then shows either an image
     * notification through NotificationUtils or a standard notification on the default channel.
     */
    private void sendNotification(int notificationId, String title, String messageBody, String date, String image, String clientCode) {
        Class aClass = LoginActivity.class;

        // The tap target starts as LoginActivity and switches to MainActivity only when the
        // application context is a MainActivity instance.
        if (getApplicationContext() instanceof MainActivity) {
            aClass = MainActivity.class;
        }

        Intent intent = new Intent(this, aClass);
        intent.putExtra("title", title);
        intent.putExtra("message", messageBody);
        intent.putExtra("date", date);
        intent.putExtra("notificaitonId", notificationId);
        intent.putExtra("code", clientCode);
        intent.putExtra("image", image);
        // REORDER_TO_FRONT brings an already running instance of the target activity forward
        // instead of starting another one.
        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);

        // The notification id as request code gives each notification its own PendingIntent slot,
        // so each keeps its own extras.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, notificationId /* Request code */, intent,
                PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);

        // The image path is appended to the network base URL. NotificationUtils receives the
        // intent itself, and the PendingIntent is used only by the plain notification below.
        if (image != null) {
            NotificationUtils notificationUtils = new NotificationUtils(getApplicationContext());
            notificationUtils.showNotificationMessage(title, messageBody, date, intent, NetworkUtil.BASE_URL + image);
        } else {
            Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            NotificationCompat.Builder notificationBuilder =
                    new NotificationCompat.Builder(this, getString(R.string.default_notification_channel_id))
                            .setSmallIcon(R.mipmap.ic_launcher)
                            .setStyle(new NotificationCompat.DecoratedCustomViewStyle())
                            .setContentTitle(title)
                            .setContentText(messageBody)
                            .setAutoCancel(true)
                            .setSound(defaultSoundUri)
                            .setContentIntent(pendingIntent);
            NotificationManager notificationManager =
                    (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            if (notificationManager != null) {
                // Since android Oreo notification channel is needed.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    // Creating a channel with an id that already exists adds no second channel, so
                    // doing this for every notification is harmless.
                    NotificationChannel channel = new NotificationChannel(getString(R.string.default_notification_channel_id),
                            getString(R.string.default_channel_name),
                            NotificationManager.IMPORTANCE_HIGH);
                    notificationManager.createNotificationChannel(channel);
                }
                // Posting with the id of a notification already shown replaces it, and the
                // time-based id keeps separate messages apart.
                notificationManager.notify(notificationId, notificationBuilder.build());
            }
        }
    }

    /**
     * Saves the message as a NoticeDetail unless one with the same id is already stored or the
     * title is null or empty. It then broadcasts the fields to receivers in this app package,
     * whether or not anything was saved.
     */
    private void broadcastNotifications(String title, String msg, String date, int notificationId, String imageUrl, String clientId) {
        DaoSession daoSession = ((MoboScanApplication) getApplication()).getDaoSession();
        NoticeDetailDao noticeDetailDao = daoSession.getNoticeDetailDao();
        List<NoticeDetail> dataList = noticeDetailDao.loadAll();

        boolean exsists = false;
        // The flag holds only the result of the last comparison, so the break is what keeps a
        // match true. An empty table leaves it false.
        for (NoticeDetail noticeDetail : dataList) {
            exsists = noticeDetail.getId() == notificationId;

            if (exsists) {
                break;
            }
        }

        if (!exsists && title != null && !title.isEmpty()) {
            NoticeDetail notificationData = new NoticeDetail();
            notificationData.setTitle(title);
            notificationData.setDescription(msg);
            notificationData.setCreated(date);
            notificationData.setId(notificationId);
            notificationData.setClienCode(clientId);
            notificationData.setImage(imageUrl);

            noticeDetailDao.insert(notificationData);
        }

        // setPackage limits the broadcast to components in this application's own package.
        Intent intent = new Intent("notificationBroadcast");
        intent.setPackage(getApplicationContext().getPackageName());
        intent.putExtra("title", title);
        intent.putExtra("message", msg);
        intent.putExtra("date", date);
        intent.putExtra("code", clientId);
        intent.putExtra("notificaitonId", notificationId);
        getApplicationContext().sendBroadcast(intent);
    }

    @Override
    public void setPresenter(MyFirebaseContract.Presenter presenter) {
        this.presenter = presenter;
    }
}
