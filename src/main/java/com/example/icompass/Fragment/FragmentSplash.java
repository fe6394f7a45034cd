/*
 * Splash screen that shows the logo and a tinted app name, animates a progress bar, and requests
 * an interstitial ad with a 15000 timeout argument before moving to the main compass screen. A
 * Handler loop adds 2 to progress every 150 ms until it reaches 100. The ad callback picks the
 * exit: a shown ad from most networks navigates after 100 ms, and two named networks instead hide
 * the progress and start a countdown whose end enables a skip tap. A failed load navigates at
 * once, and ads-off navigates after 2 seconds. Back presses are always consumed, and a wait toast
 * appears only while the inherited isAdShown flag is true.
 */
package com.example.icompass.Fragment;

import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.OnBackPressedCallback;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorlator.AdHolderOnline;
import com.dorlator.admob.ads.AdmobInterstitialTest;
import com.dorlator.untils.CountDownAnimation;
import com.akexorcist.roundcornerprogressbar.RoundCornerProgressBar;
import com.bumptech.glide.Glide;
import com.example.icompass.R;

public class FragmentSplash extends BaseFragment {
    @BindView(R.id.imageView)
    ImageView imageView;
    @BindView(R.id.textView)
    TextView textView;
    @BindView(R.id.layout_ads)
    LinearLayout layoutAds;
    @BindView(R.id.txt_number)
    TextView txtNumber;
    @BindView(R.id.txt_skip_ad)
    TextView txtSkipAd;
    @BindView(R.id.layout_counter)
    LinearLayout layoutCounter;

    @BindView(R.id.animation_view)
    RoundCornerProgressBar progressView;

    @BindView(R.id.layout_progress)
    View layout_progress;
    private float progress = 0;
    private Handler mHandler;
    NavController navController;
    private View view;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_splash, container, false);
        ButterKnife.bind(this, view);
        return view;
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Glide.with(this).load(R.drawable.ic_launcher_appname).into(imageView);
        // The controller is stored here so startMainFragment can check the current destination
        // later, when the ad callbacks arrive asynchronously.
        navController = Navigation.findNavController(view);
        setSpan();
        loadSplash();
        // The Handler is created in onViewCreated and drives the progress loop, and the first run
        // is posted without delay.
        mHandler = new Handler();
        mHandler.post(runnable);
    }

    private void loadSplash(){
        AdHolderOnline adHolder = new AdHolderOnline(requireActivity());
        adHolder.setDebugMode(false);
        AdmobInterstitialTest admob = new AdmobInterstitialTest();
        admob.showAdsTimeOut(getActivity(), getString(R.string.Admob_Splash_Interstitial), "", new AdmobInterstitialTest.AdHolderCallback() {
            @Override
            public void onAdShow(String adName, String adType) {
                // Any ad name other than these two navigates after 100 ms. These two hide the
                // progress and start the countdown, which leaves navigation to the skip tap.
                if (!adName.equals("FACEBOOK")&&!adName.equals("APPLOVIN")){
                    new Handler().postDelayed(() -> {
                        startMainFragment();
                    }, 100);
                } else {
                    layout_progress.setVisibility(View.GONE);
                    countDownTimer();
                }
            }

            @Override
            public void onAdFailToLoad(String error) {
                startMainFragment();

            }

            @Override
            public void onAdClose(String adName) {

            }

            @Override
            public void onAdOff() {
                new Handler().postDelayed(() -> {
                    startMainFragment();
                }, 2000);

            }
        }, getLifecycle(),15000);
    }

    /**
     * The destination check keeps this from navigating twice. If another callback has already left
     * the splash, the action would not be found from the new destination.
     */
    private void startMainFragment(){
        isAdShown = false;
        if (navController != null && navController.getCurrentDestination().getId() == R.id.fragmentSplash) {
            navController.navigate(R.id.action_fragmentSplash_to_fragmentMainCompass);
        }
    }

    /**
     * Example: progress climbs 2, 4, ... 100 over 50 runs, the first immediate and the rest 150 ms
     * apart, about 7.4 seconds in all. After that the loop stops reposting.
     */
    private final Runnable runnable = new Runnable() {
        @Override
        public void run() {
            updateProgress();
            if (progress < 100) mHandler.postDelayed(runnable, 150);
        }
    };

    /**
     * Clamps the bar at 100. removeCallbacks here also clears any run still queued, on top of the
     * progress < 100 test in run.
     */
    private void updateProgress() {
        progress += 2;
        if (progress >= 100) {
            progressView.setProgress(100);
            mHandler.removeCallbacks(runnable);

        }else {
            progressView.setProgress(progress);
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops the loop so that no queued run touches progressView after the views are destroyed.
        mHandler.removeCallbacks(runnable);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setBackPress();
    }

    /**
     * Registering with this fragment as owner removes the callback when the fragment is destroyed.
     * While it is registered it consumes every back press, and it shows the wait toast only if
     * isAdShown is true.
     */
    private void setBackPress(){
        OnBackPressedCallback onBackPressedCallback = new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                if (isAdShown){
                    Toast.makeText(getContext(), getString(R.string.please_wait_for_moment), Toast.LENGTH_SHORT).show();
                }
            }
        };

        requireActivity().getOnBackPressedDispatcher().addCallback(this, onBackPressedCallback);
    }

    /**
     * Colors only the first character (span 0 to 1) of the app name with color_text_splash.
     */
    private void setSpan() {
        SpannableString spannableString = new SpannableString(getResources().getString(R.string.icompass));
        ForegroundColorSpan foregroundColorSpanSec = new ForegroundColorSpan(getResources().getColor(R.color.color_text_splash));
        spannableString.setSpan(foregroundColorSpanSec, 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(spannableString);
    }

    private void countDownTimer() {
        AlphaAnimation alphaAnimation = new AlphaAnimation(1.0f, 0.5f);
        CountDownAnimation countDownAnimation = new CountDownAnimation(txtNumber, 5);
        countDownAnimation.setAnimation(alphaAnimation);
        // When the countdown finishes, the skip label appears and a tap on the counter layout
        // navigates to the compass screen. isAdShown is cleared so back presses no longer show the
        // wait toast.
        countDownAnimation.setCountDownListener(finishedAnimation -> {
            txtSkipAd.setVisibility(View.VISIBLE);
            layoutCounter.setOnClickListener(view -> Navigation.findNavController(view)
                    .navigate(R.id.action_fragmentSplash_to_fragmentMainCompass));
            isAdShown = false;
        });
        countDownAnimation.start();
    }


}
