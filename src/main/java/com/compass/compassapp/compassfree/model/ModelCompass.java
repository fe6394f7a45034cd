package com.compass.compassapp.compassfree.model;

/**
 * A compass skin: its name, the dial image, the azimuth image drawn over it, and whether it is
 * unlocked. Stored in Hawk, so it keeps plain fields.
 */
public class ModelCompass {
    private String nameCompass;
    private int imageCOmpass;
    private int imageAzimuth;
    private boolean active;

    public ModelCompass(String nameCompass, int imageCOmpass, int imageAzimuth, boolean active) {
        this.nameCompass = nameCompass;
        this.imageCOmpass = imageCOmpass;
        this.imageAzimuth = imageAzimuth;
        this.active = active;
    }

    public String getNameCompass() {
        return nameCompass;
    }

    public int getImageCOmpass() {
        return imageCOmpass;
    }

    public int getImageAzimuth() {
        return imageAzimuth;
    }

    public boolean isActive() {
        return active;
    }
}
