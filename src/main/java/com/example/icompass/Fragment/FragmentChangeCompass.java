/*
 * Screen for choosing a compass skin. A ViewPager backed by AdapterCompass shows the skins, and
 * each page change updates the name label, the arrows, the ad area, and whether Apply or Watch
 * Video is offered. A skin counts as unlocked if its SharedPreferences flag is true or its pager
 * position is in the COMPASS_REWARD list stored with Hawk. showWatchVideo appends to that list
 * once a rewarded ad is shown. Apply pushes a ModelCompass built from the current page into the
 * activity-scoped MyViewModel and pops the navigation back stack.
 */
package com.example.icompass.Fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProviders;
import androidx.navigation.Navigation;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorlator.AdHolderOnline;
import com.dorlator.server.AdsChild;
import com.compass.compassapp.compassfree.MyViewModel;
import com.compass.compassapp.compassfree.model.ModelCompass;
import com.example.icompass.Adapter.AdapterCompass;
import com.example.icompass.R;
import com.orhanobut.hawk.Hawk;

import java.util.ArrayList;
import java.util.Objects;
import java.util.Stack;

public class FragmentChangeCompass extends BaseFragment {

    @BindView(R.id.buttonApply)
    Button buttonApply;
    @BindView(R.id.buttonWatchvideo)
    Button buttonWatchvideo;
    /**
     * Root view, kept so returnMainFragment can look up the NavController from it.
     */
    View view;
    @BindView(R.id.imageAD)
    Button imageAD;
    @BindView(R.id.layout_ads)
    LinearLayout layoutAds;
    @BindView(R.id.view_pager_compass)
    ViewPager viewPagerCompass;
    @BindView(R.id.ic_back)
    ImageView icBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.image_choose)
    ImageView imageChoose;
    @BindView(R.id.tvNameCompass)
    TextView tvNameCompass;
    @BindView(R.id.ic_arrow_left)
    ImageView icArrowLeft;
    @BindView(R.id.ic_arrow_right)
    ImageView icArrowRight;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_change_compass, container, false);
        // Binding must follow inflation, because onViewCreated and every listener use the bound
        // fields.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        logEvent("changecompass_Show");
        tvTitle.setText(R.string.compass);
        setAdapterCompass();
    }

    private void setAdapterCompass() {
        // ViewPager does not fire onPageSelected for the page shown first, so page 0's arrow state
        // is set here rather than in the listener.
        icArrowLeft.setVisibility(View.INVISIBLE);
        AdapterCompass adapterCompass = new AdapterCompass(getContext());
        viewPagerCompass.setAdapter(adapterCompass);
        viewPagerCompass.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}

            @Override
            public void onPageSelected(int position) {
                // Pages already unlocked by a rewarded video
                ArrayList<Integer> integers;
                // Checking for the key first means a missing list is replaced by an empty one
                // before contains is called.
                if (Hawk.contains("COMPASS_REWARD")) {
                    integers = Hawk.get("COMPASS_REWARD");
                } else {
                    integers = new ArrayList<>();
                }
                // The event name uses a number one higher than the position. For example, position
                // 3 logs change_compass(4)_clicked.
                logEvent("change_compass("+(position+1)+")_clicked");
                switch (position) {
                    case 0:
                        // Pages 0 and 1 need no unlock: Apply is shown and Watch Video hidden,
                        // with no preference lookup.
                        layoutAds.setVisibility(View.GONE);
                        tvNameCompass.setText("Default Compass");
                        icArrowLeft.setVisibility(View.INVISIBLE);
                        icArrowRight.setVisibility(View.VISIBLE);
                        buttonApply.setVisibility(View.VISIBLE);
                        buttonWatchvideo.setVisibility(View.GONE);
                        break;
                    case 1:
                        layoutAds.setVisibility(View.GONE);
                        tvNameCompass.setText("American Compass");
                        icArrowLeft.setVisibility(View.VISIBLE);
                        icArrowRight.setVisibility(View.VISIBLE);
                        buttonApply.setVisibility(View.VISIBLE);
                        buttonWatchvideo.setVisibility(View.GONE);
                        break;
                    case 2:
                        // The ad page hides both buttons and requests a fresh banner each time it
                        // is selected.
                        layoutAds.setVisibility(View.VISIBLE);
                        loadBanner();
                        tvNameCompass.setText("Advertisement");
                        icArrowLeft.setVisibility(View.VISIBLE);
                        icArrowRight.setVisibility(View.VISIBLE);
                        buttonApply.setVisibility(View.GONE);
                        buttonWatchvideo.setVisibility(View.GONE);
                        break;
                    case 3:
                        layoutAds.setVisibility(View.GONE);
                        tvNameCompass.setText("Sea Compass");
                        // The argument is a preference index, not the pager position: page 3 reads
                        // key "2", page 4 reads "3", page 5 reads "4" and page 6 reads "5".
                        checkCompassAvailable(2);
                        break;
                    case 4:
                        layoutAds.setVisibility(View.GONE);
                        tvNameCompass.setText("Vintage Compass");
                        icArrowLeft.setVisibility(View.VISIBLE);
                        icArrowRight.setVisibility(View.VISIBLE);
                        checkCompassAvailable(3);
                        break;
                    case 5:
                        layoutAds.setVisibility(View.GONE);
                        tvNameCompass.setText("Golden Compass");
                        icArrowLeft.setVisibility(View.VISIBLE);
                        icArrowRight.setVisibility(View.VISIBLE);
                        checkCompassAvailable(4);
                        break;
                    case 6:
                        layoutAds.setVisibility(View.GONE);
                        tvNameCompass.setText("Wooden Compass");
                        icArrowRight.setVisibility(View.INVISIBLE);
                        icArrowLeft.setVisibility(View.VISIBLE);
                        checkCompassAvailable(5);
                        break;
                }
                // Runs after the switch, so a rewarded unlock overrides a false preference flag.
                // The list holds pager positions, so an entry of 3 unlocks the Sea Compass page
                // even though checkCompassAvailable read key "2" for it.
                if (integers.contains(position)) {
                    buttonApply.setVisibility(View.VISIBLE);
                    buttonWatchvideo.setVisibility(View.GONE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    /**
     * Requests a single banner into layoutAds through AdHolderOnline. All callbacks are empty, so
     * layoutAds stays visible whether or not the ad loads.
     */
    private void loadBanner() {
        layoutAds.setVisibility(View.VISIBLE);

        String admobId = getString(R.string.Admob_ChangeCompass_Banner_300x250);
        AdsChild admobBanner =  new AdsChild(admobId, "GOOGLE", "BANNER", "MEDIUM_RECTANGLE_300x250", "Default");
        new AdsChild(getString(R.string.FAN_ChangeCompass_Native_300x250), "FACEBOOK", "NATIVE", "Fan_Native_SponsoredLeftTop_CTAcenter", "Default");
        String nameAddOnline = "";

        Stack<AdsChild> listAdChoose = new Stack<>();
        listAdChoose.add(admobBanner);
        AdHolderOnline adHolderOnline = new AdHolderOnline(getActivity());
        adHolderOnline.showAdsOfflineIncludeMopub2(listAdChoose, layoutAds, nameAddOnline, new AdHolderOnline.AdHolderCallback() {
            @Override
            public void onAdShow(String typeAd, String forWhat) {
            }

            @Override
            public void onAdFailToLoad(String forWhat) {
            }

            @Override
            public void onAdOff() {
            }

            @Override
            public void onAdClose(String forWhat) {
            }
        });
    }

    /**
     * Reads the activity's private preferences with the index turned into a string key, so index 2
     * reads key "2". A missing key counts as locked.
     */
    private void checkCompassAvailable(int index) {
        final SharedPreferences preferences = requireActivity().getPreferences(Context.MODE_PRIVATE);
        boolean isAvailable = preferences.getBoolean(index + "", false);

        if (isAvailable) {
            buttonApply.setVisibility(View.VISIBLE);
            buttonWatchvideo.setVisibility(View.GONE);
        } else {
            buttonApply.setVisibility(View.GONE);
            buttonWatchvideo.setVisibility(View.VISIBLE);
        }
    }

    private void returnMainFragment() {
        // The chosen skin goes to the activity's MyViewModel, which the compass screen observes.
        int position = viewPagerCompass.getCurrentItem();
        int image = ((AdapterCompass) viewPagerCompass.getAdapter()).getImageAt(position);
        // The model's name is taken from the label, so the result depends on onPageSelected having
        // already set the label for this page.
        ViewModelProviders.of(requireActivity()).get(MyViewModel.class)
                .setSelectedItem(new ModelCompass(tvNameCompass.getText().toString(), image, R.drawable.ic_azimuth, true));
        // The pop comes after setSelectedItem, so the selection is already in the ViewModel when
        // the previous destination comes back.
        Navigation.findNavController(view).popBackStack();
    }

    /**
     * image_choose is routed here but has no case in the switch, so tapping it does nothing.
     */
    @OnClick({R.id.buttonApply, R.id.buttonWatchvideo, R.id.ic_back, R.id.ic_arrow_right, R.id.ic_arrow_left, R.id.image_choose})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.buttonApply:
                logEvent("Change_CompassApply"+tvNameCompass.getText().toString()+"_Clicked");
                returnMainFragment();
                break;
            case R.id.buttonWatchvideo:
                logEvent("change_UnlockCompass_clicked");
                showWatchVideo();
                break;
            case R.id.ic_back:
                logEvent("change_back_clicked");
                requireActivity().onBackPressed();
                break;
            case R.id.ic_arrow_right:
                // ViewPager clamps the target to the range 0 to getCount() - 1, so an arrow tap at
                // either end leaves the page unchanged.
                viewPagerCompass.setCurrentItem(viewPagerCompass.getCurrentItem() + 1, true);
                break;
            case R.id.ic_arrow_left:
                viewPagerCompass.setCurrentItem(viewPagerCompass.getCurrentItem() - 1, true);
                break;
        }
    }

    private void showWatchVideo() {
        // Disabled to block repeat taps while the ad runs. Every callback except onAdShow enables
        // it again, and onAdShow hides it instead.
        buttonWatchvideo.setEnabled(false);
        AdHolderOnline adHolderOnline = new AdHolderOnline(requireActivity());
        adHolderOnline.showAds(getString(R.string.SPACE_UNLOCK_COMPASS), layoutAds, getString(R.string.please_wait_for_moment), new AdHolderOnline.AdHolderCallback() {
            @Override
            public void onAdShow(String typeAd, String forWhat) {
                // The unlock is recorded as soon as the ad is shown, not when it finishes.
                // Watching again on the same page appends a duplicate position, which contains
                // still matches.
                Hawk.init(Objects.requireNonNull(getContext())).build();
                ArrayList<Integer> integers;
                if (Hawk.contains("COMPASS_REWARD")) {
                    integers = Hawk.get("COMPASS_REWARD");
                } else {
                    integers = new ArrayList<Integer>();
                }
                integers.add(viewPagerCompass.getCurrentItem());
                Hawk.put("COMPASS_REWARD", integers);
                buttonApply.setVisibility(View.VISIBLE);
                buttonWatchvideo.setVisibility(View.GONE);
            }

            @Override
            public void onAdClose(String forWhat) {
                buttonApply.setEnabled(true);
                buttonWatchvideo.setEnabled(true);
            }

            @Override
            public void onAdFailToLoad(String error) {
                buttonApply.setEnabled(true);
                buttonWatchvideo.setEnabled(true);
                // The error string separates offline from no ad available: NO_INTERNET_CONNECTION
                // gets the network message, and any other value gets the no-video message.
                if (error.equals("NO_INTERNET_CONNECTION")){
                    Toast.makeText(requireContext(), getString(R.string.turn_on_network), Toast.LENGTH_SHORT).show();
                }else {
                    Toast.makeText(requireContext(), getString(R.string.no_video), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onAdOff() {
                buttonApply.setEnabled(true);
                buttonWatchvideo.setEnabled(true);
            }
        });
    }
}
