/*
 * Turns an AdMob load-failure code into a short readable message for the ad callbacks.
 */
package com.dorlator.admob;

import com.google.android.gms.ads.AdRequest;

public class AdmobHolder {

    public static String getMessageFromAdmobErrorCode(int code) {
        switch (code) {
            case AdRequest.ERROR_CODE_INTERNAL_ERROR:
                return "Internal error";
            case AdRequest.ERROR_CODE_INVALID_REQUEST:
                return "Invalid request";
            case AdRequest.ERROR_CODE_NETWORK_ERROR:
                return "Network error";
            case AdRequest.ERROR_CODE_NO_FILL:
                return "No fill";
            // Any other code falls back to Unknown error, so the result is never null.
            default:
                return "Unknown error";
        }
    }
}
