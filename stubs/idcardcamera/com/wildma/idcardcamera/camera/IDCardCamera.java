/*
 * Keeps only create, openCamera and getImagePath of the library's entry class, and openCamera only
 * starts the stub screen.
 */
package com.wildma.idcardcamera.camera;

import android.app.Activity;
import android.content.Intent;

/**
 * Stand-in for com.github.wildma:IDCardCamera, which no registry here serves. openCamera opens
 * CameraActivity for result, with the card side as the request code; the picture's path comes
 * back with result code 17.
 */
public class IDCardCamera {

    public static final int TYPE_IDCARD_FRONT = 1;
    public static final int TYPE_IDCARD_BACK = 2;
    public static final int RESULT_CODE = 17;
    static final String TAKE_TYPE = "take_type";
    static final String IMAGE_PATH = "image_path";

    private final Activity activity;

    private IDCardCamera(Activity activity) {
        this.activity = activity;
    }

    public static IDCardCamera create(Activity activity) {
        return new IDCardCamera(activity);
    }

    public void openCamera(int type) {
        activity.startActivityForResult(new Intent(activity, CameraActivity.class).putExtra(TAKE_TYPE, type), type);
    }

    /**
     * The absolute path of the card picture, or null when the result carries none.
     */
    public static String getImagePath(Intent data) {
        return data == null ? null : data.getStringExtra(IMAGE_PATH);
    }
}
