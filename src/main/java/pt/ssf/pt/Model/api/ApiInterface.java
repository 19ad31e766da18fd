/*
 * Declares the server endpoints as a Retrofit interface: each method maps one HTTP call to a typed
 * request object and a typed response object. Calling a method only builds a Call, which sends
 * nothing until execute or enqueue runs it. POST methods put their request object in the body
 * through whatever converter the Retrofit instance was built with. Their paths are relative, so
 * they resolve against that instance's base URL. The GET methods have no body and take their whole
 * address from the caller through @Url, and PTApi produces the implementation of this interface.
 */
package pt.ssf.pt.Model.api;

import pt.ssf.pt.Model.api.request.GetLocationhistory;
import pt.ssf.pt.Model.api.request.GetTickets;
import pt.ssf.pt.Model.api.request.RecheckRequest;
import pt.ssf.pt.Model.api.request.ReqAddaNewDev;
import pt.ssf.pt.Model.api.request.ReqBuyProduct;
import pt.ssf.pt.Model.api.request.ReqChangePass;
import pt.ssf.pt.Model.api.request.ReqCurrentLocation;
import pt.ssf.pt.Model.api.request.ReqEmailUnique;
import pt.ssf.pt.Model.api.request.ReqFCMToken;
import pt.ssf.pt.Model.api.request.ReqForgotPass;
import pt.ssf.pt.Model.api.request.ReqGetDevice;
import pt.ssf.pt.Model.api.request.ReqGetDeviceList;
import pt.ssf.pt.Model.api.request.ReqImeiUnique;
import pt.ssf.pt.Model.api.request.ReqMobileUnique;
import pt.ssf.pt.Model.api.request.ReqNotiUpdate;
import pt.ssf.pt.Model.api.request.ReqNotificationUp;
import pt.ssf.pt.Model.api.request.ReqOTPVerify;
import pt.ssf.pt.Model.api.request.ReqPostSupportTicket;
import pt.ssf.pt.Model.api.request.ReqReopenTicket;
import pt.ssf.pt.Model.api.request.ReqTicketFilter;
import pt.ssf.pt.Model.api.request.ReqTicketHistory;
import pt.ssf.pt.Model.api.request.ReqUpdateDevice;
import pt.ssf.pt.Model.api.request.ReqUpdatePass;
import pt.ssf.pt.Model.api.request.ReqUserLogin;
import pt.ssf.pt.Model.api.request.ReqUserRegistration;
import pt.ssf.pt.Model.api.request.Req_device_number;
import pt.ssf.pt.Model.api.request.Reqdealer;
import pt.ssf.pt.Model.api.request.ResetDeviceRequest;
import pt.ssf.pt.Model.api.response.RecheckResponse;
import pt.ssf.pt.Model.api.response.ResAddaNewDev;
import pt.ssf.pt.Model.api.response.ResBuyProduct;
import pt.ssf.pt.Model.api.response.ResChangePass;
import pt.ssf.pt.Model.api.response.ResCity;
import pt.ssf.pt.Model.api.response.ResCountry;
import pt.ssf.pt.Model.api.response.ResDeviceNumber;
import pt.ssf.pt.Model.api.response.ResEmailUnique;
import pt.ssf.pt.Model.api.response.ResFCMToken;
import pt.ssf.pt.Model.api.response.ResForgotPass;
import pt.ssf.pt.Model.api.response.ResGetDevice;
import pt.ssf.pt.Model.api.response.ResGetDeviceList;
import pt.ssf.pt.Model.api.response.ResImeiUnique;
import pt.ssf.pt.Model.api.response.ResLocationHistry;
import pt.ssf.pt.Model.api.response.ResMobileUnique;
import pt.ssf.pt.Model.api.response.ResNotiUpdate;
import pt.ssf.pt.Model.api.response.ResNotificationUp;
import pt.ssf.pt.Model.api.response.ResOTPVerify;
import pt.ssf.pt.Model.api.response.ResPostSupportTicket;
import pt.ssf.pt.Model.api.response.ResProfileDetails;
import pt.ssf.pt.Model.api.response.ResReopenTicket;
import pt.ssf.pt.Model.api.response.ResSelectedDev;
import pt.ssf.pt.Model.api.response.ResState;
import pt.ssf.pt.Model.api.response.ResSupportTicSelect;
import pt.ssf.pt.Model.api.response.ResSupportTickets;
import pt.ssf.pt.Model.api.response.ResTicketFilter;
import pt.ssf.pt.Model.api.response.ResTicketHistory;
import pt.ssf.pt.Model.api.response.ResTicketTypes;
import pt.ssf.pt.Model.api.response.ResUpdateDevice;
import pt.ssf.pt.Model.api.response.ResUpdatePass;
import pt.ssf.pt.Model.api.response.ResUserLogin;
import pt.ssf.pt.Model.api.response.ResUserRegistration;
import pt.ssf.pt.Model.api.response.Resdealer;
import pt.ssf.pt.Model.api.response.ResetDeviceResponse;
import pt.ssf.pt.Model.api.response.UpdatecheckResponse;
import pt.ssf.pt.Model.api.response.arraymodel.ResCurrrentLocation;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.Url;

public interface ApiInterface {
    /**
     * A returned Call can run only once; to send the same login again, clone it rather than
     * executing it a second time.
     */
    @POST("login")
    Call<ResUserLogin> sendUserLogin(@Body ReqUserLogin spotdata);

    @POST("register")
    Call<ResUserRegistration> sendUserRegistration(@Body ReqUserRegistration spotdata);

    /**
     * get_all_devices here and get_devices_for_dropdown in deviceList are separate endpoints with
     * separate request and response types.
     */
    @POST("get_all_devices")
    Call<ResGetDevice> getDevList(@Body ReqGetDevice spotdata);

    @POST("realtime_device_data")
    Call<RecheckResponse> recheckData(@Body RecheckRequest spotdata);

    @POST("update_fcm_token")
    Call<ResFCMToken> fcmTokenUpdate(@Body ReqFCMToken spotdata);

    @POST("forgot_password")
    Call<ResForgotPass> sendUserNum(@Body ReqForgotPass spotdata);

    @POST("change_password")
    Call<ResChangePass> sendChangePass(@Body ReqChangePass spotdata);

    @POST("reset_device")
    Call<ResetDeviceResponse> resetDevice(@Body ResetDeviceRequest spotdata);
    @POST("get_devices_for_dropdown")
    Call<ResGetDeviceList> deviceList(@Body ReqGetDeviceList spotdata);
    @POST("current_locations")
    Call<ResCurrrentLocation> currentLocations(@Body ReqCurrentLocation spotdata);

    @POST("otp_verify")
    Call<ResOTPVerify> sendOTP(@Body ReqOTPVerify spotdata);

    @GET
    Call<ResProfileDetails> getProfileDetails(@Url String url);

    @GET
    Call<ResSelectedDev> selectDev(@Url String myurl);

    /**
     * The three uniqueness checks at email_unique, mobile_unique and imei_unique each post one
     * request object and return their own response type; nothing here combines them.
     */
    @POST("email_unique")
    Call<ResEmailUnique> sendEmailUni(@Body ReqEmailUnique spotdata);

    @POST("mobile_unique")
    Call<ResMobileUnique> sendMobileUni(@Body ReqMobileUnique spotdata);

    @POST("imei_unique")
    Call<ResImeiUnique> sendImeiUni(@Body ReqImeiUnique spotdata);

    @POST("buy_product")
    Call<ResBuyProduct> buyProduct(@Body ReqBuyProduct spotdata);

    @POST("update_password")
    Call<ResUpdatePass> sendUpdatePass(@Body ReqUpdatePass spotdata);

    /**
     * Whatever string is passed as url becomes the request URL. The same holds for city and
     * country.
     */
    @GET
    Call<ResState> state(@Url String url);

    @GET
    Call<UpdatecheckResponse> app_version(@Url String url);

    /**
     * Shares this path with getTicketHistory; the two differ only in the request and response
     * types used to convert the same endpoint's traffic.
     */
    @POST("activity_logs/filter_based")
    Call<ResTicketFilter> getTicketFilter(@Body ReqTicketFilter spotdata);

    @POST("activity_logs/filter_based")
    Call<ResTicketHistory> getTicketHistory(@Body ReqTicketHistory spotdata);

    @POST("activity_logs/update_notifications")
    Call<ResNotificationUp> getnotiUpdate(@Body ReqNotificationUp spotdata);

    @POST("users/update_notification")
    Call<ResNotiUpdate> setNotiUpdate(@Body ReqNotiUpdate spotdata);

    @GET
    Call<ResCity> city(@Url String url);

    @POST("devices/add_new_device")
    Call<ResAddaNewDev> addNewDevice(@Body ReqAddaNewDev spotdata);

    @GET
    Call<ResCountry> country(@Url String url);

    @POST("devices/update_device")
    Call<ResUpdateDevice> updateDeviceDetails(@Body ReqUpdateDevice spotdata);

    @POST("distributors")
    Call<Resdealer> dealersubmit(@Body Reqdealer spotdata);

    @POST("devices_mobile_numbers")
    Call<ResDeviceNumber> devicenumber(@Body Req_device_number spotdata);

    @POST("get_all_support_tickets")
    Call<ResSupportTickets> getTickets(@Body GetTickets spotdata);

    /**
     * The id is added as a query parameter to the caller's URL: myurl "tickets" with id 7 requests
     * "tickets?support_ticket_id=7", and if myurl already has a query the parameter is joined with
     * &.
     */
    @GET
    Call<ResSupportTicSelect> setTicket(@Url String myurl, @Query("support_ticket_id") int id);

    @POST("support_tickets/support_tickets_types")
    Call<ResTicketTypes> getTicketTypes();

    @POST("support_tickets")
    Call<ResPostSupportTicket> updateTicket(@Body ReqPostSupportTicket spotdata);

    @POST("location_history")
    Call<ResLocationHistry> localHistory(@Body GetLocationhistory getLocationhistory);

    @POST("support_tickets/update_ticket")
    Call<ResReopenTicket> reopenTic(@Body ReqReopenTicket spotdata);


}
