/*
 * Contract pairing a presenter that registers device tokens with the view that receives it.
 */
package banking.nextgen.amrit.firebase.instanceId;

public interface MyFirebaseContract {
    interface Presenter {
        void registerDeviceToken(String token);
    }

    interface View{
        void setPresenter(Presenter presenter);
    }
}
