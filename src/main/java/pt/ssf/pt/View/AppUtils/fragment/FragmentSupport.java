/*
 * Runs the support ticket form. onViewCreated reads the user and company ids, binds the views, and
 * fills the device spinner from AppLib or shows an empty-list text. It then starts getTicketTypes,
 * whose callback stores the types and builds the type spinner. Submit calls validateSupport, which
 * checks device, then type, then description. If all three pass, it stores the request in
 * reqPostSupportTicket and starts postTicket, which reads that field. A successful post resets the
 * form.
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
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import java.util.List;

import pt.ssf.pt.MainActivity;
import pt.ssf.pt.Model.api.ApiInterface;
import pt.ssf.pt.Model.api.PTApi;
import pt.ssf.pt.Model.api.request.ReqPostSupportTicket;
import pt.ssf.pt.Model.api.response.ResPostSupportTicket;
import pt.ssf.pt.Model.api.response.ResTicketTypes;
import pt.ssf.pt.Model.api.response.arraymodel.TicketTypeArray;
import pt.ssf.pt.R;
import pt.ssf.pt.View.AppUtils.adapter.CustomSpinnerAdapter;
import pt.ssf.pt.View.AppUtils.utils.AppLib;
import pt.ssf.pt.View.AppUtils.utils.PrefManager;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Support form: a device from the main screen's list, a ticket type from the server and a
 * description are posted as a new support ticket. Position 0 of both spinners is a prompt entry.
 */
public class FragmentSupport extends Fragment implements View.OnClickListener {

    private Toolbar toolbar;
    private AppCompatSpinner spinner_device, spinner_type;
    AppCompatEditText edt_des;
    Button btn_submit;
    TextView txt_empty;
    ApiInterface apiInterface;
    /**
     * Written by validateSupport just before postTicket starts. postTicket reads this field rather
     * than taking the request as an argument.
     */
    ReqPostSupportTicket reqPostSupportTicket;
    /**
     * Ticket types as loaded; spinner position i (i > 0) is types.get(i - 1).
     */
    List<TicketTypeArray> types;
    /**
     * Parsed from PrefManager strings in onViewCreated; each defaults to 0 before sign-in.
     */
    int userId, companyId;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_support, container, false);
        toolbar = (Toolbar) view.findViewById(R.id.toolbar_frag);
        ((AppCompatActivity) getActivity()).setSupportActionBar(toolbar);
        toolbar.getNavigationIcon().setColorFilter(getResources().getColor(R.color.frag_back_arrow), PorterDuff.Mode.SRC_ATOP);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), MainActivity.class);
                intent.putExtra("Check", 1);
                intent.putExtra("notification", "ssss");
                startActivity(intent);
            }
        });
        toolbar.setTitle("Support");
        FragmentHome.handalStatus = "Add New";
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // parseInt throws NumberFormatException if either stored id is not numeric.
        userId = Integer.parseInt(PrefManager.getUserId(getActivity()));
        companyId = Integer.parseInt(PrefManager.getCompanyId(getActivity()));

        spinner_device = (AppCompatSpinner) view.findViewById(R.id.sup_spin_device);
        spinner_type = (AppCompatSpinner) view.findViewById(R.id.sup_spin_type);
        edt_des = (AppCompatEditText) view.findViewById(R.id.edt_sup_des);
        txt_empty = (TextView) view.findViewById(R.id.txt_sup_empty);
        btn_submit = (Button) view.findViewById(R.id.btn_sup_submit);
        btn_submit.setOnClickListener(this);

        // The device names and ids are the main screen's dropdown list (AppLib.device_list and
        // AppLib.dropDownIDS, same order), as on the tickets screen.
        if (AppLib.device_list == null || AppLib.device_list.length == 0) {
            // With no adapter, the hidden spinner reports position -1 (INVALID_POSITION), so
            // validateSupport rejects any submit with "Please select device".
            spinner_device.setVisibility(View.GONE);
            txt_empty.setVisibility(View.VISIBLE);
            txt_empty.setText("No Device Found");
        } else {
            // No prompt entry is added here, so device_list must already hold it at position 0.
            // Spinner position i then maps straight to dropDownIDS.get(i); position 2 picks
            // dropDownIDS.get(2).
            spinner_device.setAdapter(new CustomSpinnerAdapter(getActivity().getApplicationContext(), AppLib.device_list));
        }
        // Types load asynchronously. Until the reply comes, types is null and spinner_type has no
        // adapter, so type_pos is -1 and a submit is refused.
        new getTicketTypes().execute();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_sup_submit) {
            validateSupport();
        }
    }

    private void validateSupport() {
        String des = edt_des.getText().toString().trim();
        int dev_pos = spinner_device.getSelectedItemPosition();
        int type_pos = spinner_type.getSelectedItemPosition();
        // Only the first failing check shows a toast. The check dev_pos <= 0 rejects both the
        // prompt (0) and no selection (-1).
        if (AppLib.dropDownIDS == null || dev_pos <= 0) {
            Toast.makeText(getActivity(), "Please select device", Toast.LENGTH_SHORT).show();
        } else if (types == null || type_pos <= 0) {
            Toast.makeText(getActivity(), "Please select ticket type", Toast.LENGTH_SHORT).show();
        } else if (des.isEmpty()) {
            Toast.makeText(getActivity(), "Please enter description", Toast.LENGTH_SHORT).show();
        } else {
            // The device index is used as is because both lists share position 0. The type index
            // is shifted by one because the names array prepends its prompt: type_pos 3 maps to
            // types.get(2).
            reqPostSupportTicket = new ReqPostSupportTicket(userId, companyId,
                    AppLib.dropDownIDS.get(dev_pos).getDevice_id(), types.get(type_pos - 1).getId(), des);
            new postTicket().execute();
        }
    }

    class getTicketTypes extends AsyncTask<String, Void, String> {

        @Override
        protected String doInBackground(String... strings) {
            apiInterface = PTApi.getRetroService();
            Call<ResTicketTypes> call = apiInterface.getTicketTypes();
            call.enqueue(new Callback<ResTicketTypes>() {
                @Override
                public void onResponse(Call<ResTicketTypes> call, Response<ResTicketTypes> response) {
                    if (response.isSuccessful() && getActivity() != null) {
                        ResTicketTypes res = response.body();
                        if (res.isSuccess() && res.getData() != null) {
                            // types is stored before the adapter is set, so any position the new
                            // spinner offers maps to an existing entry.
                            types = res.getData();
                            // The array holds one slot more than the types for the prompt. With 3
                            // types it has 4 entries: the prompt at 0 and the names at 1 to 3.
                            String[] names = new String[types.size() + 1];
                            names[0] = "Select Ticket Type";
                            for (int i = 0; i < types.size(); i++) {
                                names[i + 1] = types.get(i).getName();
                            }
                            spinner_type.setAdapter(new CustomSpinnerAdapter(getActivity().getApplicationContext(), names));
                        } else {
                            // On failure, types keeps its previous value, which is null on the
                            // first load, so type submits stay refused.
                            Toast.makeText(getActivity(), res.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    }
                }

                @Override
                public void onFailure(Call<ResTicketTypes> call, Throwable t) {
                    if (getActivity() != null) {
                        Toast.makeText(getActivity(), t.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                }
            });
            return null;
        }
    }

    class postTicket extends AsyncTask<String, Void, String> {

        @Override
        protected String doInBackground(String... strings) {
            apiInterface = PTApi.getRetroService();
            Call<ResPostSupportTicket> call = apiInterface.updateTicket(reqPostSupportTicket);
            call.enqueue(new Callback<ResPostSupportTicket>() {
                @Override
                public void onResponse(Call<ResPostSupportTicket> call, Response<ResPostSupportTicket> response) {
                    if (response.isSuccessful() && getActivity() != null) {
                        ResPostSupportTicket res = response.body();
                        // The server's message is shown whether or not the ticket was accepted;
                        // only success clears the form.
                        Toast.makeText(getActivity(), res.getMessage(), Toast.LENGTH_SHORT).show();
                        if (res.isSuccess()) {
                            // A posted ticket clears the form back to the prompt entries.
                            edt_des.setText("");
                            spinner_device.setSelection(0);
                            spinner_type.setSelection(0);
                        }
                    }
                }

                @Override
                public void onFailure(Call<ResPostSupportTicket> call, Throwable t) {
                    // Network failure leaves the form as filled, so the user can submit again.
                    if (getActivity() != null) {
                        Toast.makeText(getActivity(), t.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                }
            });
            return null;
        }
    }
}
