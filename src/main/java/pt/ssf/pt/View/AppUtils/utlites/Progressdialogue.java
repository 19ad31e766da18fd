package pt.ssf.pt.View.AppUtils.utlites;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.view.Gravity;

import pt.ssf.pt.R;

/**
 * The app's shared "Please wait" dialog. Only one is kept: showing it again for the same context
 * leaves the current one up, and showing it for another context closes the old one first. dismiss
 * does nothing when no dialog is up.
 */
public class Progressdialogue {

    private static ProgressDialog dialog;
    private static Context dialogContext;

    public static void showDialog(Context context) {
        if (context == null) {
            return;
        }
        // A finishing or destroyed activity has no window left to show the dialog in.
        if (context instanceof Activity
                && (((Activity) context).isFinishing() || ((Activity) context).isDestroyed())) {
            return;
        }
        if (dialog != null && dialogContext == context && dialog.isShowing()) {
            return;
        }
        dismiss();
        ProgressDialog progress = new ProgressDialog(context, R.style.MyAlertDialogStyle);
        progress.setMessage("Please wait");
        progress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progress.getWindow().setGravity(Gravity.CENTER);
        progress.setCancelable(false);
        progress.show();
        dialog = progress;
        dialogContext = context;
    }

    public static void dismiss() {
        ProgressDialog current = dialog;
        dialog = null;
        dialogContext = null;
        if (current == null || !current.isShowing()) {
            return;
        }
        try {
            current.dismiss();
        } catch (IllegalArgumentException e) {
            // The dialog's window went away with its activity; there is nothing left to close.
        }
    }
}
