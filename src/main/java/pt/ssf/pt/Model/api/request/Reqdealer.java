/*
 * Holds a dealer enquiry: contact details, address and message as text, plus three place ids, each
 * sent by Gson under its field name.
 */
package pt.ssf.pt.Model.api.request;

/**
 * Body for distributors, the dealer enquiry sent through Retrofit.
 */
public class Reqdealer {
    private String name;
    private String phone;
    private String email;
    /**
     * These are the ids of the Countrydata, Statedata and Citydata entries that the country, state
     * and city spinners chose.
     */
    private int country_id;
    private int state_id;
    private int city_id;
    private String address;
    private String message;

    public Reqdealer(String name, String phone, String email, int country_id, int state_id, int city_id, String address, String message) {
        this.name = name;
        this.phone = phone;
        this.email = email;
        this.country_id = country_id;
        this.state_id = state_id;
        this.city_id = city_id;
        this.address = address;
        this.message = message;
    }
}
