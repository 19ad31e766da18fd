/*
 * Builds the profile screen in two steps. onCreateView makes the layout's toolbar the activity's
 * action bar and wires its back arrow. onViewCreated binds the text views and the button, reads
 * the user id from PrefManager and starts getProfile. getProfile's Retrofit callback later writes
 * into the views bound here, so those fields must be set before the task starts, which the order
 * in onViewCreated ensures. The screen also writes the static FragmentHome.handalStatus, which it
 * shares with FragmentHome.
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
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import pt.ssf.pt.MainActivity;
import pt.ssf.pt.Model.api.ApiInterface;
import pt.ssf.pt.Model.api.PTApi;
import pt.ssf.pt.Model.api.response.ResProfileDetails;
import pt.ssf.pt.Model.api.response.arraymodel.SuccessUserDetails;
import pt.ssf.pt.R;
import pt.ssf.pt.View.AppUtils.activity.ActivityChangePass;
import pt.ssf.pt.View.AppUtils.utils.PrefManager;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Shows the signed-in user's name, email and phone, fetched from "users/{id}" each time the screen
 * opens. The button opens the change password screen.
 */
public class FragmentProfile extends Fragment implements View.OnClickListener {

    private Toolbar toolbar;
    TextView txt_name, txt_email, txt_phone;
    Button btn_change_pass;
    ApiInterface apiInterface;
    /**
     * Read from PrefManager in onViewCreated. Before anyone signs in it is the default 0, so the
     * request path becomes "users/0"; user id 12 gives "users/12".
     */
    int userId;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_profile, container, false);
        toolbar = (Toolbar) view.findViewById(R.id.toolbar_frag);
        ((AppCompatActivity) getActivity()).setSupportActionBar(toolbar);
        // The layout's toolbar must carry a navigation icon, since getNavigationIcon returns null
        // without one and this line would then throw.
        toolbar.getNavigationIcon().setColorFilter(getResources().getColor(R.color.frag_back_arrow), PorterDuff.Mode.SRC_ATOP);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back arrow does not pop this fragment; it starts MainActivity again, passing
                // the extras Check=1 and notification.
                Intent intent = new Intent(getActivity(), MainActivity.class);
                intent.putExtra("Check", 1);
                intent.putExtra("notification", "ssss");
                startActivity(intent);
            }
        });
        toolbar.setTitle("Profile");
        // Resets the static value shared with FragmentHome each time this view is built.
        FragmentHome.handalStatus = "Add New";
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        txt_name = (TextView) view.findViewById(R.id.txt_prof_name);
        txt_email = (TextView) view.findViewById(R.id.txt_prof_email);
        txt_phone = (TextView) view.findViewById(R.id.txt_prof_phone);
        btn_change_pass = (Button) view.findViewById(R.id.btn_prof_change_pass);
        btn_change_pass.setOnClickListener(this);

        // parseInt throws if the stored id is not numeric, as in the other screens.
        userId = Integer.parseInt(PrefManager.getUserId(getActivity()));
        // Started last, after the views and userId are set, because the callback reads both.
        new getProfile().execute();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_prof_change_pass) {
            startActivity(new Intent(getActivity(), ActivityChangePass.class));
        }
    }

    /**
     * Only builds and enqueues the call; the returned String is always null, and there is no
     * onPostExecute to use it.
     */
    class getProfile extends AsyncTask<String, Void, String> {

        @Override
        protected String doInBackground(String... strings) {
            // As in the other screens, enqueue returns at once and the callback runs on the main
            // thread, where the views are filled.
            apiInterface = PTApi.getRetroService();
            Call<ResProfileDetails> call = apiInterface.getProfileDetails("users/" + userId);
            call.enqueue(new Callback<ResProfileDetails>() {
                @Override
                public void onResponse(Call<ResProfileDetails> call, Response<ResProfileDetails> response) {
                    // getActivity() is null once the fragment has been detached, so a reply that
                    // arrives after the user has left is dropped.
                    if (response.isSuccessful() && getActivity() != null) {
                        ResProfileDetails res = response.body();
                        // A reply with success false or no data shows the server's message instead
                        // of filling the fields.
                        if (res.isSuccess() && res.getData() != null) {
                            SuccessUserDetails user = res.getData();
                            txt_name.setText(user.getName());
                            txt_email.setText(user.getEmail());
                            txt_phone.setText(user.getPhone());
                        } else {
                            Toast.makeText(getActivity(), res.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    }
                }

                @Override
                public void onFailure(Call<ResProfileDetails> call, Throwable t) {
                    // Runs when no HTTP reply arrives at all, for example when the connection is
                    // refused; the exception message is shown.
                    if (getActivity() != null) {
                        Toast.makeText(getActivity(), t.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                }
            });
            return null;
        }
    }
}
