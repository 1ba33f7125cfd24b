package com.elralor.sdk.processing;

import android.graphics.Rect;

/**
 * What the engine gives back for one processed frame: the region of interest, the image validity
 * code, face angles [yaw, roll, pitch], mean image RGB [red, green, blue] and the face distance.
 */
public class CoreProcessResult {
    private final Rect roi;
    private final int imageValidity;
    private final double[] faceAngles;
    private final double[] imageRGB;
    private final double faceDistance;

    public CoreProcessResult(Rect roi, int imageValidity, double[] faceAngles, double[] imageRGB, double faceDistance) {
        this.roi = roi;
        this.imageValidity = imageValidity;
        this.faceAngles = faceAngles;
        this.imageRGB = imageRGB;
        this.faceDistance = faceDistance;
    }

    public Rect getROI() {
        return roi;
    }

    public int getImageValidity() {
        return imageValidity;
    }

    public double[] getFaceAngles() {
        return faceAngles;
    }

    public double[] getImageRGB() {
        return imageRGB;
    }

    public double getFaceDistance() {
        return faceDistance;
    }
}
