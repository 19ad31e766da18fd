// Stand-in for the YouTube Android Player API: why initialisation failed. The stand-in player
// never fails, so this only has to exist for the app's failure callback.
package com.google.android.youtube.player;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;

public enum YouTubeInitializationResult {
    SUCCESS,
    INTERNAL_ERROR;

    /** No failure of the stand-in can be fixed by the user. */
    public boolean isUserRecoverableError() {
        return false;
    }

    public Dialog getErrorDialog(Activity activity, int requestCode) {
        return new AlertDialog.Builder(activity)
                .setMessage("The video player is not available.")
                .setPositiveButton(android.R.string.ok, null)
                .create();
    }
}
