/*
 * Shows the support tickets raised for one device, picked from a spinner filled with
 * AppLib.device_list. Picking an entry builds a GetTickets request from the stored user and
 * company ids and the matching device id in AppLib.dropDownIDS. It then starts an AsyncTask that
 * only enqueues a Retrofit call, and opens a blocking progress dialog. The Retrofit callback
 * closes the dialog and either fills the RecyclerView with the returned tickets or shows the
 * server's message in the empty-list text. The toolbar arrow starts MainActivity with two extras.
 */
package pt.ssf.pt.View.AppUtils.fragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatSpinner;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Toast;

import java.util.List;

import pt.ssf.pt.MainActivity;
import pt.ssf.pt.Model.api.ApiInterface;
import pt.ssf.pt.Model.api.PTApi;
import pt.ssf.pt.Model.api.request.GetTickets;
import pt.ssf.pt.Model.api.response.ResSupportTickets;
import pt.ssf.pt.Model.api.response.arraymodel.SupportTicketArray;
import pt.ssf.pt.R;
import pt.ssf.pt.View.AppUtils.adapter.CustomSpinnerAdapter;
import pt.ssf.pt.View.AppUtils.adapter.TicketListAdapter;
import pt.ssf.pt.View.AppUtils.utils.AppLib;
import pt.ssf.pt.View.AppUtils.utils.Code;
import pt.ssf.pt.View.AppUtils.utils.PrefManager;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FragmentTicketRaised extends Fragment implements AdapterView.OnItemSelectedListener {
    /**
     * A new dialog is created on each showProgress call; hideProgress acts on whichever one was
     * made last.
     */
    ProgressDialog mProgressDialog;
    private Toolbar toolbar;
    private RecyclerView recyclerView;
    private TicketListAdapter mAdapter;
    /**
     * Static, so it is shared by every instance. Each successful fetch replaces it, and the same
     * list is also stored in AppLib.tickets.
     */
    public static List<SupportTicketArray> data;
    SupportTicketArray listData;
    public static int i = 0, status[];
    AppCompatTextView txt_empty_list;
    ApiInterface apiInterfacel;
    /**
     * Built in onItemSelected and read by the background task, so it has to be set before the task
     * is executed.
     */
    GetTickets dataTick;
    private AppCompatSpinner spinner_name;
    String dev_name;
    int device_id;
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_ticket_raised, container, false);
        toolbar = (Toolbar) view.findViewById(R.id.toolbar_frag);
        ((AppCompatActivity) getActivity()).setSupportActionBar(toolbar);
        // Tints the navigation icon that the layout gives the toolbar; getNavigationIcon returns
        // null when the layout sets none.
        toolbar.getNavigationIcon().setColorFilter(getResources().getColor(R.color.frag_back_arrow), PorterDuff.Mode.SRC_ATOP);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // MainActivity reads the "Check" and "notification" extras; what they mean is
                // decided there.
                Intent i = new Intent(getActivity(), MainActivity.class);
                i.putExtra("Check", 1);
                i.putExtra("notification", "ssss");
                startActivity(i);
            }
        });
        toolbar.setTitle("Ticket Raised");
        // Writes a static field of FragmentHome each time this view is created.
        FragmentHome.handalStatus = "Add New";
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        recyclerView = (RecyclerView) view.findViewById(R.id.recycler_ticket);
        recyclerView.setHasFixedSize(true);
        recyclerView.getRecycledViewPool().clear();
        txt_empty_list = (AppCompatTextView) view.findViewById(R.id.txt_sup_list);
        spinner_name = (AppCompatSpinner) view.findViewById(R.id.tick_spin_name);

        // With no devices, the spinner is hidden and gets no listener, so no ticket request is
        // ever sent.
        if (AppLib.device_list.length == 0) {
            recyclerView.setVisibility(View.GONE);
            txt_empty_list.setVisibility(View.VISIBLE);
            txt_empty_list.setText("No Device Found");
            spinner_name.setVisibility(View.GONE);
        } else {
            CustomSpinnerAdapter customSpinnerAdapter = new CustomSpinnerAdapter(getActivity().getApplicationContext(), AppLib.device_list);
            // The listener is attached before the adapter, so the Spinner's initial selection of
            // position 0 also calls onItemSelected and loads the first device's tickets without a
            // tap.
            spinner_name.setOnItemSelectedListener(this);
            spinner_name.setAdapter(customSpinnerAdapter);
        }
    }
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        int user_id, company_id;

        user_id = Integer.parseInt(PrefManager.getUserId(getActivity()));
        company_id = Integer.parseInt(PrefManager.getCompanyId(getActivity()));
        device_id = AppLib.dropDownIDS.get(position).getDevice_id();
        Log.d("345544444446", "dgdgdg" + device_id);
        dataTick = new GetTickets(user_id, company_id, device_id);
        // Retrofit delivers callbacks on the main thread, which is busy in this method until
        // showProgress returns, so the dialog always exists before the callback can call
        // hideProgress.
        new getSupportTickets().execute();
        showProgress();
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    /**
     * doInBackground only enqueues the call and returns null, so onPostExecute runs before any
     * reply arrives; all result handling happens in the Retrofit callback.
     */
    class getSupportTickets extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... strings) {
            // A service instance is fetched on every run; the request body is the dataTick of the
            // latest selection.
            apiInterfacel = PTApi.getRetroService();
            Call<ResSupportTickets> call = apiInterfacel.getTickets(dataTick);
            call.enqueue(new Callback<ResSupportTickets>() {
                @Override
                public void onResponse(Call<ResSupportTickets> call, Response<ResSupportTickets> response) {
                    // A fragment that was left before the reply has no activity to show it in.
                    if (getActivity() == null) return;
                    // isSuccessful covers only the HTTP status (2xx); the body carries a separate
                    // success flag checked next.
                    if (response.isSuccessful()) {
                        ResSupportTickets tickData = response.body();
                        hideProgress();
                        if (tickData.isSuccess()) {
                            data = tickData.getData();
                            AppLib.tickets = data;
                            recyclerView.setVisibility(View.VISIBLE);
                            txt_empty_list.setVisibility(View.GONE);
                            // A new adapter and layout manager replace the old ones on each
                            // successful load, so switching devices shows only the new device's
                            // tickets.
                            mAdapter = new TicketListAdapter(getActivity(), data);
                            LinearLayoutManager mLayoutManager = new LinearLayoutManager(getContext());
                            recyclerView.setLayoutManager(mLayoutManager);
                            recyclerView.setAdapter(mAdapter);
                            Toast.makeText(getActivity(), tickData.getMessage(), Toast.LENGTH_SHORT).show();
                        } else {
                            // A reply the server marks as failed hides the list and shows the
                            // server's message in place of it, and also passes the message to
                            // Code.msg.
                            recyclerView.setVisibility(View.GONE);
                            txt_empty_list.setVisibility(View.VISIBLE);
                            txt_empty_list.setText(tickData.getMessage());
                            Code.msg(tickData.getMessage());
                        }
                    } else {
                        // On an HTTP error the list and the empty text are left as they were; only
                        // the status message is shown.
                        hideProgress();
                        Toast.makeText(getActivity(), response.message(), Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onFailure(Call<ResSupportTickets> call, Throwable t) {
                    // Reached on network errors or when the reply cannot be converted; the dialog
                    // is closed so the screen does not stay blocked.
                    if (getActivity() == null) return;
                    hideProgress();
                    Toast.makeText(getActivity(), t.getMessage(), Toast.LENGTH_SHORT).show();
                }
            });
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
        }
    }

    public ProgressDialog setupProgressDialog(Context context) {
        // The dialog is built on getActivity() with the app's alert style; it is returned without
        // being shown.
        ProgressDialog progress = new ProgressDialog(getActivity(), R.style.MyAlertDialogStyle);
        progress.setMessage("Getting Ticket List");
        progress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progress.getWindow().setGravity(Gravity.CENTER);
        // Not cancelable, so only hideProgress can close it.
        progress.setCancelable(false);

        return progress;
    }

    private void showProgress() {
        mProgressDialog = setupProgressDialog(getActivity());
        mProgressDialog.show();
    }

    private void hideProgress() {
        // The isShowing check keeps a second hide call from dismissing the same dialog again.
        if (mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }
}
