package com.dorlator.server;

/**
 * One ad slot: its ad unit id, the network that serves it ("GOOGLE", ...), the ad type
 * ("BANNER", "BANNER_ADAPTIVE", "INTERSTITIAL", ...) and the size name ("BANNER_320x50",
 * "MEDIUM_RECTANGLE_300x250", "Default", ...).
 */
public class AdsChild {
    private final String adsID;
    private final String network;
    private final String type;
    private final String size;

    /**
     * extra is accepted for the callers' five-argument form ("Default" everywhere) and not used.
     */
    public AdsChild(String adsID, String network, String type, String size, String extra) {
        this.adsID = adsID;
        this.network = network;
        this.type = type;
        this.size = size;
    }

    public String getAdsID() {
        return adsID;
    }

    public String getNetwork() {
        return network;
    }

    public String getType() {
        return type;
    }

    public String getSize() {
        return size;
    }
}
