package com.compass.compassapp.compassfree;

import androidx.recyclerview.widget.DiffUtil;

import com.compass.compassapp.compassfree.model.ModelCompass;

import java.util.List;

/**
 * Compares the compass rows of AdapterCompass_V2: the same name is the same row, and its contents
 * are the same when image and lock state also match.
 */
public class MyDiffUntil extends DiffUtil.Callback {
    private final List<ModelCompass> newList;
    private final List<ModelCompass> oldList;

    public MyDiffUntil(List<ModelCompass> newList, List<ModelCompass> oldList) {
        this.newList = newList;
        this.oldList = oldList;
    }

    @Override
    public int getOldListSize() {
        return oldList.size();
    }

    @Override
    public int getNewListSize() {
        return newList.size();
    }

    @Override
    public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
        return oldList.get(oldItemPosition).getNameCompass().equals(newList.get(newItemPosition).getNameCompass());
    }

    @Override
    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        ModelCompass oldItem = oldList.get(oldItemPosition);
        ModelCompass newItem = newList.get(newItemPosition);
        return oldItem.getImageCOmpass() == newItem.getImageCOmpass() && oldItem.isActive() == newItem.isActive();
    }
}
