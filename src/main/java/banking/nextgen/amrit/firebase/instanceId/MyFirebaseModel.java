/*
 * Saves a push-messaging device token in shared preferences and registers it with the backend
 * server through Retrofit. The token is always saved locally first. If the DAO session holds a
 * stored login token, the first entry authorizes an asynchronous server call carrying the device
 * token and the project constant. A failed or unsuccessful call is only logged.
 */
package banking.nextgen.amrit.firebase.instanceId;

import android.util.Log;

import com.nornerix.microbanking.model.DaoSession;
import com.nornerix.microbanking.model.TokenResponse;
import com.nornerix.microbanking.network.NetworkService;
import com.nornerix.microbanking.network.NetworkUtil;
import com.nornerix.microbanking.persitance.TmkSharedPreferences;
import com.nornerix.microbanking.utilities.Constant;
import com.nornerix.microbanking.utilities.Utility;

import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class MyFirebaseModel {

    private NetworkService networkServices;
    private DaoSession daoSession;
    private final static String TAG = "FIREBASE SERVICE";
    private TmkSharedPreferences tmkSharedPreferences;

    /**
     * Creates the network service from the Retrofit object that NetworkUtil.getInstance() returns.
     */
    public MyFirebaseModel(DaoSession daoSession, TmkSharedPreferences tmkSharedPreferences) {
        NetworkUtil networkUtil = NetworkUtil.getInstance();
        Retrofit retrofit = networkUtil.getRetrofit();
        networkServices = retrofit.create(NetworkService.class);
        this.daoSession = daoSession;
        this.tmkSharedPreferences = tmkSharedPreferences;
    }


    public void registerToken(final String deviceToken) {
        tmkSharedPreferences.setDeviceToken(deviceToken);
        List<TokenResponse> tokenResponses = daoSession.getTokenResponseDao().loadAll();

        // Without a stored login token the server cannot be called, so the device token is only
        // kept locally. A null list and an empty list both take this branch.
        if (tokenResponses != null && !tokenResponses.isEmpty()) {
            // Only the first stored token response is used to derive the authorization value.
            String token = Utility.getToken(tokenResponses.get(0));
            // The call is queued asynchronously, so registerToken returns before either callback
            // runs.
            networkServices.registerDeviceToken(token, deviceToken, Constant.FCM_PROJECT).enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    // A non-2xx response is only logged, and the preference saved at the start of
                    // the method stays in place.
                    if (response.isSuccessful()) {
                        tmkSharedPreferences.setDeviceToken(deviceToken);
                    } else {
                        Log.e(TAG, "Device token registration failed");
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    Log.e(TAG, "Device token registration failed");
                }
            });
        } else {
            tmkSharedPreferences.setDeviceToken(deviceToken);
        }
    }
}
