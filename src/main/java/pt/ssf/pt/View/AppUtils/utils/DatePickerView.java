/*
 * Fills an EditText with a date chosen in a system date dialog. The constructor stores the
 * activity statically, and SelectDateFragment keeps the target field in a static mEditText. So the
 * latest constructed fragment decides which field both the dialog and selectDate use. The dialog
 * opens on the date already in the field, written day-month-year, or on today if the field is
 * empty. The chosen date is written back in the same form.
 */
package pt.ssf.pt.View.AppUtils.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.TextInputEditText;
import android.text.TextUtils;
import android.widget.DatePicker;
import android.widget.EditText;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DatePickerView {


    static Activity activity;

    public DatePickerView(Context context) {
        this.activity = (Activity) context;

    }

    @SuppressLint("ValidFragment")
    public static class SelectDateFragment extends DialogFragment implements DatePickerDialog.OnDateSetListener {
        Context context;
        static EditText mEditText;
        TextInputEditText mtextInputEditText;

        /**
         * The system recreates the fragment through this one, e.g. after a rotation.
         */
        public SelectDateFragment() {
        }

        @SuppressLint("ValidFragment")
        public SelectDateFragment(EditText mEditText) {
            this.mEditText = mEditText;
        }

        public SelectDateFragment(TextInputEditText mtextInputEditText) {
            // TextInputEditText is a subclass of EditText, so the same object fills both fields
            // and the shared code needs only mEditText.
            this.mEditText = this.mtextInputEditText = mtextInputEditText;
        }

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            final Calendar calendar = Calendar.getInstance();
            int yy = calendar.get(Calendar.YEAR);
            int mm = calendar.get(Calendar.MONTH);
            int dd = calendar.get(Calendar.DAY_OF_MONTH);

            // Text that is not three dash-separated numbers makes parseInt or the array index
            // throw here. The dialog is then not built.
            if (!TextUtils.isEmpty(mEditText.getText().toString())) {
                // text is "day-month-year"
                String[] dateParts = mEditText.getText().toString().split("-");
                int year = Integer.parseInt(dateParts[2]);
                int month = Integer.parseInt(dateParts[1]);
                int day = Integer.parseInt(dateParts[0]);

                // The dialog counts months from zero, so a stored month of 3 opens at index 2.
                DatePickerDialog datePickerDialog = new DatePickerDialog(getActivity(), this, year, month - 1, day);

                return datePickerDialog;
            } else {
                final DatePickerDialog dateDialogsss = new DatePickerDialog(getActivity(),
                        this, yy, mm, dd);
                return dateDialogsss;
            }


        }

        public void onDateSet(DatePicker view, int yy, int mm, int dd) {
            // Adds one to turn the dialog's zero-based month back into the 1-based month kept in
            // the text.
            populateSetDate(mEditText, yy, mm + 1, dd);
        }

        public static void selectDate() {
            // Builds a fresh fragment around the shared static mEditText and shows it through the
            // stored activity's platform fragment manager.
            DialogFragment newFragment = new SelectDateFragment(mEditText);
            newFragment.show(activity.getFragmentManager(), "DatePicker");

        }

        public static void populateSetDate(EditText mEditText, int year, int month, int day) {
            // Numbers are not zero-padded, so day 5 of month 3 is written as "5-3-" followed by
            // the year.
            mEditText.setText(day + "-" + month + "-" + year);
        }

        public static void testDate(String dates) {
            // This pattern reads month first, unlike the day-first text stored in the fields.
            // Because SimpleDateFormat is lenient by default, out-of-range values roll over rather
            // than fail.
            SimpleDateFormat sdf = new SimpleDateFormat("MM-dd-yyyy");

            try {
                Date date = sdf.parse(dates);
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(date);

                System.out.println("year=" + calendar.get(Calendar.YEAR) +
                        "  month=" + (calendar.get(Calendar.MONTH) + 1) +
                        "  day=" + calendar.get(Calendar.DAY_OF_MONTH));

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }
}
