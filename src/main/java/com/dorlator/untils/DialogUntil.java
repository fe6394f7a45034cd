package com.dorlator.untils;

/**
 * Base of the ad loaders that may show the AdDialog loading dialog.
 */
public class DialogUntil {

    public void hideDialog() {
        AdDialog.getInstance().hideLoading();
    }
}
