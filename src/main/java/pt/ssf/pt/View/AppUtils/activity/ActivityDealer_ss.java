/*
 * Collects a dealer enquiry and sends it to a web service as URL-encoded JSON. The form holds a
 * name, phone, email, address and message, plus a country, state and city picked from three
 * chained spinners. init starts the country load. Choosing a country fetches its states, and
 * choosing a state fetches its cities; each Retrofit reply rebuilds the next spinner's adapter. A
 * spinner position indexes the matching items list, so each name list must be built in the same
 * order as its items list. On submit, Validator and the phone and email checks must pass before
 * the request is fired, and the screen then moves to ActivityWelcom without waiting for the reply,
 * which asy later shows as a toast.
 */
package pt.ssf.pt.View.AppUtils.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import java.net.URLEncoder;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import pt.ssf.pt.Model.api.ApiInterface;
import pt.ssf.pt.Model.api.AsyncResponse;
import pt.ssf.pt.Model.api.HttpAsyncTask_webcall;
import pt.ssf.pt.Model.api.PTApi;
import pt.ssf.pt.Model.api.response.ResCity;
import pt.ssf.pt.Model.api.response.ResCountry;
import pt.ssf.pt.Model.api.response.ResState;
import pt.ssf.pt.Model.api.response.arraymodel.Citydata;
import pt.ssf.pt.Model.api.response.arraymodel.Countrydata;
import pt.ssf.pt.Model.api.response.arraymodel.Statedata;
import pt.ssf.pt.R;
import pt.ssf.pt.View.AppUtils.fragment.FragmentHome;
import pt.ssf.pt.View.AppUtils.utils.config;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ActivityDealer_ss extends AppCompatActivity {
    EditText et_name, et_phone, et_mail, et_address,et_message;
    Button submit;
    String dealer_name,dealer_phone, dealer_mail, dealer_address,dealer_msg;
    Context context;
    ProgressDialog mProgressDialog;
    Activity act;
    AsyncResponse asy;
    Resources res;
    String email;
    public static final String TAG = "Request";
    String type = "";
    String emailPattern = "[a-zA-Z0-9._-]+@[a-z]+\\.+[a-z]+";
    String errmsg, lon, lat;
    ApiInterface apiInterface;
    Spinner spn_country,spn_state,spn_city;

    /**
     * Display names for the three spinners, filled in the same order as countryitems, stateitems
     * and cityitems, so that a spinner position picks the matching item id.
     */
    ArrayList<String> Countrylist = new ArrayList<>();
    ArrayList<String> Statelist = new ArrayList<>();
    ArrayList<String> Citylist = new ArrayList<>();
    String countryname,statename,cityname;
    /**
     * Item lists from the latest server replies; each is replaced on every reply and read by the
     * spinner listeners by selected position.
     */
    List<Countrydata> countryitems;
    List<Statedata> stateitems;
    List<Citydata> cityitems;
    /**
     * Ids of the current selection: country_id builds the states/ path, stateid builds the cities/
     * path, and cityid is sent as city_id; each stays 0 until its spinner reports a choice.
     */
    int country_id;
    int stateid,cityid;
    Spinner ada_spn_country,ada_spn_state,ada_spn_city;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dealer_enquiry);
        init();
    }

    /**
     * Finds the views and sets the listeners before starting the country load, so the country
     * listener is in place when the first adapter arrives. It also prepares asy, the handler that
     * the submit request reports to.
     */
    void init() {
        // Resets FragmentHome's static handalStatus to "Add New" whenever this screen is set up.
        FragmentHome.handalStatus = "Add New";
        context = this;
        mProgressDialog = new ProgressDialog(this);
        et_name = (EditText) this.findViewById(R.id.et_per_name);
        et_phone = (EditText) this.findViewById(R.id.et_cnt_no);
        et_mail = (EditText) this.findViewById(R.id.et_email_id);
        et_address = (EditText) this.findViewById(R.id.et_add);
        et_message = (EditText) this.findViewById(R.id.et_msg);
        submit = (Button) this.findViewById(R.id.submit);
        spn_country = (Spinner) findViewById(R.id.spn_country);
        spn_state = (Spinner) findViewById(R.id.spn_state);
        spn_city = (Spinner) findViewById(R.id.spn_city);


        onclick();

        new country_spinner().execute();

        // Receives the raw reply text of the enquiry call. By then ActivityWelcom has already been
        // started, and the toast uses the application context rather than this activity.
        asy = new AsyncResponse() {
            JSONObject json = null;

            @Override
            public void processFinish(String output) {
                try {
                    Log.d("fsgdg", "ghfgh");
                    System.err.println("oo" + output);
                    json = new JSONObject(output.toString());
                    // The reply's msg is shown only when the response's action is "request". Any
                    // other action is ignored; a reply that cannot be read shows a failure toast.
                    if (json.getString("action").equalsIgnoreCase("request")) {
                        Log.d("fgdfghf", "fh3423");
                        errmsg = json.getString("msg");
                        Toast.makeText(getApplicationContext(), errmsg, Toast.LENGTH_LONG).show();
                        Log.d("fgdfghf", "fh3423" + errmsg);
                    }
                } catch (Exception e) {
                    System.err.println("++++++++12324uytu" + e.toString());
                    Toast.makeText(getApplicationContext(), "Something went Wrong", Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void preexecute() {
            }
        };

    }

    /**
     * Chains the spinners: a country choice loads states and a state choice loads cities, because
     * each new adapter reports a selection for its first or preset item. The city listener only
     * records the choice.
     */
    void onclick() {
        spn_country.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Keeps the soft keyboard hidden while the user picks from the spinners.
                getWindow().setSoftInputMode(
                        WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                countryname = spn_country.getItemAtPosition(spn_country.getSelectedItemPosition()).toString();
                // i indexes countryitems directly, which holds because Countrylist was built from
                // countryitems in order. With India at position 2, country_id becomes
                // countryitems.get(2).getId() and states/ with that id is requested.
                country_id=countryitems.get(i).getId();
                new State_spinner().execute();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });


        spn_state.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                getWindow().setSoftInputMode(
                        WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                statename = spn_state.getItemAtPosition(spn_state.getSelectedItemPosition()).toString();
                // Uses the same position-to-id mapping as the country listener; the state id then
                // drives the cities/ request.
                stateid=stateitems.get(i).getId();
                new City_spinner().execute();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        spn_city.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                getWindow().setSoftInputMode(
                        WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                cityname = spn_city.getItemAtPosition(spn_city.getSelectedItemPosition()).toString();
                // cityid is the value the submit request sends as city_id.
                cityid=cityitems.get(i).getId();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        // Runs Validator, then requires exactly 10 characters in the trimmed phone and a matching
        // email before any request is sent. Each failing check puts an error on a field instead of
        // sending.
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d("fdgfdh", "jhghj");

                if (Validator()) {

                    // email is read from the field only when the trimmed phone is 10 characters
                    // long; for example, "9876543210" passes and "98765" gets an error.
                    if (et_phone.getText().toString().trim().length()==10){
                        email = et_mail.getText().toString().trim();}
                    else {
                        et_phone.setError("Enter the valid Contact Number");
                    }
                    try {
                        Log.d("fgdgrtyry65567", "786ughj");
                        // All three conditions must hold. If any of them fails, the else branch
                        // sets the error on the email field.
                        if (email.matches(emailPattern)
                                && email.length() > 0
                                && et_phone.getText().toString().trim().length() == 10) {
                            // cno is sent as typed, while email is trimmed first.
                            JSONObject jo = new JSONObject();
                            jo.put("action", "request");
                            jo.put("lat", String.valueOf(0.0));
                            jo.put("lon", String.valueOf(0.0));
                            jo.put("cname", et_name.getText().toString());
                            jo.put("cno", et_phone.getText().toString());
                            jo.put("email", et_mail.getText().toString().trim());
                            jo.put("addr", et_address.getText().toString());
                            jo.put("msg", et_message.getText().toString());
                            // These later puts replace the string lat and lon above, so the
                            // request carries a numeric 0.0 for both.
                            jo.put("lat", Double.parseDouble("0.00"));
                            jo.put("lon", Double.parseDouble("0.00"));
                            jo.put("type", "PT");
                            // cityid goes as a string, and country, state and city go as the names
                            // shown in the spinners.
                            jo.put("city_id", String.valueOf(cityid));
                            jo.put("country", countryname);
                            jo.put("state", statename);
                            jo.put("city", cityname);
                            Log.d("dsfsdg", "hfgjhg"+jo);
                            // The JSON text is URL-encoded as UTF-8 and passed as the format
                            // argument to config.enquiry, and the result is appended to
                            // config.URLwebser.
                            String url = config.URLwebser + MessageFormat.format(config.enquiry, URLEncoder.encode(jo.toString(), "UTF-8"));
                            System.out.println("type" + type + "dummy" + url);
                            // The call runs in the background. The lines below start
                            // ActivityWelcom and show the callback toast without waiting, and asy
                            // handles the reply later.
                            new HttpAsyncTask_webcall(asy, getApplicationContext()).execute(url);
                            Intent i = new Intent(getApplicationContext(), ActivityWelcom.class);
                            i.putExtra("ghfhf", "hggggggjg");
                            startActivity(i);
                            Toast.makeText(context,"Will callback to you soon!",Toast.LENGTH_SHORT).show();

                        } else {


                            et_mail.setError("Please enter the vaild Email");
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Checks the fields in order and stops at the first problem, showing one toast and returning
     * false. The spinner checks cast the selected item to String, and TextUtils.isEmpty treats
     * null as empty. A spinner with no loaded list therefore fails: a country with no states stops
     * the form at State.
     */
    boolean Validator() {

        if (et_name.getText().toString().equals("")) {
            Toast.makeText(this, "Please enter the Name",Toast.LENGTH_SHORT).show();
            return false;
        } else if (et_phone.getText().toString().isEmpty()) {
            Toast.makeText(this, "Please enter the Contact Number",Toast.LENGTH_SHORT).show();
            return false;
        } else if (et_mail.getText().toString().equals("")) {
            Toast.makeText(this, "Please enter the Email",Toast.LENGTH_SHORT).show();
            return false;
        } else if (TextUtils.isEmpty((String) spn_country.getSelectedItem())) {
            Toast.makeText(this, "Please select the Country",Toast.LENGTH_SHORT).show();
            return false;
        } else if (TextUtils.isEmpty((String) spn_state.getSelectedItem())) {
            Toast.makeText(this, "Please select the State",Toast.LENGTH_SHORT).show();
            return false;
        } else if (TextUtils.isEmpty((String) spn_city.getSelectedItem())) {
            Toast.makeText(this, "Please select the City",Toast.LENGTH_SHORT).show();
            return false;
        } else if (et_address.getText().toString().equals("")) {
            Toast.makeText(this, "Please enter the Address",Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;

    }

    /**
     * Back returns to ActivityWelcom with the same extra as after a submit, then finishes this
     * screen so it leaves the back stack.
     */
    @Override
    public void onBackPressed() {
        Intent intent = new Intent(getApplicationContext(), ActivityWelcom.class);
        intent.putExtra("ghfhf", "hggggggjg");
        startActivity(intent);
        finish();
    }


    /**
     * doInBackground only enqueues the Retrofit call and returns null at once. The result arrives
     * in the callback, which Retrofit runs on the Android main thread, so the adapter can be set
     * there. onPreExecute and onPostExecute add nothing.
     */
    class City_spinner extends AsyncTask<String, Void, String>{

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... strings) {
            apiInterface = PTApi.getRetroService();
            // Reads stateid when the task runs, so the state listener must set it before execute.
            Call<ResCity> cal = apiInterface.city("cities/"+stateid);
            cal.enqueue(new Callback<ResCity>() {
                @Override
                public void onResponse(Call<ResCity> call, Response<ResCity> response) {
                    Citylist.clear();
                    if (response.isSuccessful()){
                        ResCity res = response.body();
                        // Citylist is emptied on every reply and rebuilt only on success, so no
                        // old name is left to select against the replaced cityitems.
                        cityitems = res.getData();
                        if (res.isSuccess()){
                            String msg = res.getMessage();
                            Log.d("gdfghfgh", "ghfh"+msg);

                            for (int i = 0; i< cityitems.size(); i++){

                                Citylist.add(cityitems.get(i).getCity_name());
                            }
                        }
                    }

                    // The adapter is rebound even for an unsuccessful response, in which case it
                    // shows no city.
                    ArrayAdapter adapter = new ArrayAdapter(getApplicationContext(), android.R.layout.simple_spinner_item, Citylist);
                    adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    spn_city.setAdapter(adapter);
                }

                @Override
                public void onFailure(Call<ResCity> call, Throwable t) {

                }
            });
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
        }
    }

    /**
     * Works the same way as City_spinner, but fetches states/ for country_id and rebuilds
     * spn_state; the new adapter's selection then starts the city load.
     */
    class State_spinner extends AsyncTask<String, Void, String>{

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... strings) {
            apiInterface = PTApi.getRetroService();
            Call<ResState> cal = apiInterface.state("states/"+country_id);
            cal.enqueue(new Callback<ResState>() {
                @Override
                public void onResponse(Call<ResState> call, Response<ResState> response) {
                    Statelist.clear();
                    if (response.isSuccessful()){
                        ResState res = response.body();
                        // Statelist is emptied on every reply and rebuilt only on success, so no
                        // old name is left to select against the replaced stateitems.
                        stateitems = res.getData();
                        if (res.isSuccess()){
                            String msg = res.getMessage();
                            Log.d("gdfghfgh", "ghfh"+msg);

                            for (int i = 0; i< stateitems.size(); i++){

                                Statelist.add(stateitems.get(i).getState_name());
                            }
                        }
                    }

                    // As with cities, an unsuccessful reply binds an empty list.
                    ArrayAdapter adapter = new ArrayAdapter(getApplicationContext(), android.R.layout.simple_spinner_item, Statelist);
                    adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    spn_state.setAdapter(adapter);
                }

                @Override
                public void onFailure(Call<ResState> call, Throwable t) {

                }
            });
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
        }
    }

    /**
     * Runs once from init. Its reply sets the first country adapter and presets the selection,
     * which starts the state and city chain.
     */
    class country_spinner extends AsyncTask<String, Void, String>{

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... strings) {
            apiInterface = PTApi.getRetroService();
            Call<ResCountry> cal = apiInterface.country("countries");
            cal.enqueue(new Callback<ResCountry>() {
                @Override
                public void onResponse(Call<ResCountry> call, Response<ResCountry> response) {
                    // Unlike the state and city loads, Countrylist is cleared only when the reply
                    // reports success, so an unsuccessful reply rebinds whatever the list already
                    // held.
                    if (response.isSuccessful()){
                        ResCountry res = response.body();
                        countryitems = res.getData();
                        if (res.isSuccess()){
                            String msg = res.getMessage();
                            Log.d("gdfghfgh", "ghfh"+msg);

                            Countrylist.clear();

                            for (int i = 0; i< countryitems.size(); i++){

                                Countrylist.add(countryitems.get(i).getCountry_name());
                            }
                        }
                    }

                    ArrayAdapter adapter = new ArrayAdapter(getApplicationContext(), android.R.layout.simple_spinner_item, Countrylist);
                    adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    spn_country.setAdapter(adapter);
                    // India is preselected by default
                    spn_country.setSelection(Countrylist.indexOf("India"));
                }

                // A failed country load leaves all three spinners without items, so Validator
                // stops the form at Country.
                @Override
                public void onFailure(Call<ResCountry> call, Throwable t) {

                }
            });
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
        }
    }

}
