/*
 * Runs a two-step add-device form. In the first step the typed IMEI gets a local length check and
 * is then sent to the server's uniqueness call. If that passes, the IMEI field is locked and the
 * number field, name field, info text and submit button are shown. Submit checks the number and
 * name and builds a request from the stored user and company ids, the checked IMEI, the name and
 * the number. It posts the request, and on success resets the form to the IMEI step. The request
 * objects and str_imei are fields written on the UI thread before each AsyncTask starts and read
 * inside it. Each task only enqueues a Retrofit call, and its callback does all the UI work.
 */
package pt.ssf.pt.View.AppUtils.fragment;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.PorterDuff;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import br.com.simplepass.loading_button_lib.customViews.CircularProgressButton;

import pt.ssf.pt.MainActivity;
import pt.ssf.pt.Model.api.ApiInterface;
import pt.ssf.pt.Model.api.PTApi;
import pt.ssf.pt.Model.api.request.ReqAddaNewDev;
import pt.ssf.pt.Model.api.request.ReqImeiUnique;
import pt.ssf.pt.Model.api.response.ResAddaNewDev;
import pt.ssf.pt.Model.api.response.ResImeiUnique;
import pt.ssf.pt.R;
import pt.ssf.pt.View.AppUtils.utils.PrefManager;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FragmentAddNewDev extends Fragment implements View.OnClickListener{

    private Toolbar toolbar;
    TextInputLayout err_imei,err_num, err_name;
    AppCompatEditText edt_imei, edt_num, edt_name;
     Button btn_submit;
     CircularProgressButton btn_chck_imei;
     ApiInterface apiInterface;
       /**
        * str_imei keeps the value read by the last checkImei and is reused by validateAddDev at
        * submit. It is not re-read from the field, which is why the field is locked once the check
        * succeeds.
        */
       String str_imei,str_dev_num,str_dev_name;
     ReqImeiUnique reqImeiUnique;
     ReqAddaNewDev reqAddaNewDev;
     TextView infoText;


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_add_dev, container, false);
        toolbar = (Toolbar) view.findViewById(R.id.toolbar_frag);
        //header title
        ((AppCompatActivity) getActivity()).setSupportActionBar(toolbar);
        toolbar.getNavigationIcon().setColorFilter(getResources().getColor(R.color.frag_back_arrow), PorterDuff.Mode.SRC_ATOP);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back arrow starts MainActivity with the same two extras used by the
                // buy-product fragment, instead of popping the fragment back stack.
                Intent intent = new Intent(getActivity(), MainActivity.class);
                intent.putExtra("Check", 1);
                intent.putExtra("notification","ssss");
                startActivity(intent);
            }
        });
        toolbar.setTitle("Add New Device");
        FragmentHome.handalStatus = "Add New";

        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Views are looked up here, after onCreateView has returned the inflated layout, so every
        // findViewById in init searches that layout.
        init(view);
    }

    private void init(View view) {

        err_imei =(TextInputLayout)view.findViewById(R.id.err_adev_imei);
        err_num = (TextInputLayout)view.findViewById(R.id.err_adev_num);
        err_name = (TextInputLayout)view.findViewById(R.id.err_adev_name);

        edt_imei =(AppCompatEditText)view.findViewById(R.id.edt_adev_imei);
        edt_num=(AppCompatEditText)view.findViewById(R.id.edt_adev_num);
        edt_name = (AppCompatEditText)view.findViewById(R.id.edt_adev_name);
        infoText = (TextView)view.findViewById(R.id.add_dev_info_text);


        btn_submit = (Button)view.findViewById(R.id.btn_adev_submit);
        btn_submit.setOnClickListener(this);

        //circular progress button for the IMEI check
        btn_chck_imei = (CircularProgressButton)view.findViewById(R.id.btn_check_add_imei);
        btn_chck_imei.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {

        switch (v.getId()){

            case R.id.btn_check_add_imei:
            checkImei();
            break;

            case R.id.btn_adev_submit:
            validateAddDev();
            break;
        }

    }

    private void checkImei() {

        // The animation starts before validation, so the invalid branch below must revert it or
        // the button would keep spinning with no request running.
        btn_chck_imei.startAnimation();
        boolean invalid = false;
        str_imei = edt_imei.getText().toString().trim();
        // Only the length is checked, so 14 characters such as "12345678901234" are rejected,
        // while 15 or more characters of any kind pass. The isEmpty test is already covered by the
        // length test.
        if (str_imei.isEmpty() || str_imei.length()<15){
            err_imei.setError("Please enter a valid IMEI number");
            btn_chck_imei.revertAnimation();
            err_imei.requestFocus();
            invalid = true;

        }
        if (!invalid){
           err_imei.setError(null);
           // The request object is stored in a field because the task reads it from there and not
           // from its execute arguments.
           reqImeiUnique = new ReqImeiUnique(str_imei);
           new checkIMEI().execute();
        }
    }

    /**
     * Retrofit's enqueue already runs the call off the main thread and, on Android, delivers
     * onResponse and onFailure on the main thread, so the callbacks may touch views directly.
     */
    class checkIMEI extends AsyncTask<String, Void, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... strings) {
            apiInterface= PTApi.getRetroService();
            final Call<ResImeiUnique> calImeiCheck = apiInterface.sendImeiUni(reqImeiUnique);
            calImeiCheck.enqueue(new Callback<ResImeiUnique>() {
                @Override
                public void onResponse(Call<ResImeiUnique> call, Response<ResImeiUnique> response) {
                    if (response.isSuccessful()){
                        ResImeiUnique res = response.body();
                        // Once the server accepts the IMEI, the button shows its done state with
                        // the accent color and check icon. The IMEI field is made non-focusable
                        // and non-clickable so it cannot drift from str_imei, and the step-two
                        // widgets are revealed.
                        if (res.isSuccess()){
                            btn_chck_imei.doneLoadingAnimation(ContextCompat.getColor(getActivity(), R.color.colorAccent),BitmapFactory.decodeResource(getResources(), R.drawable.ic_done_white_48dp));
                            edt_imei.setFocusable(false);
                            err_num.setVisibility(View.VISIBLE);
                            err_name.setVisibility(View.VISIBLE);
                            infoText.setVisibility(View.VISIBLE);
                            btn_submit.setVisibility(View.VISIBLE);
                            edt_imei.setClickable(false);
                            edt_imei.setFocusableInTouchMode(false);
                            edt_imei.setFocusable(false);
                        }else {
                            // If the server rejects the IMEI, the button reverts so the user can
                            // edit and check again, and the server's own message is shown.
                            btn_chck_imei.revertAnimation();
                            Toast.makeText(getActivity(), res.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        // For a non-2xx status, response.message() is the HTTP reason phrase, not
                        // a message from the response body.
                        btn_chck_imei.revertAnimation();
                        Toast.makeText(getActivity(), response.message(), Toast.LENGTH_SHORT).show();
                    }

                }

                @Override
                public void onFailure(Call<ResImeiUnique> call, Throwable t) {
                    // onFailure covers network errors and responses that could not be converted,
                    // and it also resets the button.
                    btn_chck_imei.revertAnimation();
                    Toast.makeText(getActivity(), t.getMessage(), Toast.LENGTH_SHORT).show();

                }
            });
            // Returns at once without waiting for the call, so onPostExecute runs with null before
            // the response arrives.
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
        }
    }

    private void validateAddDev() {
        boolean invalid = false;
        str_dev_num = edt_num.getText().toString().trim();
        str_dev_name = edt_name.getText().toString().trim();

        // A number shorter than 10 characters, for example "98765" with 5, is rejected. Because of
        // the else-if, the name is only checked once the number passes, so one tap raises at most
        // one new error.
        if (str_dev_num.isEmpty() || str_dev_num.length()<10){
            err_num.setError("Please enter the number");
            invalid=true;
        }else if (str_dev_name.isEmpty() || str_dev_name.length()<2){
            // The number passed this time, so its earlier error is cleared while the name error is
            // raised.
            err_num.setError(null);
            err_name.setError("Please enter device name");
            invalid = true;
        }

        if (!invalid){
            err_name.setError(null);
            err_num.setError(null);
            // The stored ids must be numeric strings, because Integer.parseInt throws
            // NumberFormatException otherwise.
            int userId = Integer.parseInt(PrefManager.getUserId(getActivity()));
            int companyId = Integer.parseInt(PrefManager.getCompanyId(getActivity()));
           // The constructor takes the name before the number, which is the reverse of the order
           // they are read above. str_imei is the value confirmed by the earlier check.
           reqAddaNewDev = new ReqAddaNewDev(userId,companyId,str_imei,str_dev_name,str_dev_num);
            new addNewDev().execute();
        }

    }

 class addNewDev extends AsyncTask<String, Void, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... strings) {
            apiInterface = PTApi.getRetroService();
            Call<ResAddaNewDev> cal_adDev = apiInterface.addNewDevice(reqAddaNewDev);
            cal_adDev.enqueue(new Callback<ResAddaNewDev>() {
                @Override
                public void onResponse(Call<ResAddaNewDev> call, Response<ResAddaNewDev> response) {
                    if (response.isSuccessful()) {

                        ResAddaNewDev rdev = response.body();
                        // After a successful add, the IMEI field is made editable again and all
                        // three fields are cleared. The check button reverts, and the step-two
                        // widgets are hidden again, leaving only the IMEI step usable.
                        if (rdev.isSuccess()) {
                            Toast.makeText(getActivity(), rdev.getMessage(), Toast.LENGTH_SHORT).show();
                            edt_imei.setFocusable(true);
                            edt_imei.setFocusableInTouchMode(true);
                            edt_imei.setClickable(true);
                            edt_imei.setText("");
                            edt_num.setText("");
                            edt_name.setText("");
                            btn_chck_imei.revertAnimation();
                            // INVISIBLE keeps the space of these widgets in the layout, while the
                            // info text is set to GONE and gives its space up.
                            err_num.setVisibility(View.INVISIBLE);
                            err_name.setVisibility(View.INVISIBLE);
                            infoText.setVisibility(View.GONE);
                            btn_submit.setVisibility(View.INVISIBLE);
                        } else {
                            // A rejected add only shows the server message and keeps the entered
                            // values, so the user can correct them and submit again.
                            Toast.makeText(getActivity(), rdev.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(getActivity(), response.message(), Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onFailure(Call<ResAddaNewDev> call, Throwable t) {
                    Toast.makeText(getActivity(), t.getMessage(), Toast.LENGTH_SHORT).show();
                }
            });

            // As in the IMEI task, this only starts the call, and the outcome is handled entirely
            // in the callbacks above.
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
        }
    }
}
