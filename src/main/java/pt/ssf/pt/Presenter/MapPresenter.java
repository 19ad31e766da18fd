/*
 * Presenter for the map screen, fetching a device's location history and its current location.
 * Each method enqueues an asynchronous Retrofit call and routes the result to mView. A 2xx
 * response with a true success flag goes to a showSuccess method. A false flag passes the server
 * message to setError, and a non-2xx status passes the HTTP reason phrase. Transport failures also
 * go to setError, and getCurrentLocations logs each branch under TAG.
 */
package pt.ssf.pt.Presenter;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;

import pt.ssf.pt.Model.api.ApiInterface;
import pt.ssf.pt.Model.api.PTApi;
import pt.ssf.pt.Model.api.request.GetLocationhistory;
import pt.ssf.pt.Model.api.request.ReqCurrentLocation;
import pt.ssf.pt.Model.api.response.ResLocationHistry;
import pt.ssf.pt.Model.api.response.arraymodel.ResCurrrentLocation;
import pt.ssf.pt.View.AppUtils.mvp_view.Map_view;
import pt.ssf.pt.View.AppUtils.utlites.SessionManager;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MapPresenter implements Map_view.MapPresenter {
    /**
     * The simple class name serves as the log tag for the debug lines below.
     */
    public static final String TAG = MapPresenter.class .getSimpleName();
    private Map_view.Views mView;
    Context mcontext;
    private SessionManager sessionManager;
    ApiInterface apiInterface;



    public MapPresenter(Map_view.Views view,Context context) {
        mView = view;
        mcontext = context;
        sessionManager = new SessionManager(context);
        apiInterface= PTApi.getRetroService();
    }


    @Override
    public void getLocationHistory(GetLocationhistory locationhistory) {
        // Uses the service instance set in the constructor; getCurrentLocations replaces that same
        // field before it sends its request.
        Call<ResLocationHistry> cal_hislist = apiInterface.localHistory(locationhistory);
        cal_hislist.enqueue(new Callback<ResLocationHistry>() {
            @Override
            public void onResponse(Call<ResLocationHistry> call, Response<ResLocationHistry> response) {
                if (response.isSuccessful()){
                    ResLocationHistry res = response.body();
                    if (res.isSuccess()){
                        // The raw cast needs getData() to return an actual ArrayList instance at
                        // runtime. Gson normally builds List fields as ArrayList.
                        mView.showSuccess(res.getMessage(), (ArrayList) res.getData());
                    }else {
                        mView.setError(res.getMessage());
                    }
                }else {
                    mView.setError(response.message());
                }
            }

            @Override
            public void onFailure(Call<ResLocationHistry> call, Throwable t) {
                mView.setError(t.getMessage());
            }
        });
    }

    @Override
    public void getCurrentLocations(ReqCurrentLocation reqCurrentLocation) {
        Log.d(TAG, "getCurrentLocations: ");
        // Reassigns the shared field with a fresh lookup on every call, so later
        // getLocationHistory calls use whatever instance was fetched last.
        apiInterface= PTApi.getRetroService();
        Call<ResCurrrentLocation> currentLocations = apiInterface.currentLocations(reqCurrentLocation);
        currentLocations.enqueue(new Callback<ResCurrrentLocation>() {
            @Override
            public void onResponse(Call<ResCurrrentLocation> call, Response<ResCurrrentLocation> response) {
                if (response.isSuccessful()){
                    ResCurrrentLocation res =response.body();
                    // Boolean success is read through getSuccess here, while the history response
                    // uses isSuccess.
                    if (res.getSuccess()){
                        mView.showSuccessCurrentLocation(res.getMessage(), res.getData());
                        Log.d(TAG, "getCurrentLocations: getSuccess");
                    }else {
                        mView.setError(res.getMessage());
                        Log.d(TAG, "getCurrentLocations setError: ");
                    }
                }else {
                    // Non-2xx status: the HTTP reason phrase goes to the view, not a server
                    // message.
                    mView.setError(response.message());
                    Log.d(TAG, "getCurrentLocations : setError");
                }
            }

            @Override
            public void onFailure(Call<ResCurrrentLocation> call, Throwable throwable) {
                // The throwable message is both shown and logged, which helps tell network
                // failures apart from server-reported errors in logcat.
                mView.setError(throwable.getMessage());
                Log.d(TAG, "getCurrentLocations: "+throwable.getMessage());

            }
        });
    }
}
