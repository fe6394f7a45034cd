package com.dorlator.untils;

public class Constants {
    /**
     * When true, the ad classes use Google's test ad unit ids instead of the real ones.
     */
    public static boolean isDebugMode = false;
}
