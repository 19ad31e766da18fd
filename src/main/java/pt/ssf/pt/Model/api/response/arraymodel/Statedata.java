package pt.ssf.pt.Model.api.response.arraymodel;

/**
 * A state of the chosen country.
 */
public class Statedata {
    private int id;
    private String state_name;

    public int getId() {
        return id;
    }

    public String getState_name() {
        return state_name;
    }
}
