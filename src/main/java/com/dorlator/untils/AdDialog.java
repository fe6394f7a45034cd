/*
 * Keeps one loading Dialog at a time in a lazily created singleton, so ad classes in different
 * places can show and hide the same dialog. The dialog belongs to the activity passed to
 * showLoadingWithMessage, and hideLoading drops it.
 */
package com.dorlator.untils;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * The single loading dialog shown while an ad loads: a spinner and a message, built in code.
 */
public class AdDialog {
    private static AdDialog instance;
    private Dialog dialog;

    private AdDialog() {
    }

    public static AdDialog getInstance() {
        // Created on first use; the same instance then serves every caller for the life of the
        // process.
        if (instance == null) instance = new AdDialog();
        return instance;
    }

    /**
     * Replaces any dialog already shown.
     */
    public void showLoadingWithMessage(Activity activity, String message) {
        hideLoading();
        // Converts 16 dp to pixels; for example, at a density of 2.0, Math.round(32.0) gives 32 px
        // of padding on each side.
        int padding = Math.round(16 * activity.getResources().getDisplayMetrics().density);

        LinearLayout content = new LinearLayout(activity);
        content.setOrientation(LinearLayout.HORIZONTAL);
        content.setGravity(Gravity.CENTER_VERTICAL);
        content.setPadding(padding, padding, padding, padding);
        content.addView(new ProgressBar(activity));
        TextView text = new TextView(activity);
        text.setText(message);
        text.setPadding(padding, 0, 0, 0);
        content.addView(text);

        dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(content);
        dialog.show();
    }

    /**
     * Does nothing when no dialog is shown.
     */
    public void hideLoading() {
        if (dialog != null && dialog.isShowing()) dialog.dismiss();
        // The reference is cleared even when the dialog was already dismissed elsewhere, so the
        // next call starts with no dialog.
        dialog = null;
    }
}
