package pt.ssf.pt.Model.api.response.arraymodel;

/**
 * A city of the chosen state.
 */
public class Citydata {
    private int id;
    private String city_name;

    public int getId() {
        return id;
    }

    public String getCity_name() {
        return city_name;
    }
}
