/*
 * Contract in which a login presenter reports back through showSuccess or setError.
 */
package pt.ssf.pt.View.AppUtils.mvp_view;

public interface LoginMvp {
    interface Views {
        void showSuccess(String msg, String token);
        void setError(String msg);
    }

    interface Presenter {
       void getVersion();
       void FCMTokenUpdate();
    }
}
