/*
 * Lets the user pick a device, see its stored settings and change them by text message.
 * onViewCreated builds eighteen rows through row() and asks the presenter for the device list. A
 * spinner choice calls selectDev, and showSuccessSelectDevs fills the rows and sets dev_id and
 * dev_num. A Send tap checks the row's input, keeps the value in a static field, hides the row's
 * tick and calls send(), which shows the waiting dialog and texts the command to dev_num. State
 * lives in static fields so the nested reset and recheck tasks can reach it: the ids, the dialog,
 * the presenter and the current instance.
 */
package pt.ssf.pt.View.AppUtils.fragment;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatSpinner;
import android.support.v7.widget.SwitchCompat;
import android.support.v7.widget.Toolbar;
import android.telephony.SmsManager;
import android.text.InputType;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import java.util.List;

import pt.ssf.pt.MainActivity;
import pt.ssf.pt.Model.api.PTApi;
import pt.ssf.pt.Model.api.request.RecheckRequest;
import pt.ssf.pt.Model.api.request.ReqGetDevice;
import pt.ssf.pt.Model.api.request.ReqUpdateDevice;
import pt.ssf.pt.Model.api.request.ResetDeviceRequest;
import pt.ssf.pt.Model.api.response.RecheckResponse;
import pt.ssf.pt.Model.api.response.ResetDeviceResponse;
import pt.ssf.pt.Model.api.response.arraymodel.DeviceDetailsArray;
import pt.ssf.pt.Model.api.response.arraymodel.SelectedDevArray;
import pt.ssf.pt.Presenter.DeviceSettingPresenter;
import pt.ssf.pt.R;
import pt.ssf.pt.View.AppUtils.adapter.CustomSpinnerAdapter;
import pt.ssf.pt.View.AppUtils.mvp_view.DeviceSettingsMVP;
import pt.ssf.pt.View.AppUtils.utils.AppLib;
import pt.ssf.pt.View.AppUtils.utils.DeviceConstants;
import pt.ssf.pt.View.AppUtils.utils.PrefManager;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Settings of one of the user's devices, one row per setting. Send puts the row's value in the
 * static field the SMS receivers compare the reply with, then texts the DeviceConstants command to
 * the device (dev_num) and waits with a progress dialog. The receivers close the dialog, save the
 * value on the server through deviceSettingPresenterDev and tick the row twice (doubleTick).
 */
public class FragmentDeviceSettings extends Fragment implements DeviceSettingsMVP.Views, View.OnClickListener,
        AdapterView.OnItemSelectedListener {

    /**
     * The loaded device: its id and the number its replies come from.
     */
    public static String dev_num;
    /**
     * Id of the chosen device; it stays 0 until showSuccessSelectDevs sets it, and
     * showSuccessResetDevice reloads only when it is non-zero.
     */
    public static int dev_id;
    /**
     * Values last sent; a reply must equal the AppLib prefix followed by the value. They stay null
     * until a row is sent, so no reply matches before that. Numbers hold the ten digits only.
     */
    public static String pri_num, sec_num, thr_num, fou_num, dev_name, value_pedo, str_vol, str_tilt_value;
    /**
     * Vibration, bike vibration and speed: the *_val field is compared with the reply and the
     * matching str field is posted to the server; both hold the value sent.
     */
    public static String vib_max_val, str_max, vib_bike_max_val, bike_str_max, speed_max_val, speed_str_max;
    /**
     * True only while a Recheck ("GET") waits for its reply.
     */
    public static boolean recheckDatas = false;
    public static ReqUpdateDevice updateDevice;
    /**
     * Replaced on every onCreateView by a presenter bound to the new fragment.
     */
    public static DeviceSettingPresenter deviceSettingPresenterDev;
    /**
     * The tick image of each row.
     */
    public static ImageView img_pri_num, img_sec_num, img_thr_num, img_fou_num, img_dev_name, img_sen_mode, img_pedo,
            img_vol, img_vib, img_vib_bike, img_speed, img_led, img_call, img_im, img_easb, img_tilt, img_tilt_axis,
            img_sleep;
    /**
     * At most one waiting dialog is referenced, because showProgressdev closes the previous one
     * before it makes another.
     */
    static ProgressDialog mProgressDialog;
    /**
     * The shown screen, for the reset and recheck tasks' results; null once its view is gone.
     */
    static FragmentDeviceSettings instance;
    /**
     * Read from the preferences in onViewCreated and used by the static reset and recheck tasks;
     * they stay 0 until that has run.
     */
    static int userId, companyId;

    /**
     * EDIT_PHONE, EDIT_NUM and EDIT_TEXT change only the EditText's input type; SPIN and SWITCH
     * hide the EditText and show the other control.
     */
    private static final int EDIT_PHONE = 0, EDIT_NUM = 1, EDIT_TEXT = 2, SPIN = 3, SWITCH = 4;
    private Toolbar toolbar;
    AppCompatSpinner spinner_dev;
    TextView txt_empty;
    View lin_settings;
    /**
     * The same tick images in row order, so showSuccessSelectDevs can hide them all in one loop.
     */
    ImageView[] ticks;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_device_settings, container, false);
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
        toolbar.setTitle("Device Settings");
        FragmentHome.handalStatus = "Add New";
        // The presenter and instance are set here, before onViewCreated asks for the device list,
        // so the list reply has a live screen to report to.
        deviceSettingPresenterDev = new DeviceSettingPresenter(this, getActivity());
        instance = this;
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Integer.parseInt throws NumberFormatException when a stored id is missing or not
        // numeric, and the screen does not open.
        userId = Integer.parseInt(PrefManager.getUserId(getActivity()));
        companyId = Integer.parseInt(PrefManager.getCompanyId(getActivity()));
        spinner_dev = (AppCompatSpinner) view.findViewById(R.id.set_spin_device);
        txt_empty = (TextView) view.findViewById(R.id.txt_set_empty);
        lin_settings = view.findViewById(R.id.lin_settings);

        // Each call wires one included row layout and returns its tick; the mode decides which
        // input control the row shows.
        img_pri_num = row(view, R.id.row_pri_num, "Primary number", EDIT_PHONE);
        img_sec_num = row(view, R.id.row_sec_num, "Second number", EDIT_PHONE);
        img_thr_num = row(view, R.id.row_thr_num, "Third number", EDIT_PHONE);
        img_fou_num = row(view, R.id.row_fou_num, "Fourth number", EDIT_PHONE);
        img_dev_name = row(view, R.id.row_dev_name, "Device name", EDIT_TEXT);
        img_sen_mode = row(view, R.id.row_sen_mode, "Sensor mode", SPIN);
        img_pedo = row(view, R.id.row_pedo, "Pedometer", EDIT_NUM);
        img_vol = row(view, R.id.row_vol, "Volume", EDIT_NUM);
        img_vib = row(view, R.id.row_vib, "Vibration", EDIT_NUM);
        img_vib_bike = row(view, R.id.row_vib_bike, "Bike vibration", EDIT_NUM);
        img_speed = row(view, R.id.row_speed, "Speed limit", EDIT_NUM);
        img_led = row(view, R.id.row_led, "LED", SWITCH);
        img_call = row(view, R.id.row_call, "Call", SWITCH);
        img_im = row(view, R.id.row_im, "IM", SWITCH);
        img_easb = row(view, R.id.row_easb, "EASB", SWITCH);
        img_tilt = row(view, R.id.row_tilt, "Tilt", SWITCH);
        img_tilt_axis = row(view, R.id.row_tilt_axis, "Tilt axis", EDIT_TEXT);
        img_sleep = row(view, R.id.row_sleep, "Sleep", SWITCH);
        ticks = new ImageView[]{img_pri_num, img_sec_num, img_thr_num, img_fou_num, img_dev_name, img_sen_mode,
                img_pedo, img_vol, img_vib, img_vib_bike, img_speed, img_led, img_call, img_im, img_easb, img_tilt,
                img_tilt_axis, img_sleep};
        // Reset and Recheck share onClick with the Send buttons but carry no tag, so onClick
        // checks their ids first.
        view.findViewById(R.id.btn_set_reset).setOnClickListener(this);
        view.findViewById(R.id.btn_set_recheck).setOnClickListener(this);

        // The reply comes back in showSuccessGetDevicelist.
        deviceSettingPresenterDev.getDevicelist(new ReqGetDevice(userId, companyId));
    }

    @Override
    public void onDestroyView() {
        // The dialog is closed along with the view, and instance is cleared only if it still
        // points here, so a newer screen that has already set it keeps it.
        super.onDestroyView();
        hideProgressdev();
        if (instance == this) {
            instance = null;
        }
    }

    /**
     * Sets up one included row: its label, which input shows, and its Send button, whose tag is
     * the row id. Returns the row's tick image.
     */
    private ImageView row(View root, int rowId, String label, int mode) {
        View row = root.findViewById(rowId);
        ((TextView) row.findViewById(R.id.txt_set_label)).setText(label);
        EditText edt = (EditText) row.findViewById(R.id.edt_set_value);
        // The sensor spinner has P at position 0 and V at 1; onClick and showSuccessSelectDevs
        // both rely on those positions.
        if (mode == SPIN) {
            edt.setVisibility(View.GONE);
            Spinner spin = (Spinner) row.findViewById(R.id.spin_set_value);
            spin.setVisibility(View.VISIBLE);
            spin.setAdapter(new CustomSpinnerAdapter(getActivity().getApplicationContext(), new String[]{"P", "V"}));
        } else if (mode == SWITCH) {
            edt.setVisibility(View.GONE);
            row.findViewById(R.id.sw_set_value).setVisibility(View.VISIBLE);
        } else {
            // Phone and number modes bring up digit keyboards; onClick still checks the value
            // before sending.
            edt.setInputType(mode == EDIT_PHONE ? InputType.TYPE_CLASS_PHONE
                    : mode == EDIT_NUM ? InputType.TYPE_CLASS_NUMBER : InputType.TYPE_CLASS_TEXT);
        }
        View send = row.findViewById(R.id.btn_set_send);
        // The tag is the row's layout id, which is the key onClick switches on and which edt, sw
        // and spin use to find the row again.
        send.setTag(rowId);
        send.setOnClickListener(this);
        return (ImageView) row.findViewById(R.id.img_set_tick);
    }

    /**
     * These helpers look up controls under getView(), so they work only while the view exists.
     * onClick reads the EditText and the switch of any row, so every row layout must contain both,
     * even when hidden.
     */
    private EditText edt(int rowId) {
        return (EditText) getView().findViewById(rowId).findViewById(R.id.edt_set_value);
    }

    private SwitchCompat sw(int rowId) {
        return (SwitchCompat) getView().findViewById(rowId).findViewById(R.id.sw_set_value);
    }

    private Spinner spin(int rowId) {
        return (Spinner) getView().findViewById(rowId).findViewById(R.id.spin_set_value);
    }

    private void setText(int rowId, String value) {
        // A null value from the server shows as an empty field.
        edt(rowId).setText(value == null ? "" : value);
    }

    @Override
    public void onClick(View v) {
        // Reset and Recheck pass no tick, so send() only shows the dialog and sends the text.
        if (v.getId() == R.id.btn_set_reset) {
            send(DeviceConstants.reset_Dev, null);
            return;
        }
        if (v.getId() == R.id.btn_set_recheck) {
            // Raised before the text goes out, so that a reply arriving during the wait is taken
            // as the Recheck answer.
            recheckDatas = true;
            send(DeviceConstants.recheck_Get, null);
            return;
        }
        // Only Send buttons reach this point, and row() set their tag to the row id.
        int rowId = (Integer) v.getTag();
        String value = edt(rowId).getText().toString().trim();
        // Both the text and the switch are read for every row, though each case uses only the one
        // its mode shows.
        boolean on = sw(rowId).isChecked();
        switch (rowId) {
            case R.id.row_pri_num:
                // The whole trimmed value must be exactly ten digits: 0123456789 passes, while
                // nine digits, spaces inside or a leading plus fail, and then nothing is stored or
                // sent.
                if (validNumber(value)) {
                    // The expected value changes only after the check passes, so a rejected input
                    // leaves the previous one in place.
                    pri_num = value;
                    send(DeviceConstants.primary_Number + value, img_pri_num);
                }
                break;
            case R.id.row_sec_num:
                if (validNumber(value)) {
                    sec_num = value;
                    send(DeviceConstants.secondary_Number + value, img_sec_num);
                }
                break;
            case R.id.row_thr_num:
                if (validNumber(value)) {
                    thr_num = value;
                    send(DeviceConstants.third_Number + value, img_thr_num);
                }
                break;
            case R.id.row_fou_num:
                if (validNumber(value)) {
                    fou_num = value;
                    send(DeviceConstants.fourth_Number + value, img_fou_num);
                }
                break;
            case R.id.row_dev_name:
                if (validValue(value)) {
                    dev_name = value;
                    send(DeviceConstants.device_Name + value, img_dev_name);
                }
                break;
            case R.id.row_sen_mode:
                // Position 1 (V) sends the vibration mode command and any other position sends the
                // pedometer one; no expected value is stored for this row.
                send(spin(rowId).getSelectedItemPosition() == 1 ? DeviceConstants.gps_Vibration : DeviceConstants.gps_Pedomter, img_sen_mode);
                break;
            case R.id.row_pedo:
                if (validValue(value)) {
                    value_pedo = value;
                    send(DeviceConstants.pedometer_settings + value, img_pedo);
                }
                break;
            case R.id.row_vol:
                if (validValue(value)) {
                    str_vol = value;
                    send(DeviceConstants.volume_adj + value, img_vol);
                }
                break;
            case R.id.row_vib:
                if (validValue(value)) {
                    vib_max_val = value;
                    str_max = value;
                    send(DeviceConstants.vibration_min_max + value, img_vib);
                }
                break;
            case R.id.row_vib_bike:
                if (validValue(value)) {
                    vib_bike_max_val = value;
                    bike_str_max = value;
                    send(DeviceConstants.vibration_bike_min_max + value, img_vib_bike);
                }
                break;
            case R.id.row_speed:
                if (validValue(value)) {
                    speed_max_val = value;
                    speed_str_max = value;
                    send(DeviceConstants.speed_min_max + value, img_speed);
                }
                break;
            case R.id.row_led:
                // Switch rows send the enable or disable command that matches the switch's current
                // state and store no expected value.
                send(on ? DeviceConstants.enable_LED : DeviceConstants.disable_LED, img_led);
                break;
            case R.id.row_call:
                send(on ? DeviceConstants.enable_CALL : DeviceConstants.disable_CALL, img_call);
                break;
            case R.id.row_im:
                send(on ? DeviceConstants.enable_IM : DeviceConstants.disable_IM, img_im);
                break;
            case R.id.row_easb:
                send(on ? DeviceConstants.enable_EASB : DeviceConstants.disable_EASB, img_easb);
                break;
            case R.id.row_tilt:
                send(on ? DeviceConstants.enable_TILT : DeviceConstants.disable_TILT, img_tilt);
                break;
            case R.id.row_tilt_axis:
                if (validValue(value)) {
                    str_tilt_value = value;
                    send(DeviceConstants.axis_TILT + value, img_tilt_axis);
                }
                break;
            case R.id.row_sleep:
                send(on ? DeviceConstants.sleepY : DeviceConstants.sleepN, img_sleep);
                break;
        }
    }

    private boolean validNumber(String value) {
        // matches tests the whole string, so extra characters on either side make it fail.
        if (!value.matches("\\d{10}")) {
            toast("Please enter a valid 10 digit number");
            return false;
        }
        return true;
    }

    private boolean validValue(String value) {
        // onClick trimmed the value, so input made only of spaces also counts as empty.
        if (value.isEmpty()) {
            toast("Please enter a value");
            return false;
        }
        return true;
    }

    /**
     * Clears the row's tick, shows the waiting dialog and texts the command to the device.
     */
    private void send(String command, ImageView tick) {
        // The tick stays hidden until a matching reply makes doubleTick show it again.
        if (tick != null) {
            tick.setVisibility(View.INVISIBLE);
        }
        showProgressdev();
        // dev_num is set by showSuccessSelectDevs, and the Send rows become visible only after
        // that.
        sendSMS(dev_num, command);
    }

    /**
     * As MainActivity.sendSMS: no sent or delivery intents, and any exception is only printed.
     */
    private void sendSMS(String number, String text) {
        try {
            // Confirmation can come only from the device's reply, which the receivers handle.
            SmsManager.getDefault().sendTextMessage(number, null, text, null, null);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void showProgressdev() {
        // Closing first leaves at most one dialog referenced by mProgressDialog.
        hideProgressdev();
        mProgressDialog = new ProgressDialog(getActivity(), R.style.MyAlertDialogStyle);
        mProgressDialog.setMessage("Waiting for the device");
        mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        mProgressDialog.getWindow().setGravity(Gravity.CENTER);
        // Cancelable, since a device that never answers would otherwise block the screen.
        mProgressDialog.setCancelable(true);
        mProgressDialog.show();
    }

    /**
     * Closes the waiting dialog; does nothing when none is up. The receivers call it for any
     * reply, also when this screen was never shown.
     */
    public static void hideProgressdev() {
        // The field is cleared before dismissing, so a second call, or a reply after the user has
        // cancelled, finds null and does nothing.
        ProgressDialog dialog = mProgressDialog;
        mProgressDialog = null;
        if (dialog != null && dialog.isShowing()) {
            try {
                dialog.dismiss();
            } catch (IllegalArgumentException e) {
                // Its window went away with the activity.
            }
        }
    }

    /**
     * Shows the row's double tick: the device confirmed the setting.
     */
    public static void doubleTick(ImageView img) {
        // The image can be null when this screen never built its rows, since the static tick
        // fields start out empty.
        if (img != null) {
            img.setImageResource(R.drawable.ic_double_tick);
            img.setVisibility(View.VISIBLE);
        }
    }

    private void toast(String msg) {
        if (getActivity() != null) {
            Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Spinner position 0 is the prompt; position i is device AppLib.devset_dropdown[i].
     */
    @Override
    public void showSuccessGetDevicelist(String success, String msg, List<DeviceDetailsArray> array) {
        // The list can arrive after the view is gone, and then it is dropped.
        if (getView() == null) {
            return;
        }
        if (array == null || array.isEmpty()) {
            spinner_dev.setVisibility(View.GONE);
            txt_empty.setVisibility(View.VISIBLE);
            txt_empty.setText("No Device Found");
            return;
        }
        // Both arrays are one longer than the list, and devset_dropdown[0] stays 0 for the prompt.
        // For example, two devices A and B give names {Select Device, A, B}, with their ids at
        // positions 1 and 2.
        String[] names = new String[array.size() + 1];
        AppLib.devset_dropdown = new int[array.size() + 1];
        names[0] = "Select Device";
        for (int i = 0; i < array.size(); i++) {
            names[i + 1] = array.get(i).getDevice_name();
            AppLib.devset_dropdown[i + 1] = (int) array.get(i).getId();
        }
        // Setting the adapter selects position 0, and onItemSelected then keeps the settings panel
        // hidden until a real device is picked.
        spinner_dev.setOnItemSelectedListener(this);
        spinner_dev.setAdapter(new CustomSpinnerAdapter(getActivity().getApplicationContext(), names));
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        if (position == 0) {
            lin_settings.setVisibility(View.GONE);
        } else {
            // The device record comes back in showSuccessSelectDevs.
            deviceSettingPresenterDev.selectDev(AppLib.devset_dropdown[position]);
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    /**
     * Fills the rows from the device record and makes it the device the commands go to.
     */
    @Override
    public void showSuccessSelectDevs(String success, String msg, SelectedDevArray device) {
        if (getView() == null || device == null) {
            return;
        }
        // These must be set before any Send, because send() texts dev_num; the panel holding the
        // Send buttons is made visible only at the end of this method.
        dev_id = device.getId();
        dev_num = device.getDevice_mobile_no();
        setText(R.id.row_pri_num, device.getPrimary_number());
        setText(R.id.row_sec_num, device.getSecond_number());
        setText(R.id.row_thr_num, device.getThird_number());
        setText(R.id.row_fou_num, device.getFourth_number());
        setText(R.id.row_dev_name, device.getDevice_name());
        // A sensor mode of V in any case selects position 1; anything else, null included, selects
        // P.
        spin(R.id.row_sen_mode).setSelection("V".equalsIgnoreCase(device.getSensor_mode()) ? 1 : 0);
        setText(R.id.row_pedo, String.valueOf(device.getPedometer_value()));
        setText(R.id.row_vol, String.valueOf(device.getDevice_volume()));
        // Both vibration rows start from the same stored vibration point.
        setText(R.id.row_vib, device.getVibration_point());
        setText(R.id.row_vib_bike, device.getVibration_point());
        setText(R.id.row_speed, device.getOver_speed_value());
        sw(R.id.row_led).setChecked(device.getLed_status() == 1);
        sw(R.id.row_call).setChecked(device.getCall_status() == 1);
        sw(R.id.row_im).setChecked(device.getIm() == 1);
        sw(R.id.row_easb).setChecked(device.getEasb() == 1);
        // Tilt is compared as the string 1 and sleep as Y in any case, while the other switches
        // compare ints with 1.
        sw(R.id.row_tilt).setChecked("1".equals(device.getTilt()));
        setText(R.id.row_tilt_axis, device.getTilt_value());
        sw(R.id.row_sleep).setChecked("Y".equalsIgnoreCase(device.getSleep_mode()));
        // Every tick is hidden because nothing has been confirmed yet for the newly loaded device.
        for (ImageView tick : ticks) {
            tick.setVisibility(View.INVISIBLE);
        }
        lin_settings.setVisibility(View.VISIBLE);
    }

    @Override
    public void showSuccessUpdateDeviceDetails(String success, String msg) {
        toast(msg);
    }

    /**
     * The server has reset the record, so the rows are loaded again.
     */
    @Override
    public void showSuccessResetDevice(String success, String msg) {
        toast(msg);
        // Reloads only when the view exists and a device has been chosen; the rows then show the
        // reset values from the server.
        if (getView() != null && dev_id != 0) {
            deviceSettingPresenterDev.selectDev(dev_id);
        }
    }

    @Override
    public void showSuccessRecheckData(String success, String msg) {
        // Cleared again here when the server answers; this is an extra safeguard, since
        // onPostExecute has normally cleared it already.
        recheckDatas = false;
        toast(msg);
    }

    @Override
    public void setError(String msg) {
        toast(msg);
    }

    /**
     * Run by the receivers when the device answers Reset; posts reset_device for dev_id.
     */
    public static class resetDevice extends AsyncTask<Void, Void, String> {

        @Override
        protected String doInBackground(Void... voids) {
            // Uses the static userId, companyId and dev_id, so the reset goes to whichever device
            // was chosen last. doInBackground only enqueues the call.
            Call<ResetDeviceResponse> call = PTApi.getRetroService().resetDevice(new ResetDeviceRequest(userId, companyId, dev_id));
            call.enqueue(new Callback<ResetDeviceResponse>() {
                @Override
                public void onResponse(Call<ResetDeviceResponse> call, Response<ResetDeviceResponse> response) {
                    // With no live screen, the result is dropped silently.
                    if (response.isSuccessful() && instance != null) {
                        ResetDeviceResponse res = response.body();
                        if (res.isSuccess()) {
                            instance.showSuccessResetDevice(res.getMessage(), res.getMessage());
                        } else {
                            instance.setError(res.getMessage());
                        }
                    }
                }

                @Override
                public void onFailure(Call<ResetDeviceResponse> call, Throwable t) {
                    if (instance != null) {
                        instance.setError(t.getMessage());
                    }
                }
            });
            return null;
        }
    }

    /**
     * Run by the receivers with the device's reply to Recheck; posts it to realtime_device_data.
     */
    public static class recheckData extends AsyncTask<String, Void, String> {

        @Override
        protected String doInBackground(String... strings) {
            // strings[0] is the device's reply text, so execute must be given at least one
            // argument.
            Call<RecheckResponse> call = PTApi.getRetroService().recheckData(new RecheckRequest(userId, companyId, dev_id, strings[0]));
            call.enqueue(new Callback<RecheckResponse>() {
                @Override
                public void onResponse(Call<RecheckResponse> call, Response<RecheckResponse> response) {
                    if (response.isSuccessful() && instance != null) {
                        RecheckResponse res = response.body();
                        if (res.isSuccess()) {
                            instance.showSuccessRecheckData(res.getMessage(), res.getMessage());
                        } else {
                            instance.setError(res.getMessage());
                        }
                    }
                }

                @Override
                public void onFailure(Call<RecheckResponse> call, Throwable t) {
                    if (instance != null) {
                        instance.setError(t.getMessage());
                    }
                }
            });
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            // Runs when doInBackground returns, which is right after enqueue and before the server
            // answers.
            super.onPostExecute(s);
            // The reply has arrived, so later texts containing "GPS" are location reports again.
            recheckDatas = false;
        }
    }
}
