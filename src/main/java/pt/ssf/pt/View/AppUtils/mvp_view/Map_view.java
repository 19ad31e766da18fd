/*
 * Contract for a map screen: the presenter fetches a device's location history or current
 * locations from the given requests, and the view receives either list with a message, or an
 * error.
 */
package pt.ssf.pt.View.AppUtils.mvp_view;

import java.util.ArrayList;

import pt.ssf.pt.Model.api.request.GetLocationhistory;
import pt.ssf.pt.Model.api.request.ReqCurrentLocation;
import pt.ssf.pt.Model.api.response.ResDevLocationHistory;
import pt.ssf.pt.Model.api.response.arraymodel.CurrentLocation;

public interface Map_view {
    interface Views {
        /**
         * History arrives as ResDevLocationHistory entries and current positions as
         * CurrentLocation entries, each through its own callback.
         */
        void showSuccess(String msg, ArrayList<ResDevLocationHistory> array);

        void showSuccessCurrentLocation(String msg, ArrayList<CurrentLocation> array);
        void setError(String msg);
    }

    interface MapPresenter {
        void getLocationHistory(GetLocationhistory data);
        void getCurrentLocations(ReqCurrentLocation data);
    }
}
