package pt.ssf.pt.View.AppUtils.utils;

import android.app.Activity;

/**
 * Code's progress bar holder, bound to the activity it was created for. Code creates it and hands
 * it out through getProgressBar; nothing calls a member of it, so it declares none.
 */
public class Progressbar {

    private final Activity activity;

    public Progressbar(Activity activity) {
        this.activity = activity;
    }
}
