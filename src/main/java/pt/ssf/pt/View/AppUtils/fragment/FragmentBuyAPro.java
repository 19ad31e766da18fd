/*
 * Runs a product request form. Two spinners backed by fixed arrays choose the product and the
 * quantity, and their selected positions are kept in device_type and unit_num. Submit requires a
 * description, then builds a request from the user and company ids parsed when the view was
 * created, the two positions and the text. An AsyncTask enqueues the Retrofit call, and the
 * callback shows the server message; on success it also clears the form.
 */
package pt.ssf.pt.View.AppUtils.fragment;

import android.content.Intent;
import android.graphics.PorterDuff;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.AppCompatSpinner;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.Toast;

import pt.ssf.pt.MainActivity;
import pt.ssf.pt.Model.api.ApiInterface;
import pt.ssf.pt.Model.api.PTApi;
import pt.ssf.pt.Model.api.request.ReqBuyProduct;
import pt.ssf.pt.Model.api.response.ResBuyProduct;
import pt.ssf.pt.R;
import pt.ssf.pt.View.AppUtils.adapter.CustomSpinnerAdapter;
import pt.ssf.pt.View.AppUtils.utils.PrefManager;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FragmentBuyAPro extends Fragment implements View.OnClickListener{

    private Toolbar toolbar;
    /**
     * Index 0 of each array is a placeholder, and the selected index itself is sent as the value.
     * So "PT" sends 1, "Supersafe" sends 2, and unit "3" sends 3, because the placeholder shifts
     * every entry up by one.
     */
    String[] deviceName = {"Select Device","PT","Supersafe"};
    String[] unit ={"Unit","1","2","3","4","5"};
    private AppCompatSpinner spinner_product,spinner_unit;
    AppCompatEditText edt_des;
    ApiInterface apiInterface;
    ReqBuyProduct reqBuyProduct;
    Button btn_submit;
    /**
     * The ids are parsed to int once in onViewCreated and turned back into Strings with
     * String.valueOf when the request is built.
     */
    int userId,companyId;
    int device_type,unit_num;
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view =inflater.inflate(R.layout.fragment_buy_device, container, false);
        toolbar = (Toolbar) view.findViewById(R.id.toolbar_frag);
        //header title
        ((AppCompatActivity) getActivity()).setSupportActionBar(toolbar);
        toolbar.getNavigationIcon().setColorFilter(getResources().getColor(R.color.frag_back_arrow), PorterDuff.Mode.SRC_ATOP);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same navigation as the add-device fragment: the back arrow opens MainActivity
                // with the same extras.
                Intent intent = new Intent(getActivity(), MainActivity.class);
                intent.putExtra("Check", 1);
                intent.putExtra("notification","ssss");
                startActivity(intent);
            }
        });
        toolbar.setTitle("Buy a Product");
        // Writes the same value to FragmentHome's shared static field as the add-device fragment
        // does.
        FragmentHome.handalStatus = "Add New";

        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Both stored ids must be numeric strings, because Integer.parseInt throws
        // NumberFormatException otherwise.
        userId = Integer.parseInt(PrefManager.getUserId(getActivity()));
        companyId = Integer.parseInt(PrefManager.getCompanyId(getActivity()));

       btn_submit =(Button)view.findViewById(R.id.btn_buy_submit);
       btn_submit.setOnClickListener(this);

        edt_des = (AppCompatEditText)view.findViewById(R.id.edt_buy_des);
        spinner_product = (AppCompatSpinner)view.findViewById(R.id.pro_spinner);
        // The adapter gets the application context, not the activity.
        CustomSpinnerAdapter adapter = new CustomSpinnerAdapter(getActivity().getApplicationContext(),deviceName);

        spinner_product.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // getSelectedItemPosition here equals the position argument i, so device_type
                // always follows the latest selection.
                device_type=spinner_product.getSelectedItemPosition();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        spinner_product.setAdapter(adapter);
        spinner_unit =(AppCompatSpinner)view.findViewById(R.id.unit_spinner);
        CustomSpinnerAdapter adapter_unit = new CustomSpinnerAdapter(getActivity().getApplicationContext(),unit);
        spinner_unit.setAdapter(adapter_unit);
        spinner_unit.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // unit_num is tracked the same way, so it holds the index and not the parsed text
                // of the chosen entry.
                unit_num = spinner_unit.getSelectedItemPosition();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

    }

    @Override
    public void onClick(View v) {

        switch (v.getId()){

            case R.id.btn_buy_submit:
                validateBuyProduct();
                break;
        }

    }

    private void validateBuyProduct() {

        boolean invalid = false;

        // The text is not trimmed, so only a completely empty field is rejected, and spaces alone
        // pass and are sent as typed.
        String des = edt_des.getText().toString();

        if (des.isEmpty()){
            Toast.makeText(getActivity(), "Please enter description", Toast.LENGTH_SHORT).show();
            invalid = true;
        }

        if (!invalid){

            // Whatever the spinners last reported is sent, so a spinner left on its placeholder
            // sends 0, which is also the int field's default.
            reqBuyProduct = new ReqBuyProduct(String.valueOf(userId),String.valueOf(companyId),device_type,unit_num,des);
            new buyProduct().execute();
        }

    }

  class buyProduct extends AsyncTask<String, Void, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... strings) {

            // Enqueues the call rather than running it, so this background method returns before
            // any response and the callbacks do the UI work.
            apiInterface = PTApi.getRetroService();
            Call<ResBuyProduct> calBuy = apiInterface.buyProduct(reqBuyProduct);
            calBuy.enqueue(new Callback<ResBuyProduct>() {
                @Override
                public void onResponse(Call<ResBuyProduct> call, Response<ResBuyProduct> response) {
                    if (response.isSuccessful()){
                        ResBuyProduct res =response.body();
                        // On success the description is cleared and both spinners return to the
                        // placeholder at index 0, ready for a new request.
                        if (res.isSuccess()){

                            Toast.makeText(getActivity(), res.getMessage(), Toast.LENGTH_SHORT).show();
                            edt_des.setText("");
                            spinner_product.setSelection(0);
                            spinner_unit.setSelection(0);

                        }else {
                            // If the server rejects the request, its message is shown and the form
                            // is kept for editing and resubmitting.
                            Toast.makeText(getActivity(), res.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    }

                }

                @Override
                public void onFailure(Call<ResBuyProduct> call, Throwable t) {
                  // onFailure covers network errors and responses that could not be converted, and
                  // it shows the throwable's message.
                  Toast.makeText(getActivity(),t.getMessage(),Toast.LENGTH_SHORT).show();
                }
            });

            // Returns null immediately, so onPostExecute does not reflect the outcome of the
            // request.
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
        }
    }
}
