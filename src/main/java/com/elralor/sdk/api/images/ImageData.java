package com.elralor.sdk.api.images;

import android.graphics.Bitmap;
import android.graphics.Rect;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * Contains the information related to the imaging data acquisition.
 *
 */
public class ImageData implements Serializable{
    /**
     * Acquired image.
     */
    public final Bitmap image;
    /**
     * Region of the acquired image. Can be Rect(0, 0, 0, 0).
     */
    public final Rect roi;
    /**
     * Image validity;
     */
    public final int imageValidity;
    /**
     * Other image parameters.
     */
    public final JSONObject parameters;

    /**
     * Leaves parameters null, so callers of getParameters() must handle a missing value.
     */
    public ImageData(Bitmap image, Rect roi, int imageValidity) {
        this(image, roi, imageValidity, null);
    }

    /**
     * All references are stored as given. The Bitmap, Rect and JSONObject are not copied, so
     * mutating them later also changes this object.
     */
    public ImageData(Bitmap image, Rect roi, int imageValidity, JSONObject parameters) {
        this.image = image;
        this.roi = roi;
        this.imageValidity = imageValidity;
        this.parameters = parameters;
    }

    /**
     * @return Acquired image.
     */
    public Bitmap getImage() {
        return image;
    }

    /**
     * @return Image validity.
     */
    public int getImageValidity() {
        return imageValidity;
    }

    /**
     * @return Other image parameters.
     */
    public JSONObject getParameters() {
        return parameters;
    }

    /**
     * @return Region of the acquired image. Can return Rect(0, 0, 0, 0).
     */
    public Rect getROI() {
        return roi;
    }
}
