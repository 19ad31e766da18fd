/*
 * Collects a dealer enquiry on one screen: name, contact number, email, address, message, and a
 * country, state and city chosen from three chained spinners. It then posts the enquiry through
 * the Retrofit service. Setup starts the country load, and each spinner's selection stores the
 * chosen row's id and starts the next level's load keyed by that id, so states follow country_id
 * and cities follow stateid. The AsyncTasks only enqueue Retrofit calls, and the replies rebuild
 * the spinner adapters, so the ids and name lists are shared fields written from those replies.
 * Submission validates the inputs, copies them into the dealer_ fields and sends them with the
 * three current ids.
 */
package pt.ssf.pt.View.AppUtils.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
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

import java.util.ArrayList;
import java.util.List;

import pt.ssf.pt.Model.api.ApiInterface;
import pt.ssf.pt.Model.api.PTApi;
import pt.ssf.pt.Model.api.request.Reqdealer;
import pt.ssf.pt.Model.api.response.ResCity;
import pt.ssf.pt.Model.api.response.ResCountry;
import pt.ssf.pt.Model.api.response.ResState;
import pt.ssf.pt.Model.api.response.Resdealer;
import pt.ssf.pt.Model.api.response.arraymodel.Citydata;
import pt.ssf.pt.Model.api.response.arraymodel.Countrydata;
import pt.ssf.pt.Model.api.response.arraymodel.Statedata;
import pt.ssf.pt.R;
import pt.ssf.pt.View.AppUtils.fragment.FragmentHome;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ActivityDealer extends AppCompatActivity {
    public static final String TAG = "Request";
    EditText et_name, et_phone, et_mail, et_address, et_message;
    Spinner spn_country, spn_state, spn_city;
    Button submit;
    String type = "";
    Context context;
    ProgressDialog mProgressDialog;
    Resources res;
    Activity act;
    String email;
    String emailPattern = "[a-zA-Z0-9._-]+@[a-z]+\\.+[a-z]+";
    ApiInterface apiInterface;
    /**
     * Rows from the last successful reply. Each name list is built from these in the same order,
     * so a spinner position i is also the row index the listeners read the id from.
     */
    List<Countrydata> countryitems;
    List<Statedata> stateitems;
    List<Citydata> cityitems;
    /**
     * Name lists backing the spinner adapters. They are kept as fields across replies and cleared
     * before each refill.
     */
    ArrayList<String> Countrylist = new ArrayList<String>();
    ArrayList<String> Statelist = new ArrayList<String>();
    ArrayList<String> Citylist = new ArrayList<String>();
    String statename;
    String countryname;
    String cityname;

    /**
     * Ids of the current selections, written by the spinner listeners. They build the next level's
     * path, for example a country id of 101 gives "states/101", and they go into the submit
     * request. As int fields they are 0 until a selection happens.
     */
    int country_id,stateid,cityid;
    String  dealer_name,dealer_phone,dealer_mail,dealer_address,dealer_msg,lat,lon;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dealer_enquiry);
        init();

    }

    void init() {
        // Writes the shared static status on FragmentHome each time this screen is set up.
        FragmentHome.handalStatus = "Add New";
        context = this;
        mProgressDialog = new ProgressDialog(this);
        et_name = (EditText) findViewById(R.id.et_per_name);
        et_phone = (EditText) findViewById(R.id.et_cnt_no);
        et_mail = (EditText)findViewById(R.id.et_email_id);
        et_address = (EditText) findViewById(R.id.et_add);
        et_message = (EditText) findViewById(R.id.et_msg);
        submit = (Button) findViewById(R.id.submit);
        spn_country = (Spinner) findViewById(R.id.spn_country);
        spn_state = (Spinner) findViewById(R.id.spn_state);
        spn_city = (Spinner) findViewById(R.id.spn_city);

        // Listeners are registered before the country load starts. The adapter set by the country
        // reply then fires the country listener and cascades into the state and city loads.
        onclick();
        new country_spinner().execute();

    }

    void onclick() {

        spn_country.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Each spinner selection hides the soft keyboard so it does not stay over the form
                // while choosing places.
                getWindow().setSoftInputMode(
                        WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                countryname = spn_country.getItemAtPosition(spn_country.getSelectedItemPosition()).toString();
                // The id comes from the row at the same position i, which matches the list order
                // built in country_spinner.
                country_id = countryitems.get(i).getId();
                // Every country change reloads the states. The new state adapter then fires the
                // state listener, which reloads the cities.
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
                stateid = stateitems.get(i).getId();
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
                // The city id is only stored, and no further load follows because city is the last
                // level.
                cityid = cityitems.get(i).getId();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Validator runs first and shows one toast for the first empty field. The format
                // checks below run only when every required field is filled.
                if(Validator()){
                    // Counts trimmed characters, not digits, so "98765 4321" has length 10 and
                    // passes this check.
                    if (et_phone.getText().toString().trim().length() == 10) {

                        email = et_mail.getText().toString().trim();
                    } else {

                        et_phone.setError("Enter the valid Contact Number");
                    }
                    // These copies are untrimmed and are sent as typed, so dealer_mail can differ
                    // from the trimmed email that was checked by surrounding spaces.
                    dealer_name = et_name.getText().toString();
                    dealer_phone = et_phone.getText().toString();
                    dealer_mail = et_mail.getText().toString();
                    dealer_address = et_address.getText().toString();
                    dealer_msg = et_message.getText().toString();
                    // email stays unset until a 10-digit contact number has been entered
                    if (email != null && email.matches(emailPattern) && email.length() > 0 && et_phone.getText().toString().trim().length() == 10) {
                        // The request is sent only when both the trimmed email pattern and the
                        // 10-character phone check hold on this click.
                        new submit_dealer().execute();
                    } else if (!et_mail.getText().toString().trim().matches(emailPattern)) {
                        // A wrong phone length was already flagged at et_phone, so only the email
                        // error is set here.
                        et_mail.setError("Please enter the valid Email");
                    }
                }
            }
        });

    }



    /**
     * doInBackground only enqueues the call and returns null at once. Retrofit delivers the reply
     * through its callback without the task waiting, so onPostExecute carries no result.
     */
    class City_spinner extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }
        @Override
        protected String doInBackground(String... strings) {
            apiInterface = PTApi.getRetroService();
            // The path is built from the current stateid; for example, state 12 requests
            // "cities/12".
            Call<ResCity> cal = apiInterface.city("cities/"+stateid);
            cal.enqueue(new Callback<ResCity>() {
                @Override
                public void onResponse(Call<ResCity> call, Response<ResCity> response) {
                    // The list is cleared on every reply and refilled only when the body reports
                    // success. Otherwise the adapter below is rebuilt over no names.
                    Citylist.clear();
                    if (response.isSuccessful()) {
                        ResCity res = response.body();
                        // cityitems is replaced on any successful HTTP reply, even when the body's
                        // own success flag is false.
                        cityitems = res.getData();
                        if (res.isSuccess()) {
                            String msg = res.getMessage();
                            Log.d("gdfghfgh", "ghfh" + msg);
                            for (int i =0; i<cityitems.size();i++)
                            {
                                Citylist.add(cityitems.get(i).getCity_name());

                            }
                        }
                    }
                    // Setting the adapter over a non-empty list lets the spinner select a row and
                    // fire the city listener, which records cityid.
                    ArrayAdapter<String> adapter = new ArrayAdapter<String>(getApplicationContext(), android.R.layout.simple_spinner_item, Citylist);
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


    class State_spinner extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }
        @Override
        protected String doInBackground(String... strings) {
            apiInterface = PTApi.getRetroService();
            // The path is built from the current country_id; for example, country 101 requests
            // "states/101".
            Call<ResState> cal = apiInterface.state("states/"+country_id);
            cal.enqueue(new Callback<ResState>() {
                @Override
                public void onResponse(Call<ResState> call, Response<ResState> response) {
                    // Cleared on every reply, as with cities, so a failed body leaves the state
                    // spinner empty and Validator then reports the missing state.
                    Statelist.clear();
                    if (response.isSuccessful()) {
                        ResState res = response.body();
                        stateitems = res.getData();

                        if (res.isSuccess()) {
                            String msg = res.getMessage();
                            Log.d("gdfghfgh", "ghfh" + msg);
                            for (int i =0; i<stateitems.size();i++)
                            {
                                Statelist.add(stateitems.get(i).getState_name());

                            }
                        }
                    }

                    // The new adapter replaces any earlier state choice, and its selection starts
                    // City_spinner for the first listed state.
                    ArrayAdapter<String> adapter = new ArrayAdapter<String>(getApplicationContext(), android.R.layout.simple_spinner_item, Statelist);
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
     * Runs once per init. Unlike the other levels, the name list here is cleared only inside the
     * success branch.
     */
    class country_spinner extends AsyncTask<String, Void, String> {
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
                    if (response.isSuccessful())
                    {
                        ResCountry res = response.body();
                        // countryitems is taken on any successful HTTP reply, before the body's
                        // success flag is checked.
                        countryitems = res.getData();
                        if (res.isSuccess())
                        {
                            String msg = res.getMessage();
                            Log.d("gdfghfgh", "ghfh" + msg);
                            // Reached only when the body reports success, so on other replies the
                            // adapter is rebuilt over the names from the earlier load.
                            Countrylist.clear();

                            for (int i = 0; i < countryitems.size(); i++)
                            {
                                Countrylist.add(countryitems.get(i).getCountry_name());

                            }
                        }
                    }

                    ArrayAdapter<String> adapter = new ArrayAdapter<String>(getApplicationContext(), android.R.layout.simple_spinner_item, Countrylist);
                    adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    spn_country.setAdapter(adapter);
                    // Preselects the row whose name is exactly "India" when present. indexOf
                    // returns -1 when no such name is in the list.
                    spn_country.setSelection(Countrylist.indexOf("India"));
                }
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


    /**
     * Sends the snapshot taken at the submit click together with the ids that the spinner
     * listeners last stored.
     */
    class submit_dealer extends AsyncTask<String, Void, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }
        @Override
        protected String doInBackground(String... strings) {
            // The request is built when the task runs, so it carries the country_id, stateid and
            // cityid current at that moment.
            Reqdealer reqdealer = new Reqdealer(dealer_name,dealer_phone,dealer_mail,country_id,stateid,cityid,dealer_address,dealer_msg);
            apiInterface = PTApi.getRetroService();
            Call<Resdealer> cal = apiInterface.dealersubmit(reqdealer);
            cal.enqueue(new Callback<Resdealer>() {
                @Override
                public void onResponse(Call<Resdealer> call, Response<Resdealer> response) {
                    // The body is read before the success check but dereferenced only when the
                    // HTTP status is successful.
                    Resdealer res = response.body();
                    if (response.isSuccessful())
                    {
                        String msg = res.getMessage();
                        Log.d("gdfghfgh", "ghfh" + msg);

                    }
                }
                @Override
                public void onFailure(Call<Resdealer> call, Throwable t) {
                    // context is this activity, set in init, so the failure message is shown over
                    // the form.
                    Toast.makeText(context, t.getMessage(), Toast.LENGTH_SHORT).show();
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
     * Checks the fields in screen order and returns false at the first failure, showing one toast.
     * equals("") and isEmpty() test raw text, so a name of only spaces passes.
     */
    boolean Validator(){
        if(et_name.getText().toString().equals("")){
            Toast.makeText(this,"Please enter the Name",Toast.LENGTH_SHORT).show();
            return false;
        }
        if(et_phone.getText().toString().isEmpty()){
            Toast.makeText(this,"Please enter the Contact Number",Toast.LENGTH_SHORT).show();
            return false;
        }
        if(et_mail.getText().toString().equals("")){
            Toast.makeText(this,"Please enter the Email",Toast.LENGTH_SHORT).show();
            return false;
        }
        // getSelectedItem gives null when the spinner has no items, for example after a failed
        // load. TextUtils.isEmpty treats null as empty, so that case is reported as unselected.
        if(TextUtils.isEmpty((String) spn_country.getSelectedItem())){
            Toast.makeText(this,"Please select the Country",Toast.LENGTH_SHORT).show();
            return false;
        }
        if (TextUtils.isEmpty((String) spn_state.getSelectedItem())){
            Toast.makeText(this,"Please select the State",Toast.LENGTH_SHORT).show();
            return false;
        }
        if(TextUtils.isEmpty((String) spn_city.getSelectedItem())){
            Toast.makeText(this,"Please select the City",Toast.LENGTH_SHORT).show();
            return false;
        }
        if(et_address.getText().toString().equals("")){
            Toast.makeText(this,"Please enter the Address",Toast.LENGTH_SHORT).show();
            return false;
        }
        // Reached only when all required fields and all three spinners have a value; format checks
        // stay with the submit listener.
        return true;
    }

}
