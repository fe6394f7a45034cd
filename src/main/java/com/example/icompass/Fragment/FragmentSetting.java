/*
 * Settings screen that shows two preference switches and the app version, and offers rating, a
 * privacy page and a back action. The switches read and write the "mag_field" and "location"
 * booleans in the activity's private preferences, where both default to true. Any screen that
 * reads the same activity preferences therefore sees the user's choice. The rating dialog works by
 * star count: more than four stars opens the store page, zero stars only prompts, and any other
 * rating opens a feedback dialog that hands the text to an email app. The "is_rate" flag is staged
 * when that dialog opens but is written only when send accepts a non-zero rating.
 */
package com.example.icompass.Fragment;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.navigation.Navigation;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.example.icompass.R;

import java.lang.reflect.Method;
import java.util.Objects;

public class FragmentSetting extends BaseFragment {
    /**
     * ButterKnife.bind in onCreateView fills these fields, so they are null until onCreateView has
     * run.
     */
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.rate)
    ConstraintLayout rate;
    @BindView(R.id.privacy)
    ConstraintLayout privacy;
    @BindView(R.id.switch_magnetic)
    Switch switchMagnetic;
    @BindView(R.id.switch_location)
    Switch switchLocation;
    @BindView(R.id.version)
    TextView versionName;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      View view = inflater.inflate(R.layout.fragment_setting, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The order matters here. isChecked restores the saved switch states before the listeners
        // are attached, so restoring them neither fires a listener nor logs a click event.
        logEvent("Setting_Show");
        isChecked();
        tvTitle.setText(R.string.set);
        checkLocationService();
        checkMagneticField();

        versionName.setVisibility(View.VISIBLE);

        getVersionName();
    }

    /**
     * Reads this package's versionName through the package manager. On NameNotFoundException the
     * stack trace is printed and the label keeps its layout text.
     */
    private void getVersionName(){
        String versionNameAPK = null;
        try {
            versionNameAPK = Objects.requireNonNull(getContext()).getPackageManager().getPackageInfo(getContext().getPackageName(), 0).versionName;
            versionName.setText("Version " + versionNameAPK);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Both keys default to true, so on a fresh install both switches show as on.
     */
    private void isChecked() {
        SharedPreferences myPreferences = requireActivity().getPreferences(Context.MODE_PRIVATE);
        boolean mag_Field = myPreferences.getBoolean("mag_field", true);
        boolean switch_Location = myPreferences.getBoolean("location", true);
        switchMagnetic.setChecked(mag_Field);
        switchLocation.setChecked(switch_Location);
    }

    /**
     * One editor is created per call and captured by the listener, so every later toggle reuses
     * it. Each toggle stores the new state and applies it asynchronously.
     */
    private void checkMagneticField() {
        SharedPreferences myPreferences = requireActivity().getPreferences(Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = myPreferences.edit();
        switchMagnetic.setOnCheckedChangeListener((buttonView, isChecked) -> {
            logEvent("Setting_uselocationButton_Clicked");
            if (isChecked) {
                editor.putBoolean("mag_field", true);
            } else {
                editor.putBoolean("mag_field", false);
            }
            editor.apply();
        });
    }

    /**
     * Works like checkMagneticField, but for the "location" key. Its listener also shares one
     * editor across all toggles.
     */
    private void checkLocationService() {
        SharedPreferences myPreferences = requireActivity().getPreferences(Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = myPreferences.edit();
        switchLocation.setOnCheckedChangeListener((buttonView, isChecked) -> {
            logEvent("Setting_magneticButton_Clicked");
            if (isChecked) {
                editor.putBoolean("location", true);
            } else {
                editor.putBoolean("location", false);
            }
            editor.apply();
        });
    }

    /**
     * Handles clicks from the four annotated ids. constraintLayout2 has no case of its own and
     * falls to default, so a click on it does nothing here.
     */
    @OnClick({R.id.rate, R.id.privacy, R.id.constraintLayout2, R.id.ic_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ic_back:
                logEvent("Setting_Back_Clicked");
                requireActivity().onBackPressed();
                break;
            case R.id.rate:
                logEvent("Setting_Rateapp_Clicked");
                showDialogRate();
                break;
            case R.id.privacy:
                logEvent("Setting_PrivacyPolicy_Clicked");
                // The controller is found from the clicked view, so that view must sit inside a
                // NavHost whose current destination defines this action.
                Navigation.findNavController(view).navigate(R.id.action_fragmentSetting_to_fragmentPolicy);
                break;
            default:
                break;
        }
    }

    /**
     * putBoolean only stages "is_rate" in the editor. The value is stored only when a send path
     * calls editor.apply, so closing the dialog or tapping the feedback button leaves the flag
     * unstored.
     */
    private void showDialogRate() {
        logEvent("dialograte_Show");
        SharedPreferences myPreferences = requireActivity().getPreferences(Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = myPreferences.edit();
        editor.putBoolean("is_rate", true);
        final AlertDialog.Builder dialog = new AlertDialog.Builder(getContext());
        View dialogView = getLayoutInflater().inflate(R.layout.dialog_rate, null);
        dialog.setView(dialogView);
        Button button = dialogView.findViewById(R.id.button_send_rate);
        ImageView imgClose = dialogView.findViewById(R.id.ic_close_dialog_rate);
        RatingBar ratingBar = dialogView.findViewById(R.id.ratingBar);
        Button button_send_feedback = dialogView.findViewById(R.id.button_send_feedback);
        AlertDialog alertDialogAndroid = dialog.create();
        // The transparent window background lets the dialog layout draw its own shape instead of
        // the default dialog frame.
        Objects.requireNonNull(alertDialogAndroid.getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        alertDialogAndroid.show();
        imgClose.setOnClickListener(v -> alertDialogAndroid.dismiss());
        button_send_feedback.setOnClickListener(v -> alertDialogAndroid.dismiss());

        button.setOnClickListener(v -> {
            // For example, 5 stars passes getRating() > 4 and opens the store, and 3 stars fails
            // both tests and goes to feedback. 0 stars only shows a toast and leaves the dialog
            // open for another try.
            if (ratingBar.getRating() > 4) {
                rateMe();
                editor.apply();
                alertDialogAndroid.dismiss();

            } else if (ratingBar.getRating() == 0) {
                Toast.makeText(requireContext(), "Please choose star and rate for us", Toast.LENGTH_SHORT).show();
            } else {
                editor.apply();
                alertDialogAndroid.dismiss();
                // The rate dialog is dismissed before the feedback dialog is built, so the two are
                // never on screen together.
                showFeedBack( requireContext());
            }

        });

    }

    /**
     * Builds a cancelable feedback dialog whose "later" and close views just dismiss it.
     */
    private void showFeedBack( Context context) {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder( context);
        View alertFeed = LayoutInflater.from(context).inflate(R.layout.dialog_feedback, null);

        EditText editText = alertFeed.findViewById(R.id.edt_content);
        TextView later = alertFeed.findViewById(R.id.later);
        ImageView sendFeed = alertFeed.findViewById(R.id.imgfeedback);
        ImageView imgClose = alertFeed.findViewById(R.id.ic_close_dialog);
        LinearLayout layoutSend = alertFeed.findViewById(R.id.layout_send);
        alertDialogBuilder.setView(alertFeed);
        alertDialogBuilder.setCancelable(true);
        AlertDialog alertDialogAndroid = alertDialogBuilder.create();
        alertDialogAndroid.show();
        later.setOnClickListener(v -> alertDialogAndroid.dismiss());
        imgClose.setOnClickListener(v -> alertDialogAndroid.dismiss());
        // The dialog closes before the mail intent is sent. Any exception from sending is printed
        // and swallowed, so the user sees only the toast that sendEmailMoree itself may show.
        layoutSend.setOnClickListener(v -> {
            alertDialogAndroid.dismiss();
            String body = editText.getText().toString();
            try {
                sendEmailMoree(context, new String[] {"feedback@mail.example" }, "Feed back to: ICompass", body);
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
        Objects.requireNonNull(alertDialogAndroid.getWindow()).setBackgroundDrawableResource(android.R.color.transparent);
    }

    private void sendEmailMoree(Context context, String[] to, String subject, String body) {
        disableExposure();
        // ACTION_SENDTO with a bare mailto: URI matches only apps that handle email.
        // resolveActivity checks that one exists first, because starting an unresolvable intent
        // throws ActivityNotFoundException.
        Intent intent = new Intent(Intent.ACTION_SENDTO);
        intent.setData(Uri.parse("mailto:"));
        intent.putExtra(Intent.EXTRA_EMAIL, to);
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        intent.putExtra(Intent.EXTRA_TEXT, body);
        if (intent.resolveActivity(context.getPackageManager()) != null) {
            context.startActivity(intent);
        } else {
            Toast.makeText(context, "you need install gmail", Toast.LENGTH_SHORT).show();
        }
    }

    private void disableExposure() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            try {
                Method m = StrictMode.class.getMethod("disableDeathOnFileUriExposure");
                m.invoke(null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * First tries the market: scheme so an installed store app opens. If no activity handles it,
     * it falls back to the web details page for the same package name.
     */
    private void rateMe() {
        Intent rateIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + requireContext().getPackageName()));
        try {
            startActivity(rateIntent);
        } catch (ActivityNotFoundException e) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + requireContext().getPackageName())));
        }
    }
}
