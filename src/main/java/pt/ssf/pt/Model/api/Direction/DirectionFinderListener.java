/*
 * Callback contract with a start hook and a success hook receiving a list of routes.
 */
package pt.ssf.pt.Model.api.Direction;

import java.util.List;

public interface DirectionFinderListener {
    void onDirectionFinderStart();
    void onDirectionFinderSuccess(List<Route> route);
}
