/*
 * Service that passes each refreshed Firebase instance-ID token to the presenter for registration.
 * onCreate builds a presenter, and that presenter stores itself back into this service through
 * setPresenter. onCreate must therefore run before onTokenRefresh uses the presenter field.
 */
package banking.nextgen.amrit.firebase.instanceId;

import android.util.Log;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;
import com.nornerix.microbanking.MoboScanApplication;
import com.nornerix.microbanking.model.DaoSession;
import com.nornerix.microbanking.persitance.TmkSharedPreferences;

public class MyFirebaseService extends FirebaseInstanceIdService implements MyFirebaseContract.View {
    private MyFirebaseContract.Presenter presenter;
    private final static String TAG = "DEVICE TOKEN";

    @Override
    public void onCreate() {
        super.onCreate();
        DaoSession daoSession = ((MoboScanApplication) getApplication()).getDaoSession();
        TmkSharedPreferences tmkSharedPreferences = new TmkSharedPreferences(getApplicationContext());
        // The new object is not kept here, because the presenter's constructor calls setPresenter
        // on this service.
        new MyFirebasePresenter(this, daoSession, tmkSharedPreferences);
    }

    @Override
    public void onTokenRefresh() {
        super.onTokenRefresh();
        // String.valueOf turns a null token into the text "null" for the log line.
        String refreshedToken = FirebaseInstanceId.getInstance().getToken();
        Log.i(TAG, String.valueOf(refreshedToken));
        presenter.registerDeviceToken(refreshedToken);
    }

    @Override
    public void setPresenter(MyFirebaseContract.Presenter presenter) {
        this.presenter = presenter;
    }
}
