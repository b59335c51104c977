/*
 * Presenter that forwards device-token registration from a view to the model. The constructor
 * builds the model from the given DAO session and preferences. It then hands itself to the view
 * through setPresenter, so the view holds a presenter as soon as construction ends.
 */
package banking.nextgen.amrit.firebase.instanceId;

import com.nornerix.microbanking.model.DaoSession;
import com.nornerix.microbanking.persitance.TmkSharedPreferences;

public class MyFirebasePresenter implements MyFirebaseContract.Presenter {
    private MyFirebaseContract.View view;
    private MyFirebaseModel model;

    public MyFirebasePresenter(MyFirebaseContract.View view, DaoSession daoSession, TmkSharedPreferences tmkSharedPreferences) {
        this.model = new MyFirebaseModel(daoSession, tmkSharedPreferences);
        this.view = view;
        this.view.setPresenter(this);
    }

    @Override
    public void registerDeviceToken(String token) {
        model.registerToken(token);
    }
}
