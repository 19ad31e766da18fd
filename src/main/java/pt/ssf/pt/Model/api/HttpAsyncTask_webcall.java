package pt.ssf.pt.Model.api;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Fetches the URL passed to execute with a GET and hands the reply text to
 * AsyncResponse.processFinish on the main thread. preexecute runs before the request starts. When
 * the request fails, processFinish gets an empty string.
 */
public class HttpAsyncTask_webcall extends AsyncTask<String, Void, String> {

    private static final String TAG = HttpAsyncTask_webcall.class.getSimpleName();
    private static final int TIMEOUT_MS = 15000;

    private final AsyncResponse delegate;

    /**
     * The context is accepted for the callers' signature; the request does not need it.
     */
    public HttpAsyncTask_webcall(AsyncResponse delegate, Context context) {
        this.delegate = delegate;
    }

    @Override
    protected void onPreExecute() {
        delegate.preexecute();
    }

    @Override
    protected String doInBackground(String... urls) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(urls[0]).openConnection();
            connection.setRequestMethod("GET");
            connection.setConnectTimeout(TIMEOUT_MS);
            connection.setReadTimeout(TIMEOUT_MS);
            // An error status still carries a body, which is read from the error stream.
            InputStream in = connection.getResponseCode() < 400
                    ? connection.getInputStream() : connection.getErrorStream();
            return in == null ? "" : readAll(in);
        } catch (IOException e) {
            Log.e(TAG, "web call failed: " + e);
            return "";
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    @Override
    protected void onPostExecute(String output) {
        delegate.processFinish(output);
    }

    private static String readAll(InputStream in) throws IOException {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return out.toString("UTF-8");
        } finally {
            in.close();
        }
    }
}
