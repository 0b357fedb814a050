/*
 * Unlike the library's screen, which shows a camera preview for the user to photograph the card,
 * this one has no user step: it draws a synthetic card and returns its result within onCreate.
 */
package com.wildma.idcardcamera.camera;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

/**
 * Stand-in for the IDCardCamera library's camera screen: it draws a small civil ID card carrying
 * the number from system property "idcardcamera.card_number", saves it as a JPEG in the app's own
 * files and returns result code 17 with the file's path. The number is also written as a JPEG
 * comment segment "civil_id:NUMBER" right after SOI, where the backend stand-in reads it back.
 */
public class CameraActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String number = System.getProperty("idcardcamera.card_number", "289010112345");
        boolean front = getIntent().getIntExtra(IDCardCamera.TAKE_TYPE, IDCardCamera.TYPE_IDCARD_FRONT) == IDCardCamera.TYPE_IDCARD_FRONT;
        Bitmap card = Bitmap.createBitmap(320, 200, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(card);
        canvas.drawColor(front ? Color.rgb(0, 122, 61) : Color.rgb(206, 17, 38));
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.WHITE);
        paint.setTextSize(30);
        canvas.drawText(number, 24, 110, paint);
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        card.compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
        File file = new File(getFilesDir(), "idcard_" + (front ? "front_" : "back_") + System.currentTimeMillis() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(withComment(jpeg.toByteArray(), "civil_id:" + number));
            setResult(IDCardCamera.RESULT_CODE, new Intent().putExtra(IDCardCamera.IMAGE_PATH, file.getAbsolutePath()));
        } catch (IOException e) {
            setResult(RESULT_CANCELED);
        }
        finish();
    }

    /**
     * Inserts a COM segment (0xFF 0xFE, a 2-byte big-endian length that counts itself, then the
     * ASCII text) right after the JPEG's SOI marker.
     */
    private static byte[] withComment(byte[] jpeg, String text) {
        byte[] ascii = text.getBytes(StandardCharsets.US_ASCII);
        int at = jpeg.length > 1 && (jpeg[0] & 0xFF) == 0xFF && (jpeg[1] & 0xFF) == 0xD8 ? 2 : 0;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(jpeg, 0, at);
        out.write(0xFF);
        out.write(0xFE);
        out.write((ascii.length + 2) >> 8);
        out.write((ascii.length + 2) & 0xFF);
        out.write(ascii, 0, ascii.length);
        out.write(jpeg, at, jpeg.length - at);
        return out.toByteArray();
    }
}
