/*
 * Contract for registration and login: the presenter registers users, logs them in, updates the
 * FCM token and checks that a mobile number, email and IMEI are unique. Each operation has its own
 * success and error callbacks on the view, and setError covers the rest.
 */
package pt.ssf.pt.View.AppUtils.mvp_view;

import pt.ssf.pt.Model.api.request.ReqEmailUnique;
import pt.ssf.pt.Model.api.request.ReqFCMToken;
import pt.ssf.pt.Model.api.request.ReqImeiUnique;
import pt.ssf.pt.Model.api.request.ReqMobileUnique;
import pt.ssf.pt.Model.api.request.ReqUserLogin;
import pt.ssf.pt.Model.api.request.ReqUserRegistration;
import pt.ssf.pt.Model.api.response.arraymodel.RegUserData;
import pt.ssf.pt.Model.api.response.arraymodel.SuccessUserDetails;

public interface RegisterMVP {
    interface Views {
        void showSuccess(String msg, String token);
        void showSuccessRegister(String msg, RegUserData array);
        void showSuccessLogin(String msg,SuccessUserDetails array );
        void showErrorToken(String msg);
        /**
         * The uniqueness checks return a boolean status as well as the message; for both mobile
         * and email, showing the message is separate from reporting the status.
         */
        void showSuccessMobile(String msg, boolean status);
        void showErrorMobile(String msg);
        void showSuccessEmail(String msg,boolean status );
        void showErrorEmail(String msg);
        void showErrorRegister(String msg);
        void showErrorLogin(String msg);
        void showSuccessTokenUpdate(String msg);
        void setError(String msg);
    }

    interface Presenter {
      void registerUser(ReqUserRegistration data);
      void getUserLogin(ReqUserLogin data);
      void FCMTokenUpdate(ReqFCMToken data);
      void checkMobile(ReqMobileUnique data);
      void chceckEmail(ReqEmailUnique data);
      /**
       * No view callback here is named for the IMEI check; the names in this contract do not show
       * which one reports its result.
       */
      void chceckIMIE(ReqImeiUnique data);

    }
}
