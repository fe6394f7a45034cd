/*
 * Supplies the six pages of a ViewPager of compass skins. Each page is an ImageView that Glide
 * fills with the drawable getImageAt maps to its position. The ImageView is both the view added to
 * the container and the page key, so isViewFromObject is an identity check and destroyItem removes
 * it directly.
 */
package com.example.icompass.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.example.icompass.R;

public class AdapterCompass extends PagerAdapter {
    private Context context;

    public AdapterCompass(Context context) {
        this.context = context;
    }

    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        View view = LayoutInflater.from(context).inflate(R.layout.image_compass, null);
        ImageView imageView = view.findViewById(R.id.image_compass_slide);

        // Position 2 has no compass image
        if (position != 2)
            Glide.with(view).load(getImageAt(position)).into(imageView);

        container.addView(imageView);
        return imageView;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        // Fixed page count, so valid positions run from 0 to 5.
        return 6;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
        return view == o;
    }

    public int getImageAt(int position) {
        switch (position) {
            case 1:
                return R.drawable.compass5;
            case 2:
                return -1;
            case 3:
                return R.drawable.compass4;
            case 4:
                return R.drawable.compass1;
            case 5:
                return R.drawable.compass_v2;
            default:
                // Position 0, and any value outside 1 to 5, falls through to compass3. Page 2
                // yields -1, and instantiateItem skips the Glide load for that page.
                return R.drawable.compass3;
        }
    }
}
