/*
 * Inflates the location info layout, binds its four labels, and fills them from the fragment
 * arguments once the view exists. Each label reads as a localized caption, a colon, and either the
 * stored value or the Unknown string. The back icon returns through the activity's back handling.
 */
package com.example.icompass.Fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.example.icompass.R;

/**
 * Shows the bundle that FragmentMainCompass builds once an address resolves ("lat", "lon", "mag",
 * "add"). Before the first fix there is no bundle, and every value reads Unknown.
 */
public class FragmentLocationInfo extends BaseFragment {
    @BindView(R.id.tv_latitude)
    TextView tvLatitude;
    @BindView(R.id.tv_longitude)
    TextView tvLongitude;
    @BindView(R.id.tv_magnetic)
    TextView tvMagnetic;
    @BindView(R.id.tv_address)
    TextView tvAddress;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_location_info, container, false);
        // Binding happens in onCreateView, so the fields are set before onViewCreated writes to
        // them.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle info = getArguments();
        String unknown = getString(R.string.Unknown);
        // Only the lat key decides whether all four labels show stored values or Unknown.
        boolean hasInfo = info != null && info.containsKey("lat");
        // String concatenation prints the double in Java's default form; for example, 21.0285
        // stays 21.0285 and 10 prints as 10.0.
        tvLatitude.setText(getString(R.string.latitude) + ": " + (hasInfo ? info.getDouble("lat") : unknown));
        tvLongitude.setText(getString(R.string.longitude) + ": " + (hasInfo ? info.getDouble("lon") : unknown));
        tvMagnetic.setText(getString(R.string.magnetic_field) + ": " + (hasInfo ? info.getString("mag") : unknown));
        tvAddress.setText(getString(R.string.address) + ": " + (hasInfo ? info.getString("add") : unknown));
    }

    @OnClick(R.id.ic_back)
    public void onViewClicked(View view) {
        // Returns the same way the system back button does.
        requireActivity().onBackPressed();
    }
}
