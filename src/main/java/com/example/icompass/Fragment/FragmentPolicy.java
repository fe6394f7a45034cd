/*
 * Inflates the policy layout and binds its back icon, which returns through the activity's back
 * handling; no views are kept as fields.
 */
package com.example.icompass.Fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.example.icompass.R;

/**
 * Shows the privacy policy text of R.string.policy_text.
 */
public class FragmentPolicy extends BaseFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_policy, container, false);
        // Needed even without fields, because this bind wires the click on ic_back.
        ButterKnife.bind(this, view);
        return view;
    }

    @OnClick(R.id.ic_back)
    public void onViewClicked(View view) {
        requireActivity().onBackPressed();
    }
}
