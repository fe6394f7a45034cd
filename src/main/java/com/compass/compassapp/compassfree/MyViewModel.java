/*
 * Holds the chosen compass skin as LiveData, so every observer of the shared model receives each
 * value that setSelectedItem stores.
 */
package com.compass.compassapp.compassfree;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.compass.compassapp.compassfree.model.ModelCompass;

/**
 * Activity-scoped holder of the compass skin chosen on the change-compass screen.
 */
public class MyViewModel extends ViewModel {
    private final MutableLiveData<ModelCompass> selectedItem = new MutableLiveData<>();

    public void setSelectedItem(ModelCompass compass) {
        // setValue must run on the main thread; active observers get the new skin at once, and
        // later observers get the latest value when they start.
        selectedItem.setValue(compass);
    }

    public LiveData<ModelCompass> getSelectedItem() {
        return selectedItem;
    }
}
