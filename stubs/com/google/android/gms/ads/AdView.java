// Plain stand-in for the Google Mobile Ads SDK (an ad service not rebuilt here), so the project's code runs.
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * Empty until loaded; once StandInAnswer answers with a loaded ad it becomes a light grey box of its
 * ad size with "Ad" in the middle.
 */
public class AdView extends FrameLayout {
    private AdSize adSize;
    private String adUnitId;
    private AdListener adListener;

    public AdView(Context context) {
        super(context);
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest request) {
        StandInAnswer.load(getContext(), adUnitId, new StandInAnswer.Target() {
            @Override
            public AdListener getListener() {
                return adListener;
            }

            @Override
            public void onLoaded() {
                showPlaceholder();
            }
        });
    }

    private void showPlaceholder() {
        removeAllViews();
        setBackgroundColor(Color.rgb(224, 224, 224));
        TextView text = new TextView(getContext());
        text.setText("Ad");
        text.setTextColor(Color.rgb(66, 66, 66));
        addView(text, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));

        // The parent's own LayoutParams type is kept, only its size changes.
        float density = getResources().getDisplayMetrics().density;
        int width = Math.round(adSize.getWidth() * density);
        int height = Math.round(adSize.getHeight() * density);
        ViewGroup.LayoutParams params = getLayoutParams();
        if (params == null) {
            params = new ViewGroup.LayoutParams(width, height);
        } else {
            params.width = width;
            params.height = height;
        }
        setLayoutParams(params);
    }
}
