package pt.ssf.pt.Model.api.response.arraymodel;

/**
 * A country of the dealer enquiry's first spinner.
 */
public class Countrydata {
    private int id;
    private String country_name;

    public int getId() {
        return id;
    }

    public String getCountry_name() {
        return country_name;
    }
}
