/*
 * Runs the main compass screen: it feeds sensor readings into the drawn dial, the accelerometer
 * view and the text labels, and rotates an optional image dial. onViewCreated checks for an
 * accelerometer and a magnetometer, restores the dial chosen earlier from Hawk storage and creates
 * the sensor listener, which onStart and onStop start and stop. onResume applies the display
 * settings, looks up the last known location to fill the address label and the bundle passed to
 * the location info screen, and observes the shared view model for a new dial choice. Back presses
 * show a rating dialog until a rating is sent, then need two presses to exit. The map button
 * checks the location providers, the permission and a socket probe before it navigates.
 */
package com.example.icompass.Fragment;

import android.Manifest;
import android.animation.Animator;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.location.Address;
import android.location.Geocoder;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProviders;
import androidx.navigation.Navigation;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorlator.AdHolderOnline;
import com.dorlator.server.AdsChild;
import com.bumptech.glide.Glide;
import com.compass.compassapp.compassfree.MyViewModel;
import com.compass.compassapp.compassfree.model.ModelCompass;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.example.icompass.R;
import com.example.icompass.Sensor.SensorView.SensorListener;
import com.example.icompass.Sensor.SensorView.SensorUtil;
import com.example.icompass.View.AccelerometerView;
import com.example.icompass.View.CompassView;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationServices;
import com.orhanobut.hawk.Hawk;

import java.io.IOException;
import java.lang.reflect.Method;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketAddress;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.Stack;

/**
 * Receives rotation and magnetic field updates from SensorListener through onRotationChanged and
 * onMagneticFieldChanged once it is registered as that listener's callback.
 */
public class FragmentMainCompass extends BaseFragment implements SensorListener.OnValueChangedListener {
    @BindView(R.id.image_compass_new)
    ImageView imageCompassNew;
    @BindView(R.id.compass_drawer)
    CompassView compassDrawer;
    @BindView(R.id.tv_true_heading)
    TextView tvTrueHeading;
    @BindView(R.id.textView_SW)
    TextView textViewSW;
    @BindView(R.id.imageView_Setting)
    ImageView imageViewSetting;
    @BindView(R.id.textView_number)
    TextView textViewNumber;
    @BindView(R.id.textView_Location)
    TextView textViewLocation;
    @BindView(R.id.textView_Big_number)
    TextView textViewBigNumber;
    @BindView(R.id.textView_Big_SW)
    TextView textViewBigSW;
    @BindView(R.id.imageView_info)
    ImageView imageViewInfo;
    @BindView(R.id.imageCompass)
    ImageView imageCompass;
    @BindView(R.id.imageMap)
    ImageView imageMap;
    @BindView(R.id.imageLocation)
    ImageView imageLocation;
    @BindView(R.id.tv_ut)
    TextView tvUt;
    @BindView(R.id.accelerometer_view)
    AccelerometerView accelerometerView;
    @BindView(R.id.tvX)
    TextView tvX;
    @BindView(R.id.tvY)
    TextView tvY;
    @BindView(R.id.magnetic_field)
    TextView magneticField;
    @BindView(R.id.imageView9)
    ImageView imageView9;
    @BindView(R.id.image_azi)
    ImageView imageAzi;
    /**
     * Wall-clock time in milliseconds of the last back press that showed the exit toast. It starts
     * at zero, so the first such press can never exit, because the current time is far above 2000.
     */
    private long mBackPressed;
    private static final int TIME_INTERVAL = 2000; // # milliseconds, desired time passed between two back presses.
    /**
     * Stays null until detailInfo runs after a successful geocode, so the location info screen can
     * be opened with no arguments.
     */
    private Bundle bundleInfo;
    MyViewModel myViewModel;
    /**
     * Stays null when the device lacks a needed sensor, which is why onStart and onStop test it
     * before use.
     */
    private SensorListener sensorListener;
    private FusedLocationProviderClient fusedLocationProviderClient;
    @BindView(R.id.constraintLayout3)
    LinearLayout layoutAds;
    /**
     * Root view kept for navigation from dialog buttons and from the permission callback, where no
     * view of the fragment's own hierarchy is at hand.
     */
    View view;

    public FragmentMainCompass() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment container adds the returned view itself.
        view = inflater.inflate(R.layout.fragment_main_compass, container, false);
        // Fills every @BindView field from this root. The calls in onViewCreated and onResume
        // depend on it having run first.
        ButterKnife.bind(this, view);
        return view;
    }


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        loadBanner();
        logEvent("mainscreen_Show");
        // Starts the pulse on the compass button half a second after the view appears. repeat(-1)
        // in vibrateButton keeps it looping.
        new Handler().postDelayed(() -> vibrateButton(imageCompass), 500);
        if (hasSensor()) {
            // Holds the model that the view model observer in onResume stored. It is null when the
            // drawn dial was chosen, because that branch deletes the key.
            ModelCompass modelCompass = Hawk.get("compass_choose");
            if (modelCompass != null) {
                // A stored choice hides the drawn CompassView and loads its dial and azimuth
                // images, which imageRotate then turns.
                compassDrawer.setVisibility(View.INVISIBLE);
                Glide.with(this)
                        .load(modelCompass.getImageCOmpass())
                        .into(imageCompassNew);
                Glide.with(this)
                        .load(modelCompass.getImageAzimuth())
                        .into(imageAzi);
            }
            // Created only on this path. Since onStart follows onViewCreated, the listener is
            // started on the first start of the fragment.
            sensorListener = new SensorListener(requireContext());
            sensorListener.setOnValueChangedListener(this);
            showDialogTutorial();
            // While disabled, imageMap does not deliver clicks, so the map branch of onViewClicked
            // cannot run from it.
            imageMap.setEnabled(false);
        } else {
            showDialogFail();
        }
    }

    private void loadBanner() {


        // Builds a one-entry ad list and hands it to AdHolderOnline with layoutAds as the
        // container. All four callbacks are empty, so whether the banner shows or fails does not
        // affect the screen.
        AdsChild adsChild = new AdsChild(getString(R.string.Admob_Home_Banner50), "GOOGLE", "BANNER_ADAPTIVE", "BANNER_320x50", "Default");
        Stack<AdsChild> ads = new Stack<>();
        ads.add(adsChild);
        new AdHolderOnline(getActivity()).showAdsOfflineIncludeMopub2(ads, layoutAds, "", new AdHolderOnline.AdHolderCallback() {
            @Override
            public void onAdShow(String position, String totalTime) {
            }

            @Override
            public void onAdFailToLoad(String message) {
            }

            @Override
            public void onAdClose(String position) {
            }

            @Override
            public void onAdOff() {
            }
        });

    }

    /**
     * Shown when a sensor is missing. It has no buttons, and the setup in onViewCreated is
     * skipped, so sensorListener stays null.
     */
    private void showDialogFail() {
        new AlertDialog.Builder(requireContext())
                .setTitle(getString(R.string.wrong))
                .setMessage(getString(R.string.reinstall))
                .show();
    }

    private void vibrateButton(View v) {
        YoYo.with(Techniques.Pulse).duration(500).repeat(-1).playOn(v);
    }

    /**
     * Process-wide flag. Close, Try and Remind set it to false, and nothing in this class sets it
     * back to true, so after one of those the dialog stays hidden until the class is loaded again.
     */
    static boolean show = true;

    private void showDialogTutorial() {
        logEvent("popupmain_Show");
        SharedPreferences sharedPreferences = requireActivity().getPreferences(Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        // Both checks must pass. The persisted whats_new flag, true by default, is cleared only by
        // Never, while the other buttons clear only the in-memory flag, so the dialog can come
        // back after a restart.
        if (sharedPreferences.getBoolean("whats_new", true) && show) {
            AlertDialog.Builder alertDialog = new AlertDialog.Builder(requireContext());
            View dialogView = getLayoutInflater().inflate(R.layout.dialog_what_new, null);
            // Not cancelable, so a tap outside or a back press cannot close it, and one of the
            // four controls must be used.
            alertDialog.setCancelable(false).setView(dialogView);
            Dialog dialog = alertDialog.create();
            // The window background is made transparent so that only the dialog layout's own
            // shapes show.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.show();
            ImageView icClose = dialogView.findViewById(R.id.ic_close_what_new);
            ImageView imageTitle = dialogView.findViewById(R.id.image_title_what_new);
            Button btnTry = dialogView.findViewById(R.id.btn_try_it_now);
            Button btnRemind = dialogView.findViewById(R.id.btn_remind_late);
            Button btnNever = dialogView.findViewById(R.id.btn_never_remind);
            Glide.with(this)
                    .load(R.drawable.image_what_new)
                    .into(imageTitle);
            icClose.setOnClickListener(v -> {
                dialog.dismiss();
                show = false;
            });
            btnTry.setOnClickListener(v -> {
                // Uses the fragment root view, because the dialog's views are not inside the
                // fragment's navigation host hierarchy.
                Navigation.findNavController(view).navigate(R.id.action_fragmentMainCompass_to_fragmentChangeCompatV2);
                dialog.dismiss();
                show = false;
            });
            btnRemind.setOnClickListener(v -> {
                dialog.dismiss();
                show = false;
            });
            btnNever.setOnClickListener(v -> {
                dialog.dismiss();
                // Never does not touch the static show flag. The persisted false is what keeps the
                // dialog from showing again.
                editor.putBoolean("whats_new", false).apply();
            });
        }
        sharedPreferences.getBoolean("first_change_compass", true);
    }

    @Override
    public void onResume() {
        super.onResume();
        Animation blink = AnimationUtils.loadAnimation(getContext(), R.anim.anim_tv);
        // The label holds the Unknown text until a geocode replaces it. Until then it blinks in
        // green, and the match ignores case.
        if (textViewLocation.getText().toString().equalsIgnoreCase(getString(R.string.Unknown))) {
            textViewLocation.setTextColor(Color.parseColor("#0BDD64"));
            textViewLocation.startAnimation(blink);
        } else {
            textViewLocation.setTextColor(getResources().getColor(R.color.text_location));
            textViewLocation.clearAnimation();
        }
        // The lookup is asynchronous, so its result can replace the label text and stop the blink
        // after the check above has run.
        setLocation();
        setDisplay();
        // Scoped to the activity so that a dial picked on another screen of the same activity
        // reaches this fragment.
        myViewModel = ViewModelProviders.of(getActivity()).get(MyViewModel.class);
        // Clears earlier observers first, because onResume runs on every return to the screen and
        // each call would otherwise add another observer.
        myViewModel.getSelectedItem().removeObservers(this);
        myViewModel.getSelectedItem().observe(this, compass -> {
            // compass3 selects the drawn CompassView instead of the image pair. Removing
            // compass_choose makes onViewCreated show the drawn dial on the next view creation.
            if (compass.getImageCOmpass() == R.drawable.compass3) {
                compassDrawer.setVisibility(View.VISIBLE);
                imageCompassNew.setVisibility(View.INVISIBLE);
                imageAzi.setVisibility(View.INVISIBLE);
                Hawk.delete("compass_choose");
            }else {
                // Any other dial shows the image pair and is stored under compass_choose, so
                // onViewCreated can restore it on the next view creation.
                compassDrawer.setVisibility(View.INVISIBLE);
                imageCompassNew.setVisibility(View.VISIBLE);
                imageAzi.setVisibility(View.VISIBLE);
                Glide.with(this)
                    .load(compass.getImageCOmpass())
                    .into(imageCompassNew);
                Glide.with(this)
                    .load(compass.getImageAzimuth())
                    .into(imageAzi);
                Hawk.put("compass_choose", compass);
            }

        });
    }

    /**
     * Reads the mag_field and location switches, both true by default. With location off, the
     * heading and number labels become INVISIBLE and keep their space, while the rest become GONE
     * and collapse.
     */
    private void setDisplay() {
        SharedPreferences sh = requireActivity().getPreferences(Context.MODE_PRIVATE);
        boolean isMagField = sh.getBoolean("mag_field", true);
        boolean isLocation = sh.getBoolean("location", true);
        if (isMagField) {
            magneticField.setVisibility(View.VISIBLE);
            tvUt.setVisibility(View.VISIBLE);
        } else {
            magneticField.setVisibility(View.GONE);
            tvUt.setVisibility(View.GONE);
        }
        if (isLocation) {
            tvTrueHeading.setVisibility(View.VISIBLE);
            textViewNumber.setVisibility(View.VISIBLE);
            textViewSW.setVisibility(View.VISIBLE);
            textViewBigSW.setVisibility(View.VISIBLE);
            textViewBigNumber.setVisibility(View.VISIBLE);
            textViewBigSW.setVisibility(View.VISIBLE);
            textViewLocation.setVisibility(View.VISIBLE);
            imageViewInfo.setVisibility(View.VISIBLE);
        } else {
            tvTrueHeading.setVisibility(View.INVISIBLE);
            textViewNumber.setVisibility(View.INVISIBLE);
            textViewSW.setVisibility(View.GONE);
            textViewBigSW.setVisibility(View.GONE);
            textViewBigNumber.setVisibility(View.GONE);
            textViewBigSW.setVisibility(View.GONE);
            textViewLocation.setVisibility(View.GONE);
            imageViewInfo.setVisibility(View.GONE);
        }
    }

    private void setLocation() {
        // getLastLocation gives only a cached fix. The listener does nothing when that fix is
        // null.
        fusedLocationProviderClient = LocationServices.getFusedLocationProviderClient(requireContext());
        fusedLocationProviderClient.getLastLocation().addOnSuccessListener(requireActivity(), location -> {
            if (location != null) {
                double lat = location.getLatitude();
                double lon = location.getLongitude();
                // Uses the device locale, so place names come in its language. At most one address
                // is asked for, and an IOException from the lookup leaves the label as it was.
                Geocoder geocoder = new Geocoder(getContext(), Locale.getDefault());
                List<Address> addresses = null;
                try {
                    addresses = geocoder.getFromLocation(lat, lon, 1);
                    // The geocoder may find no address for this position
                    if (addresses == null || addresses.isEmpty()) {
                        return;
                    }
                    String add = "";
                    // The label joins the street and the admin area with a comma. For example,
                    // street T and area A give "T,A", and a missing street gives just "A".
                    add = add + (addresses.get(0).getThoroughfare() != null ? addresses.get(0).getThoroughfare() + "," : "");
                    add = add + (addresses.get(0).getAdminArea() != null ? addresses.get(0).getAdminArea() : "");
                    textViewLocation.setText(add);
                    textViewLocation.setTextColor(getResources().getColor(R.color.text_location));
                    textViewLocation.clearAnimation();
                    // The mag value is whatever the tvUt label shows at this moment, that is, the
                    // last reading that onRotationChanged wrote.
                    detailInfo(lat, lon, tvUt.getText().toString(), addresses.get(0));
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Builds a fresh bundle with lat, lon, mag and add for the location info screen. Each present
     * address part is followed by a comma, so street T, area A, sub-area S and country C give
     * "T,A,S,C,".
     */
    private void detailInfo(double lat, double lon, String mag, Address addresses) {
        bundleInfo = new Bundle();
        bundleInfo.putDouble("lat", lat);
        bundleInfo.putDouble("lon", lon);
        bundleInfo.putString("mag", mag);
        String add = "";
        add = add + (addresses.getThoroughfare() != null ? addresses.getThoroughfare() + "," : "");
        add = add + (addresses.getAdminArea() != null ? addresses.getAdminArea() + "," : "");
        add = add + (addresses.getSubAdminArea() != null ? addresses.getSubAdminArea() + "," : "");
        add = add + (addresses.getCountryName() != null ? addresses.getCountryName() + "," : "");
        bundleInfo.putString("add", add);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Null when the sensors were missing, in which case there is nothing to start.
        if (sensorListener != null) {
            sensorListener.start();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (sensorListener != null) {
            sensorListener.stop();
        }
    }

    /**
     * Static, so the one-second debounce is shared by every instance. For example, a click at 5000
     * ms is accepted, one at 5600 ms is dropped, and one at 6000 ms passes because the gap is not
     * below 1000.
     */
    public static long lastClickTime;

    @OnClick({R.id.imageCompass, R.id.imageView_Setting, R.id.textView_Location,
        R.id.imageLocation, R.id.imageMap, R.id.imageView_info})
    public void onViewClicked(View view) {
        if (SystemClock.elapsedRealtime() - lastClickTime < 1000) {
            return;
        }
        lastClickTime = SystemClock.elapsedRealtime();
        switch (view.getId()) {
            case R.id.imageCompass:
                Navigation.findNavController(view).navigate(R.id.action_fragmentMainCompass_to_fragmentChangeCompatV2);
                break;
            case R.id.imageLocation:
                logEvent("mainscreen_locationIcon_clicked");
                // bundleInfo may still be null if no address has been found yet, and the
                // destination then gets no arguments.
                Navigation.findNavController(view).navigate(R.id.action_fragmentMainCompass_to_fragmentLocationInfo, bundleInfo);
                break;
            case R.id.imageMap:
                logEvent("mainscreen_mapIcon_clicked");
                // Does not navigate directly. The map opens only after the provider, permission
                // and connectivity checks pass.
                checkLocationEnable();
                break;
            case R.id.imageView_Setting:
                logEvent("mainscreen_buttonsetting_clicked");
                Navigation.findNavController(view).navigate(R.id.action_fragmentMainCompass_to_fragmentSetting);
                break;
            // Falls through, so the address label and the info icon open the same screen with the
            // same bundle.
            case R.id.textView_Location:
            case R.id.imageView_info:
                logEvent("mainscreen_infoIcon_clicked");
                Navigation.findNavController(view).navigate(R.id.action_fragmentMainCompass_to_fragmentLocationInfo, bundleInfo);
                break;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered in onCreate with the fragment as lifecycle owner, so the dispatcher calls it
        // only while this fragment is started.
        set_back_press();
    }

    private void set_back_press() {
        // Created enabled, so while it is active every back press goes to showPopupOrExit instead
        // of the default back behaviour.
        OnBackPressedCallback onBackPressedCallback = new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                showPopupOrExit();
            }
        };
        requireActivity().getOnBackPressedDispatcher().addCallback(this, onBackPressedCallback);
    }

    private void showPopupOrExit() {
        SharedPreferences sharedPreferences = requireActivity().getPreferences(Context.MODE_PRIVATE);
        // Until is_rate is saved, every back press opens the rating dialog. After that, a press at
        // 10000 ms shows the toast and records the time, and a press at 11500 ms exits because
        // 12000 is greater. A press at 12500 ms instead shows the toast again.
        if (!sharedPreferences.getBoolean("is_rate", false)) {
            showDialogRate();
        } else {
            if (mBackPressed + TIME_INTERVAL > System.currentTimeMillis()) {
                requireActivity().finish();
                return;
            } else {
                Toast.makeText(getContext(), getResources().getString(R.string.back_to_exit), Toast.LENGTH_SHORT).show();
            }
            // Reached only on a toast press, so the next press is measured from this one.
            mBackPressed = System.currentTimeMillis();
        }
    }

    private void showDialogRate() {
        logEvent("dialograte_Show");
        SharedPreferences sharedPreferences = requireActivity().getPreferences(Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        // Only staged in the editor. It is saved when a nonzero rating is sent, so closing the
        // dialog or using the feedback button leaves it false and the dialog returns on the next
        // back press.
        editor.putBoolean("is_rate", true);
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(getContext());
        View view = getLayoutInflater().inflate(R.layout.dialog_rate, null);
        builder.setView(view);
        Button btnSend = view.findViewById(R.id.button_send_rate);
        ImageView img_close_dialog_rate = view.findViewById(R.id.ic_close_dialog_rate);
        RatingBar ratingBar = view.findViewById(R.id.ratingBar);
        Button btnSendFeedBack = view.findViewById(R.id.button_send_feedback);
        Dialog dialog = builder.create();
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.show();
        // This button closes the dialog and finishes the activity without saving is_rate.
        btnSendFeedBack.setOnClickListener(v -> {
            dialog.dismiss();
            if (getActivity() != null) {
                getActivity().finish();
            }
        });

        img_close_dialog_rate.setOnClickListener(v -> dialog.dismiss());
        btnSend.setOnClickListener(v -> {
            // A rating above 4 saves the flag and opens the store page. Zero keeps the dialog open
            // with a hint. Any other value saves the flag and opens the feedback dialog, so 5 goes
            // to the store and 3 to feedback.
            if (ratingBar.getRating() > 4) {
                dialog.dismiss();
                rateMe();
                editor.apply();
            } else if (ratingBar.getRating() == 0) {
                Toast.makeText(requireContext(), R.string.choose_star, Toast.LENGTH_SHORT).show();
            } else {
                editor.apply();
                showFeedBack(requireContext());
                dialog.dismiss();
            }
        });
    }

    private void showFeedBack(Context context) {
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(context);
        View view1 = LayoutInflater.from(context).inflate(R.layout.dialog_feedback, null);
        EditText edtContent = view1.findViewById(R.id.edt_content);
        TextView later = view1.findViewById(R.id.later);
        ImageView imgFeedBack = view1.findViewById(R.id.imgfeedback);
        ImageView img_close_dialog = view1.findViewById(R.id.ic_close_dialog);

        LinearLayout linearLayout = view1.findViewById(R.id.layout_send);

        builder.setView(view1);
        builder.setCancelable(true);
        final android.app.AlertDialog alertDialog = builder.create();
        alertDialog.show();
        // Later ends the whole process at once rather than only closing the dialog.
        later.setOnClickListener(v -> System.exit(0));
        img_close_dialog.setOnClickListener(v -> alertDialog.dismiss());
        // Sending closes the dialog and hands the typed text to an email app. Any exception from
        // building or starting that intent is only printed.
        linearLayout.setOnClickListener(v -> {
            alertDialog.dismiss();
            String body = edtContent.getText().toString();
            try {
                sendEmailMoree(context, new String[]{"feedback@mail.example"}, "Feed back to: ICompass", body);
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
        // getWindow is non-null once the dialog is created. requireNonNull throws here otherwise.
        Objects.requireNonNull(alertDialog.getWindow()).setBackgroundDrawableResource(android.R.color.transparent);
    }

    private void sendEmailMoree(Context context, String[] mail, String subject, String body) {
        // Runs before the intent is built, so the StrictMode change, if the reflection succeeds,
        // is in place before an activity starts.
        disableExposure();
        // ACTION_SENDTO with a bare mailto: URI matches only email apps. resolveActivity shows a
        // toast instead of letting startActivity throw when none is installed.
        Intent intent = new Intent(Intent.ACTION_SENDTO);
        intent.setData(Uri.parse("mailto:"));
        intent.putExtra(Intent.EXTRA_EMAIL, mail);
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        intent.putExtra(Intent.EXTRA_TEXT, body);
        if (intent.resolveActivity(context.getPackageManager()) != null) {
            context.startActivity(intent);
        } else {
            Toast.makeText(context, "you need install gmail", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * From API 24 on, looks up StrictMode's disableDeathOnFileUriExposure by reflection and
     * invokes it statically, since the target is null. Any failure is printed and ignored, and
     * older versions skip the call.
     */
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
     * Tries the market: scheme first. If no app handles it, ActivityNotFoundException falls back
     * to the web page for the same package name.
     */
    private void rateMe() {
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + requireContext().getPackageName())));
        } catch (ActivityNotFoundException anfe) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + getContext().getPackageName())));
        }
    }

    @Override
    public void onRotationChanged(float azimuth, float pitch, float roll) {
        compassDrawer.getSensorValue().setRotation(azimuth, pitch, roll);
        accelerometerView.getSensorValue().setRotation(azimuth, pitch, roll);
        // Element 0 of getSW_Value goes to both number labels and element 1 to both SW labels.
        textViewNumber.setText(compassDrawer.getSW_Value()[0]);
        textViewBigNumber.setText(compassDrawer.getSW_Value()[0]);
        textViewSW.setText(compassDrawer.getSW_Value()[1]);
        textViewBigSW.setText(compassDrawer.getSW_Value()[1]);
        tvUt.setText(compassDrawer.getMagneticValue());
        // The tilt labels append a degree sign, so a value v is shown as "X-v°".
        tvX.setText("X-" + accelerometerView.xy_Value()[0] + "\u00B0");
        tvY.setText("Y-" + accelerometerView.xy_Value()[1] + "\u00B0");
        // The image dial turns opposite to the heading, so an azimuth of 90 rotates it to -90
        // degrees.
        imageRotate(-azimuth);
    }

    private void imageRotate(float azimuth) {
        // A zero duration applies each new angle at once instead of animating toward it. The
        // listener's methods are all empty.
        imageCompassNew.animate().rotation(azimuth).setDuration(0).setInterpolator(new LinearInterpolator()).setListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {

            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        }).start();
    }

    @Override
    public void onMagneticFieldChanged(float value) {
        compassDrawer.getSensorValue().setMagneticField(value);
        // Colours the reading by range: below 100 is white, 100 up to 200 is yellow and 200 or
        // more is red, so 150 shows yellow.
        if (value >= 100 && value < 200) {
            tvUt.setTextColor(Color.YELLOW);
        } else if (value >= 200) {
            tvUt.setTextColor(Color.RED);
        } else {
            tvUt.setTextColor(Color.WHITE);
        }
    }

    private void checkLocationEnable() {
        // Each provider is queried on its own, and an exception leaves that flag false.
        LocationManager lm = (LocationManager) requireActivity().getSystemService(Context.LOCATION_SERVICE);
        boolean gpsEnabled = false;
        boolean networkEnabled = false;
        try {
            gpsEnabled = lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
        } catch (Exception ignored) {
        }

        // Exceptions will be thrown if provider is not permitted.
        try {
            networkEnabled = lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        } catch (Exception ignored) {
        }

        // With both providers off, a dialog is shown and nothing navigates. If either one is on,
        // the flow goes on to the permission check.
        if (!gpsEnabled && !networkEnabled) {
            new AlertDialog.Builder(requireContext())
                .setTitle(getString(R.string.location_off))
                .setMessage(getString(R.string.turn_on_service_location))
                .setNegativeButton(R.string.ok, (dialog1, which) -> {})
                .show();
        } else {
            checkPermission();
        }
    }

    private void checkPermission() {
        if (ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.ACCESS_FINE_LOCATION)
            != PackageManager.PERMISSION_GRANTED) {
            // The request code 127 is the one onRequestPermissionsResult checks for.
            ActivityCompat.requestPermissions(requireActivity(),
                new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                127);
        } else {
            // Blocks the main thread until the probe thread ends, which takes up to the 1500 ms
            // connect timeout plus any address setup.
            runToCheckInternet();
            if (internet_avalible) {
                Navigation.findNavController(view).navigate(R.id.action_fragmentMainCompass_to_mapsActivity);
            } else {
                Toast.makeText(getActivity(), R.string.turn_on_network, Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 127) {
            // An empty result, as when the request is cancelled, or a denial, does nothing.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                runToCheckInternet();
                if (internet_avalible) {
                    Navigation.findNavController(view).navigate(R.id.action_fragmentMainCompass_to_mapsActivity);
                } else {
                    Toast.makeText(getActivity(), R.string.turn_on_network, Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    /**
     * Written by the probe thread and read after join. The join makes that write visible to the
     * calling thread.
     */
    private boolean internet_avalible = false;

    private void runToCheckInternet() {
        // The socket check runs on a new thread, because Android does not allow network I/O on the
        // main thread. The caller waits for that thread, so internet_avalible holds its result.
        Thread check = new Thread(() -> internet_avalible = isOnline2());
        check.start();
        try {
            // If the wait is interrupted, the flag may still hold the result of an earlier check.
            check.join();
        } catch (InterruptedException ignored) {
        }
    }

    // Checks connectivity by opening a socket to a public DNS server, or to the address that the
    // system properties icompass.check.host and icompass.check.port name
    private boolean isOnline2() {
        try {
            // Only opens and closes a TCP connection with a 1500 ms timeout. Refusal, timeout or
            // an unreachable host all raise IOException, which gives false.
            Socket sock = new Socket();
            SocketAddress sockaddr = new InetSocketAddress(System.getProperty("icompass.check.host", "8.8.8.8"),
                    Integer.getInteger("icompass.check.port", 53));
            sock.connect(sockaddr, 1500);
            sock.close();
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Returns true whenever the name lookup succeeds and false on any exception from it.
     */
    public boolean isInternetAvailable() {
        try {
            InetAddress ipAddr = InetAddress.getByName("google.com");
            return !ipAddr.equals("");
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Both sensors are needed. This result decides in onViewCreated between building the compass
     * and showing the failure dialog.
     */
    private boolean hasSensor() {
        return SensorUtil.hasAccelerometer(requireContext()) && SensorUtil.hasMagnetometer(requireContext());
    }
}
