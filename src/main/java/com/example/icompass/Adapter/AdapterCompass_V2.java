/*
 * Binds a list of ModelCompass items to a RecyclerView in which every row is a compass row except
 * position 2, which becomes an ad row holding a banner. A compass row shows the name, a
 * Glide-loaded image and an Apply or Unlock button. Tapping that button calls the OnClick listener
 * with the holder's current adapter position, so setOnClickListener must be called before any
 * button is tapped. The list can be swapped outright with setList, or refilled with setData, which
 * diffs the new list against the held one and dispatches only the changes.
 */
package com.example.icompass.Adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.dorlator.AdHolderOnline;
import com.dorlator.server.AdsChild;
import com.bumptech.glide.Glide;
import com.compass.compassapp.compassfree.MyDiffUntil;
import com.compass.compassapp.compassfree.model.ModelCompass;
import com.example.icompass.R;

import java.util.ArrayList;
import java.util.Stack;

public class AdapterCompass_V2 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * View type for compass rows. TYPE_2 marks the ad row, and onCreateViewHolder treats any type
     * other than TYPE_1 as an ad.
     */
    private static final int TYPE_1 = 1;
    private static final int TYPE_2 = 2;
    private Activity context;
    private ArrayList<ModelCompass> list;
    private OnClick onClick;

    public AdapterCompass_V2(Activity context, ArrayList<ModelCompass> list) {
        this.context = context;
        this.list = list;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Only TYPE_1 builds a compass row; any other type builds an ad row.
        if (viewType == TYPE_1)
            return new VH1(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_change_compass_v2, null, false));
        return new VH2(LayoutInflater.from(parent.getContext()).inflate(R.layout.ad_layout, null, false));
    }

    public void setOnClickListener(OnClick onClick) {
        this.onClick = onClick;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The row type depends only on position, so at position 2 the list item is never read and
        // an ad is bound in its place.
        if (getItemViewType(position) == TYPE_1) {
            ((VH1) holder).setCompass(list.get(position));
            ((VH1) holder).buttonApply.setOnClickListener(view -> onClick.Click(view, holder.getAdapterPosition()));
        } else {
            // Load ads
            ((VH2) holder).setAD();
        }
    }

    @Override
    public int getItemViewType(int position) {
        // A list with fewer than three items has no ad row. With three or more, index 2 is always
        // the ad.
        if (position == 2)
            return TYPE_2;
        return TYPE_1;
    }

    @Override
    public int getItemCount() {
        // Counts every list item, including the one whose slot the ad row takes.
        return list.size();
    }

    /**
     * Keeps the caller's list object itself and redraws every row, with no diffing.
     */
    public void setList(ArrayList<ModelCompass> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    public void setData(ArrayList<ModelCompass> list) {
        // The diff must be computed before this.list is cleared, because afterwards there would be
        // no old contents to compare against.
        DiffUtil.DiffResult diffResult = DiffUtil.calculateDiff(new MyDiffUntil(list, this.list));
        // The held list object is refilled in place rather than replaced, so the adapter keeps the
        // same reference.
        this.list.clear();
        this.list.addAll(list);
        diffResult.dispatchUpdatesTo(this);
    }

    public class VH1 extends RecyclerView.ViewHolder {
        TextView tvCompass;
        ImageView imageViewCompass;
        Button buttonApply;

        VH1(@NonNull View itemView) {
            super(itemView);
            tvCompass = itemView.findViewById(R.id.name_compass);
            imageViewCompass = itemView.findViewById(R.id.image_compass_v2);
            buttonApply = itemView.findViewById(R.id.button_apply);
        }

        /**
         * Glide is given the application context, so the image load is not tied to the activity's
         * lifecycle.
         */
        void setCompass(ModelCompass modelCompass) {
            tvCompass.setText(modelCompass.getNameCompass());
            Glide.with(context.getApplicationContext()).load(modelCompass.getImageCOmpass()).into(imageViewCompass);

            // Check compass
            if (modelCompass.isActive()) {
                buttonApply.setText(R.string.apply);
                // Zeros remove any unlock icon left over when a recycled row that showed an
                // inactive compass is rebound to an active one.
                buttonApply.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            } else {
                buttonApply.setText(R.string.unlock);
                buttonApply.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_unlock, 0, 0, 0);
            }
        }
    }

    /**
     * Holder for the ad row: the container the banner goes into, plus a placeholder shown while
     * the banner loads.
     */
    public class VH2 extends RecyclerView.ViewHolder{
        LinearLayout layout;
        ConstraintLayout layoutPlaceHolder;
        VH2(@NonNull View itemView) {
            super(itemView);
            layout = itemView.findViewById(R.id.ads);
            layoutPlaceHolder = itemView.findViewById(R.id.layout_placeholder);
        }

        void setAD(){
            loadBanner(layout, context, layoutPlaceHolder);
        }
    }

    public interface OnClick {
        void Click(View view, int position);
    }

    /**
     * The row starts with the ad container hidden and the placeholder visible. onAdShow swaps the
     * two. onAdFailToLoad hides only the placeholder, leaving the row empty.
     */
    private void loadBanner(LinearLayout layoutAds, Activity activity, ConstraintLayout layoutPlaceHolder){
        layoutAds.setVisibility(View.GONE);
        layoutPlaceHolder.setVisibility(View.VISIBLE);

        String admobId = context.getString(R.string.Admob_ChangeCompass_Banner_300x250);
        AdsChild admobBanner =  new AdsChild(admobId, "GOOGLE", "BANNER", "MEDIUM_RECTANGLE_300x250", "Default");
        new AdsChild(context.getString(R.string.FAN_ChangeCompass_Native_300x250), "FACEBOOK", "NATIVE", "Fan_Native_SponsoredLeftTop_CTAcenter", "Default");
        String nameAddOnline = "";

        Stack<AdsChild> listAdChoose = new Stack<>();
        // Only the banner entry is pushed onto the stack passed to AdHolderOnline.
        listAdChoose.add(admobBanner);
        AdHolderOnline adHolderOnline = new AdHolderOnline(activity);
        adHolderOnline.showAdsOfflineIncludeMopub2(listAdChoose, layoutAds, nameAddOnline, new AdHolderOnline.AdHolderCallback() {
            @Override
            public void onAdShow(String typeAd, String forWhat) {
                layoutPlaceHolder.setVisibility(View.GONE);
                layoutAds.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAdFailToLoad(String forWhat) {
                layoutPlaceHolder.setVisibility(View.GONE);
            }

            @Override
            public void onAdOff() {
            }

            @Override
            public void onAdClose(String forWhat) {
            }
        });
    }
}
