/*
 * Pairs the phone number with the OTP; both go as text under their field names.
 */
package pt.ssf.pt.Model.api.request;

/**
 * Body for otp_verify.
 */
public class ReqOTPVerify {
    private String phone;
    private String otp;

    public ReqOTPVerify(String phone, String otp) {
        this.phone = phone;
        this.otp = otp;
    }
}
