/*
 * Static helpers that build and show the app's dialogs, snackbars, toasts, date and time pickers
 * and share intents from any Context. Several methods keep their last dialog in a static field
 * (progressDialog, okAlertDialog, alertDialog, permissionDialog, bottomDialog), so a matching hide
 * method can dismiss it later or a new call can dismiss the previous one first. Button clicks are
 * reported back through the nested listener interfaces, with ConfirmListener covering positive,
 * negative and text-returning outcomes. Because the fields are static, each keeps a reference to
 * its most recent dialog, and through it that dialog's Context, until a later call replaces it.
 */
package pt.ssf.pt.View.AppUtils.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.support.design.widget.BottomSheetDialog;
import android.support.design.widget.Snackbar;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import pt.ssf.pt.R;

public class AppDialogs {

    /**
     * Holds the last dialog built by permissionDialog, so the next call can dismiss it before
     * showing another.
     */
    private static AlertDialog permissionDialog;
    /**
     * Shared by showCustomDialog and showCustomDialognc, so hideCustomDialog dismisses whichever
     * of the two ran last.
     */
    private static AlertDialog alertDialog;
    /**
     * Set by showProgressDialog and read by hideProgressDialog; it is not reset to null after a
     * hide.
     */
    private static AlertDialog progressDialog;
    private static String sorting = "0";
    /**
     * Holds the last action snackbar from showSnackbarAction; showSnackbar uses a local of its own
     * instead.
     */
    private static Snackbar snackbar;
    /**
     * Read inside the button handlers of okActionThreeBottom at click time, so those handlers
     * dismiss whichever sheet the field holds when the user taps.
     */
    private static BottomSheetDialog bottomDialog;
    private static AlertDialog okAlertDialog;

    public static void showProgressDialog(Context context) {
        // Falls through to the two-argument form with a fixed English message, which then adds the
        // app name as title.
        showProgressDialog(context, "Please wait...");
    }

    public static void showProgressDialog(Context context, String desc) {
        showProgressDialog(context, context.getString(R.string.app_name), desc);
    }

    //please wait screen
    public static void showProgressDialog(Context context, String title, String desc) {
        // Dismisses any progress dialog still held, so repeated calls do not stack spinners on
        // screen.
        hideProgressDialog();
        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.ProgressDialog);
        final LayoutInflater inflater = LayoutInflater.from(context);
        final View dialogView = inflater.inflate(R.layout.dialog_progress_bar, null);
        builder.setView(dialogView);
        TextView titleTxt = (TextView) dialogView.findViewById(R.id.dialog_bottom_title);
        titleTxt.setText(title);
        TextView message = (TextView) dialogView.findViewById(R.id.dialog_bottom_message);
        message.setText(desc);
        ProgressBar progressBar = (ProgressBar) dialogView.findViewById(R.id.dialog_progressBar);
        // Tints the spinner's indeterminate drawable with the primary colour; MULTIPLY combines
        // that colour with the drawable's own pixels rather than replacing them.
        progressBar.getIndeterminateDrawable().setColorFilter(context.getResources().getColor(R.color.colorPrimary), PorterDuff.Mode.MULTIPLY);
        progressDialog = builder.create();
        // Not cancelable, so a back press or outside touch will not close it; only
        // hideProgressDialog or another showProgressDialog call removes it.
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    //hide dialog
    public static void hideProgressDialog() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    //dialog spinner
    public static void spinnerDialog(Context aContext) {
        // Shows a plain dialog holding a spinner filled from the tilt-axis string array; the
        // method returns nothing and attaches no selection listener.
        final Dialog dialog = new Dialog(aContext);
        dialog.setTitle("Tilt Axis");
        dialog.setContentView(R.layout.spinner_tilt_axis);
        Spinner opd_spinner = (Spinner) dialog.findViewById(R.id.spinner_tilt);
        // Each array entry becomes one row; simple_spinner_item is the closed look, and the next
        // line sets the look of the open dropdown rows.
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(aContext, android.R.layout.simple_spinner_item, aContext.getResources().getStringArray(R.array.spinner_tilt_axis));
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        opd_spinner.setAdapter(dataAdapter);
        dialog.show();
    }


    //show keyboard
    public static void showSoftKeyboard(Activity activity) {
        // With SHOW_FORCED this toggles the keyboard, so if it is already showing the call can
        // hide it instead of showing it.
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
        if (imm != null)
            imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
    }

    //hide keyboard
    public static void hideSoftKeyboard(final Activity activity, View anchorView) {
        // The anchor view supplies the window token, so it must be attached to a window for the
        // keyboard to be hidden.
        InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
        if (inputMethodManager != null)
            inputMethodManager.hideSoftInputFromWindow(anchorView.getWindowToken(), 0);
    }

    //toast dialog
    public static void showToastDialog(Context aContext, String desc) {
        Toast.makeText(aContext, desc, Toast.LENGTH_SHORT).show();
    }

    /*
     * Show snackbar with timeout
     * @param anchorView
     * @param message
     */
    public static void showSnackbar(View anchorView, String message) {
        // A fresh snackbar is made on each call, so isShown is false before show and the snackbar
        // is shown every time.
        Snackbar snackbar = Snackbar.make(anchorView, message, Snackbar.LENGTH_SHORT);
        if (!snackbar.isShown())
            snackbar.show();
    }

    public static void showSnackbarAction(final Context aContext, View anchorView, String message, final OkListener listener) {
        // Stored in the static field; the Retry action forwards to listener.postiveAction, and
        // with a null listener tapping Retry only dismisses the snackbar.
        snackbar = Snackbar.make(anchorView, message, Snackbar.LENGTH_LONG)
                .setAction("Retry", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (listener != null)
                            listener.postiveAction();
                    }
                }).setActionTextColor(aContext.getResources().getColor(R.color.colorPrimary));
        if (!snackbar.isShown())
            snackbar.show();
    }

    //ok action dialog
    public static void okAction(Context aContext, String desc) {
        // Uses the app name as the dialog title.
        okAction(aContext, aContext.getResources().getString(R.string.app_name), desc);
    }

    public static void okAction(final Context aContext, String title, String desc) {
        // okAlertDialog is shared by okAction, okActionDouble, popupdisplay and
        // popupdisplaywithInput, so it holds the most recently created of these dialogs. Button
        // handlers dismiss their own dialog.
        hideokAction();
        AlertDialog.Builder builder = new AlertDialog.Builder(aContext, R.style.BottomSheetDialog);
        final LayoutInflater inflater = LayoutInflater.from(aContext);
        final View dialogView = inflater.inflate(R.layout.dialog_ok_action, null);
        builder.setView(dialogView);
        // The dialog is created before the buttons are wired because the OK handler captures it to
        // dismiss itself.
        final AlertDialog dialog = builder.create();
        // Set up the BUTTON
        TextView titleTxt = (TextView) dialogView.findViewById(R.id.dialog_bottom_title);
        titleTxt.setText(title);
        TextView message = (TextView) dialogView.findViewById(R.id.dialog_bottom_message);
        message.setText(desc);
        TextView okBtn = (TextView) dialogView.findViewById(R.id.dialog_bottom_positive_BTN);
        okBtn.setText(aContext.getString(R.string.ok));
        okBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        okAlertDialog = dialog;
        // Not cancelable, so only the OK button or hideokAction closes it.
        okAlertDialog.setCancelable(false);
        okAlertDialog.show();

    }

    public static void hideokAction() {
        // Dismisses whatever dialog okAlertDialog holds; the field keeps the reference afterwards.
        if (okAlertDialog != null) {
            okAlertDialog.dismiss();
        }
    }

    // recycler with animation
    private static void setupRecycler(RecyclerView myRecycler, Context aContext) {
        // Gives the RecyclerView a vertical linear layout and the default add, remove and move
        // animations.
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(aContext);
        myRecycler.setLayoutManager(mLayoutManager);
        myRecycler.setItemAnimator(new DefaultItemAnimator());
    }


    // ok action dialog
    public static void okActionDouble(Context aContext, String desc, String positiveStr, String negativeStr, final ConfirmListener listener) {
        // Uses the app name as the dialog title.
        okActionDouble(aContext, aContext.getString(R.string.app_name), desc, positiveStr, negativeStr, listener);
    }

    public static void okActionDouble(final Context aContext, String title, String desc, String positiveStr, String negativeStr,
                                      final ConfirmListener listener) {
        // Each button calls the listener first and then dismisses, so the listener runs while the
        // dialog is still on screen.
        AlertDialog.Builder builder = new AlertDialog.Builder(aContext, R.style.BottomSheetDialog);
        final LayoutInflater inflater = LayoutInflater.from(aContext);
        final View dialogView = inflater.inflate(R.layout.dialog_ok_action_double, null);
        builder.setView(dialogView);
        final AlertDialog dialog = builder.create();
        // Set up the BUTTON
        TextView titleTxt = (TextView) dialogView.findViewById(R.id.dialog_bottom_title);
        titleTxt.setText(title);
        TextView message = (TextView) dialogView.findViewById(R.id.dialog_bottom_message);
        message.setText(desc);
        TextView okBtn = (TextView) dialogView.findViewById(R.id.dialog_bottom_positive_BTN);
        okBtn.setText(positiveStr);
        okBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null)
                    listener.postiveAction();
                dialog.dismiss();
            }
        });
        TextView cancelBtn = (TextView) dialogView.findViewById(R.id.dialog_bottom_negative_BTN);
        cancelBtn.setText(negativeStr);
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null)
                    listener.negativeAction();
                dialog.dismiss();
            }
        });
        okAlertDialog = dialog;
        // Cancelable, so a back press or outside touch closes it without calling either listener
        // method.
        okAlertDialog.setCancelable(true);
        okAlertDialog.show();
    }

    // ok action dialog
    public static void okActionThreeBottom(Context aContext, String desc, String positiveStr, String negativeStr, final ConfirmListener listener) {
        // Uses the app name as the sheet title.
        okActionThreeBottom(aContext, aContext.getString(R.string.app_name), desc, positiveStr, negativeStr, listener);
    }

    public static void okActionThreeBottom(final Context aContext, String title, String desc, String positiveStr, String negativeStr,
                                           final ConfirmListener listener) {
        // Shows a bottom sheet with positive, negative and a third close button; the handlers
        // below dismiss through this static field rather than a local.
        bottomDialog = new BottomSheetDialog(aContext, R.style.BottomSheetDialog);
        // Not cancelable, so a back press does not close it; one of the three buttons has to.
        bottomDialog.setCancelable(false);
        final LayoutInflater inflater = LayoutInflater.from(aContext);
        final View dialogView = inflater.inflate(R.layout.dialog_ok_action_three, null);
        // Set up the BUTTON
        TextView titleTxt = (TextView) dialogView.findViewById(R.id.dialog_bottom_title);
        titleTxt.setText(title);
        TextView message = (TextView) dialogView.findViewById(R.id.dialog_bottom_message);
        message.setText(desc);
        TextView okBtn = (TextView) dialogView.findViewById(R.id.dialog_bottom_positive_BTN);
        okBtn.setText(positiveStr);
        okBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null)
                    listener.postiveAction();
                bottomDialog.dismiss();
            }
        });
        TextView cancelBtn = (TextView) dialogView.findViewById(R.id.dialog_bottom_negative_BTN);
        cancelBtn.setText(negativeStr);
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null)
                    listener.negativeAction();
                bottomDialog.dismiss();
            }
        });

        // Third button: closes the sheet without calling the listener, so the caller hears neither
        // positive nor negative.
        dialogView.findViewById(R.id.dialog_bottom_cancel_BTN).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                bottomDialog.dismiss();
            }
        });
        // The content view is set after all handlers are wired and just before the sheet is shown.
        bottomDialog.setContentView(dialogView);
        bottomDialog.show();
    }


    /**
     * Confirm Dailog
     *
     * @param mContext
     * @param message
     */
    public static void confirmAction(Context mContext, String message, final ConfirmListener confirmListener) {
        // Uses the app name as title and the platform's yes and no string resources as button
        // labels.
        confirmAction(mContext, mContext.getResources().getString(R.string.app_name), message, mContext.getResources().getString(android.R.string.yes), mContext.getResources().getString(android.R.string.no), confirmListener);
    }

    public static void confirmOkAction(Context mContext, String title, String message, String postiveText, final ConfirmListener confirmListener) {
        // Single-button confirm; a back press or outside touch cancels it, and in that case the
        // listener is not called.
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setPositiveButton(postiveText, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (confirmListener != null)
                    confirmListener.postiveAction();
                dialog.dismiss();
            }
        });
        // Cancelling only dismisses; no listener method runs.
        builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {
                dialogInterface.dismiss();
            }
        });
        AlertDialog alert11 = builder.create();
        alert11.setCancelable(true);
        alert11.show();
    }
    public static void permissionDialog(Context context,String title,String text){
        // Dismisses the previous permission dialog so that only one is on screen.
        hidePermissionDialog();
        AlertDialog.Builder builder=new AlertDialog.Builder(context);
        builder.setTitle(title);
        builder.setMessage(text);
        // The positive button calls AppHelper.navigateAppPermissionSetting with the same context
        // before dismissing; Cancel only dismisses.
        builder.setPositiveButton("Open Settings", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                AppHelper.navigateAppPermissionSetting(context);
                dialog.dismiss();
            }
        });
        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        permissionDialog=builder.create();
        // Not cancelable, so only its two buttons close it.
        permissionDialog.setCancelable(false);
        permissionDialog.show();
    }
    private static void hidePermissionDialog()
    {
        if(permissionDialog!=null)
            permissionDialog.dismiss();

    }

    public static void confirmAction(Context mContext, String title, String message, String postiveText,
                                     String NegativeText, final ConfirmListener confirmListener) {
        // Two-button system alert; the listener gets postiveAction or negativeAction before the
        // dismiss, and cancelling by back press or outside touch calls neither.
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setPositiveButton(postiveText, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (confirmListener != null)
                    confirmListener.postiveAction();
                dialog.dismiss();
            }
        });
        builder.setNegativeButton(NegativeText, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (confirmListener != null)
                    confirmListener.negativeAction();
                dialog.dismiss();
            }
        });
        builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {
                dialogInterface.dismiss();
            }
        });
        AlertDialog alert11 = builder.create();
        alert11.setCancelable(true);
        alert11.show();
    }



    /**
     * Date Dailog for Date Picker
     *
     * @param aContext
     * @param datePicker
     */
    public static void showDateDialog(Context aContext, DatePickerDialog.OnDateSetListener datePicker) {
        int mYear;
        int mMonth;
        int mDay;
        // Process to get Current Date
        final Calendar c = Calendar.getInstance();
        mYear = c.get(Calendar.YEAR);
        mMonth = c.get(Calendar.MONTH);
        mDay = c.get(Calendar.DAY_OF_MONTH);
        DatePickerDialog dpd = new DatePickerDialog(aContext, datePicker, mYear, mMonth, mDay);
        dpd.setCancelable(false);
        // The maximum is the current moment, so days after today cannot be picked.
        dpd.getDatePicker().setMaxDate(new Date().getTime());
        dpd.setTitle("");
        // Passing the dialog itself as the click listener keeps DatePickerDialog's own handling,
        // which reports the date to the OnDateSetListener on the positive button; only the labels
        // change.
        dpd.setButton(DatePickerDialog.BUTTON_POSITIVE, "SELECT", dpd);
        dpd.setButton(DatePickerDialog.BUTTON_NEGATIVE, "CANCEL", dpd);
        dpd.show();
    }

    /*
     * Show Dialog for from date
     */
    public static void showFromDateDialog(Context aContext, String SelectedDate, DatePickerDialog.OnDateSetListener from_datePicker) {
        // SelectedDate must be three hyphen-separated numbers ordered day, month, year; fewer
        // parts throw ArrayIndexOutOfBoundsException and non-numeric parts throw
        // NumberFormatException, neither caught here.
        int mYear;
        int mMonth;
        int mDay;
        // Process to get Current Date
        final Calendar c = Calendar.getInstance();
        mYear = c.get(Calendar.YEAR);
        mMonth = c.get(Calendar.MONTH);
        mDay = c.get(Calendar.DAY_OF_MONTH);
        String split_date[] = SelectedDate.split("-");
        // Built on today's date first; init below then moves the picker to SelectedDate.
        DatePickerDialog dpd = new DatePickerDialog(aContext, from_datePicker, mYear, mMonth, mDay);
        dpd.setCancelable(false);
        dpd.getDatePicker().setMaxDate(new Date().getTime());
        // The month part is one-based in the string and zero-based in the picker, so a month part
        // of 03 becomes 2.
        dpd.getDatePicker().init(Integer.parseInt(split_date[2]), Integer.parseInt(split_date[1]) - 1, Integer.parseInt(split_date[0]), null);
        dpd.setTitle("");
        dpd.setButton(DatePickerDialog.BUTTON_POSITIVE, "SELECT", dpd);
        dpd.setButton(DatePickerDialog.BUTTON_NEGATIVE, "CANCEL", dpd);
        dpd.show();
    }

    /*
    Show Dialog for to date
     */
    public static void showToDateDialog(final Context aContext, final String format, String fromDate, String SelectedDate, DatePickerDialog.OnDateSetListener to_datePicker) {
        // Locale.ENGLISH keeps month and day names in the format parsing the same way whatever the
        // device language is.
        SimpleDateFormat sdf_date = new SimpleDateFormat(format, Locale.ENGLISH);
        int mYear;
        int mMonth;
        int mDay;
        // Process to get Current Date
        final Calendar c = Calendar.getInstance();
        mYear = c.get(Calendar.YEAR);
        mMonth = c.get(Calendar.MONTH);
        mDay = c.get(Calendar.DAY_OF_MONTH);
        // Like the from-date dialog, SelectedDate is split on hyphens and read as day, month,
        // year.
        String Selected[] = SelectedDate.split("-");
        // Only ParseException from fromDate is caught; since the whole dialog is built inside the
        // try, a failed parse prints the trace and no picker appears.
        try {
            DatePickerDialog dpd = new DatePickerDialog(aContext, to_datePicker, mYear, mMonth, mDay);
            dpd.setCancelable(false);
            dpd.getDatePicker().init(Integer.parseInt(Selected[2]), Integer.parseInt(Selected[1]) - 1,
                    Integer.parseInt(Selected[0]), null);
            // A format with no time part parses to midnight, so the from-day itself stays
            // selectable as the earliest day.
            dpd.getDatePicker().setMinDate(sdf_date.parse(fromDate).getTime());
            dpd.getDatePicker().setMaxDate(new Date().getTime());
            dpd.setTitle("");
            dpd.setButton(DatePickerDialog.BUTTON_POSITIVE, "SELECT", dpd);
            dpd.setButton(DatePickerDialog.BUTTON_NEGATIVE, "CANCEL", dpd);
            dpd.show();
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    public static void showTimeDialog(Context aContext, TimePickerDialog.OnTimeSetListener listener) {
        // Starts at the current hour and minute; the false argument selects 12-hour mode with
        // AM/PM.
        int mHour, mMinute;
        final Calendar c = Calendar.getInstance();
        mHour = c.get(Calendar.HOUR_OF_DAY);
        mMinute = c.get(Calendar.MINUTE);
        TimePickerDialog timepickerdialog = new TimePickerDialog(aContext, listener, mHour, mMinute, false);
        timepickerdialog.setCancelable(false);
        timepickerdialog.setTitle("");
        // As in the date pickers, the dialog is its own click listener, so the time still reaches
        // the OnTimeSetListener on the positive button.
        timepickerdialog.setButton(TimePickerDialog.BUTTON_POSITIVE, "SELECT", timepickerdialog);
        timepickerdialog.setButton(TimePickerDialog.BUTTON_NEGATIVE, "CANCEL", timepickerdialog);
        timepickerdialog.show();
    }

    public static void shareApplication(Context aContext, String aType) {

        // aType is the MIME type of the share, such as text/plain; the text is the app name, a
        // blank line, then a store link built from this package name.
        Intent i = new Intent(Intent.ACTION_SEND);
        i.setType(aType);
        i.putExtra(Intent.EXTRA_SUBJECT, aContext.getString(R.string.app_name));
        String sAux = aContext.getString(R.string.app_name) + "\n\n";
        sAux = sAux + "https://play.google.com/store/apps/details?id=" + aContext.getPackageName() + "\n\n";
        i.putExtra(Intent.EXTRA_TEXT, sAux);
        // createChooser shows the app picker every time, even when the user has a default share
        // target.
        aContext.startActivity(Intent.createChooser(i, "Choose Your Option"));
    }

    public static void dreamshareApplication(Context aContext, String aType, String aMessage) {
        // Like shareApplication, but puts aMessage between the app name and a fixed store link and
        // sets no subject.
        Intent i = new Intent();
        i.setType(aType);
        i.setAction(Intent.ACTION_SEND);
        String sAux = aContext.getString(R.string.app_name) + "\n\n";
        sAux = sAux + aMessage + "\nhttps://play.google.com/\n\n";
        i.putExtra(Intent.EXTRA_TEXT, sAux);
        aContext.startActivity(Intent.createChooser(i, "Choose Your Option"));
    }

    public static View showCustomDialog(Context aContext, int aView) {
        // Dismisses the previous custom dialog, so only one from this method stays open.
        hideCustomDialog();
        AlertDialog.Builder builder = new AlertDialog.Builder(aContext);
        final LayoutInflater inflater = LayoutInflater.from(aContext);
        // Inflated with a null parent, so layout attributes on the root element of the layout are
        // not applied from a parent.
        View dialogView = inflater.inflate(aView, null);
        builder.setCancelable(true);
        builder.setView(dialogView);
        alertDialog = builder.create();
        alertDialog.show();
        // The root view is returned so the caller can find and wire the layout's child views
        // itself.
        return dialogView;
    }

    public static View showCustomDialognc(Context aContext, int aView) {
        // Non-cancelable variant: back press and outside touch do not close it, so the caller must
        // close it through hideCustomDialog or its own buttons.
        AlertDialog.Builder builder = new AlertDialog.Builder(aContext);
        final LayoutInflater inflater = LayoutInflater.from(aContext);
        View dialogView = inflater.inflate(aView, null);
        builder.setCancelable(false);
        builder.setView(dialogView);
        alertDialog = builder.create();
        alertDialog.show();
        return dialogView;
    }


    public static void hideCustomDialog() {
        // Dismisses whichever dialog showCustomDialog or showCustomDialognc stored last.
        if (alertDialog != null) {
            alertDialog.dismiss();
        }
    }

    // ok action dialog
    public static void popupdisplay(final Context aContext, String title, String desc,
                                    String positiveStr, String negativeStr,
                                    final ConfirmListener listener) {
        // Same layout as okActionDouble, but the positive button calls doneAction with two empty
        // strings instead of postiveAction, and the dialog is not cancelable.
        AlertDialog.Builder builder = new AlertDialog.Builder(aContext, R.style.BottomSheetDialog);
        final LayoutInflater inflater = LayoutInflater.from(aContext);
        final View dialogView = inflater.inflate(R.layout.dialog_ok_action_double, null);
        builder.setView(dialogView);
        final AlertDialog dialog = builder.create();
        // Set up the BUTTON
        TextView titleTxt = (TextView) dialogView.findViewById(R.id.dialog_bottom_title);
        titleTxt.setText(title);
        TextView message = (TextView) dialogView.findViewById(R.id.dialog_bottom_message);
        message.setText(desc);
        TextView okBtn = (TextView) dialogView.findViewById(R.id.dialog_bottom_positive_BTN);
        okBtn.setText(positiveStr);
        okBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null)
                    listener.doneAction("","");
                dialog.dismiss();
            }
        });
        TextView cancelBtn = (TextView) dialogView.findViewById(R.id.dialog_bottom_negative_BTN);
        cancelBtn.setText(negativeStr);
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null)
                    listener.negativeAction();
                dialog.dismiss();
            }
        });
        okAlertDialog = dialog;
        okAlertDialog.setCancelable(false);
        okAlertDialog.show();
    }

    // ok action dialog
    public static void popupdisplaywithInput(final Context aContext, String title, String desc,
                                             String positiveStr, String negativeStr,
                                             final ConfirmListener listener) {
        // Two-button dialog with a text field; the positive button passes the typed text as the
        // first argument of doneAction and an empty string as the second.
        AlertDialog.Builder builder = new AlertDialog.Builder(aContext, R.style.BottomSheetDialog);
        final LayoutInflater inflater = LayoutInflater.from(aContext);
        final View dialogView = inflater.inflate(R.layout.dialog_ok_action_double_input, null);
        builder.setView(dialogView);
        final AlertDialog dialog = builder.create();
        // Set up the BUTTON
        TextView titleTxt = (TextView) dialogView.findViewById(R.id.dialog_bottom_title);
        titleTxt.setText(title);
        // Read inside the click handler, so it returns whatever the user has typed by the time OK
        // is tapped.
        EditText aMsg = (EditText) dialogView.findViewById(R.id.dialog_bottom_message);
        TextView okBtn = (TextView) dialogView.findViewById(R.id.dialog_bottom_positive_BTN);
        okBtn.setText(positiveStr);
        okBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With a null listener the OK button does nothing, not even dismiss; with a
                // listener, empty input shows a toast and keeps the dialog open.
                if (listener != null) {
                    // Only the length is checked, so text made only of spaces counts as entered.
                    if (aMsg.getText().toString().length() <= 0) {
                        AppDialogs.showToastDialog(aContext, "Enter reason");
                    } else {
                        listener.doneAction(aMsg.getText().toString(), "");
                        dialog.dismiss();
                    }
                }

            }
        });
        TextView cancelBtn = (TextView) dialogView.findViewById(R.id.dialog_bottom_negative_BTN);
        cancelBtn.setText(negativeStr);
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null)
                    listener.negativeAction();
                dialog.dismiss();
            }
        });
        okAlertDialog = dialog;
        okAlertDialog.setCancelable(false);
        okAlertDialog.show();
    }
    public interface OkListener {
        /**
         * Single callback, used by the Retry action of showSnackbarAction.
         */
        void postiveAction();
    }

    public interface LocationListener {
        /**
         * Callback carrying latitude and longitude as strings.
         */
        void postiveAction(String latitude, String longitude);
    }

    /**
     * Callers implement all three methods even when a dialog uses only some: okActionDouble,
     * okActionThreeBottom and confirmAction call postiveAction and negativeAction, confirmOkAction
     * calls only postiveAction, and the two popup methods call doneAction in place of
     * postiveAction.
     */
    public interface ConfirmListener {
        void postiveAction();

        /**
         * aValue carries the typed text in popupdisplaywithInput and is empty in popupdisplay;
         * aOtherValue is empty in both.
         */
        void doneAction(String aValue, String aOtherValue);

        void negativeAction();
    }

}
