/*
 * Holds the base address and builds an ApiInterface implementation from it each time
 * getRetroService is called.
 */
package pt.ssf.pt.Model.api;

public class PTApi {

    public static String BASE_URL= "https://api.example/api/";

    public static ApiInterface getRetroService(){

        return RetrofitClient.getClient(BASE_URL).create(ApiInterface.class);
    }

}
