package pt.ssf.pt.Model.api;

import android.os.Handler;
import android.os.Looper;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the Retrofit instance for the backend, with a plain Gson converter. The instance is kept
 * while the base URL stays the same; a call with another base URL builds a new one, so services
 * created after PTApi.BASE_URL changes use the new address. Callbacks are delivered on the main
 * thread, which the presenters and screens rely on.
 */
public class RetrofitClient {

    private static Retrofit retrofit;
    private static String currentBaseUrl;

    public static synchronized Retrofit getClient(String baseUrl) {
        if (retrofit == null || !baseUrl.equals(currentBaseUrl)) {
            retrofit = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .addConverterFactory(GsonConverterFactory.create())
                    .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                    .build();
            currentBaseUrl = baseUrl;
        }
        return retrofit;
    }
}
