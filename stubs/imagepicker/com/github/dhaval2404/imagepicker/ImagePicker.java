/*
 * The builder ignores every option, and start only opens ImagePickerActivity with the caller's
 * request code.
 */
package com.github.dhaval2404.imagepicker;

import android.app.Activity;
import android.content.Intent;

/**
 * Stand-in for com.github.dhaval2404:imagepicker, which no registry here serves. It keeps only the
 * builder calls the app makes; start opens ImagePickerActivity for result in place of the camera.
 */
public class ImagePicker {

    private final Activity activity;

    private ImagePicker(Activity activity) {
        this.activity = activity;
    }

    public static ImagePicker with(Activity activity) {
        return new ImagePicker(activity);
    }

    /**
     * Crop, camera-only, compress and size options do not change the stand-in's small picture.
     */
    public ImagePicker crop() {
        return this;
    }

    public ImagePicker cameraOnly() {
        return this;
    }

    public ImagePicker compress(int maxSizeKb) {
        return this;
    }

    public ImagePicker maxResultSize(int width, int height) {
        return this;
    }

    public void start(int requestCode) {
        activity.startActivityForResult(new Intent(activity, ImagePickerActivity.class), requestCode);
    }
}
