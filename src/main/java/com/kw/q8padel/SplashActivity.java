package com.kw.q8padel;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.ContactsContract;
import android.text.TextUtils;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.kw.q8padel.fragment.CivilUploadFragment;
import com.kw.q8padel.fragment.SplashFragment;
import com.kw.q8padel.locale.LanguageHelper;
import com.kw.q8padel.network.NetworkClient;
import com.kw.q8padel.network.response.UserLoginInfo;
import com.kw.q8padel.util.NetworkState;
import com.kw.q8padel.util.Utility;
import com.wildma.idcardcamera.camera.IDCardCamera;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Launcher. Hosts the splash, login, register, OTP and civil ID screens in fragment_container,
 * uploads the phone's contacts once READ_CONTACTS is granted, and passes permission and camera
 * results on to CivilUploadFragment the way MainActivity does for CivilUploadFragmentMainActivity.
 */
public class SplashActivity extends AppCompatActivity {
    public static final int PERMISSIONS_REQUEST_READ_CONTACTS = 100;
    private CivilUploadFragment.PermissionCallback permissionCallbackCAMERA;
    private CivilUploadFragment.ActivityResultCallback activityResultCallback;
    Cursor cursor;
    ArrayList<String> vCard;
    String vfile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        // A recreated activity gets its fragments back from the saved state.
        if (savedInstanceState == null) {
            SplashFragment fragment = new SplashFragment();
            // The launch extras (push payload, INVALID_TOCKEN) are handed on to MainActivity.
            fragment.setArguments(getIntent().getExtras());
            FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = fm.beginTransaction();
            fragmentTransaction.replace(R.id.fragment_container, fragment, "SplashFragment");
            fragmentTransaction.commit();
        }
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(LanguageHelper.onAttach(newBase));
    }

    /**
     * Uploads the contacts at once when READ_CONTACTS is held, otherwise asks for it; the upload
     * then runs from onRequestPermissionsResult.
     */
    public void requestContactPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                && checkSelfPermission(Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_CONTACTS}, PERMISSIONS_REQUEST_READ_CONTACTS);
        } else {
            uploadContacts();
        }
    }

    /**
     * Reads every phone number with its contact name as a vCard and posts them all in one JSON
     * body: {"file_name": "...vcf", "contacts": ["BEGIN:VCARD...", ...]}.
     */
    private void uploadContacts() {
        if (!NetworkState.checkConnection(this)) {
            return;
        }
        vCard = new ArrayList<>();
        vfile = "Contacts_" + System.currentTimeMillis() + ".vcf";
        try {
            cursor = getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                    new String[]{ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME, ContactsContract.CommonDataKinds.Phone.NUMBER},
                    null, null, null);
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    String name = cursor.getString(0);
                    String phone = cursor.getString(1);
                    if (!TextUtils.isEmpty(phone)) {
                        vCard.add("BEGIN:VCARD\nVERSION:3.0\nFN:" + Utility.removeNullContent(name) + "\nTEL:" + phone + "\nEND:VCARD\n");
                    }
                }
                cursor.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (vCard.isEmpty()) {
            return;
        }
        JsonArray contacts = new JsonArray();
        for (String card : vCard) {
            contacts.add(card);
        }
        JsonObject body = new JsonObject();
        body.addProperty("file_name", vfile);
        body.add("contacts", contacts);
        Utility.log(getClass().getName(), "Contacts : " + vCard.size());
        NetworkClient.getInstance().uploadContact(body).enqueue(new Callback<UserLoginInfo>() {
            @Override
            public void onResponse(Call<UserLoginInfo> call, Response<UserLoginInfo> response) {
                System.out.println("AP:---->>" + response);
            }

            @Override
            public void onFailure(Call<UserLoginInfo> call, Throwable t) {
                call.cancel();
                System.out.println("AP:---->>" + t.getMessage());
            }
        });
    }

    //Civil ID
    public void setPermissionCallbackCAMERA(CivilUploadFragment.PermissionCallback permissionCallback) {
        this.permissionCallbackCAMERA = permissionCallback;
    }

    public void setActivityResultCallback(CivilUploadFragment.ActivityResultCallback activityResultCallback) {
        this.activityResultCallback = activityResultCallback;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        try {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                if (requestCode == PERMISSIONS_REQUEST_READ_CONTACTS) {
                    uploadContacts();
                    return;
                }
                Handler mainHandler = new Handler(Looper.getMainLooper());
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (permissionCallbackCAMERA != null) {
                            permissionCallbackCAMERA.doProcess();
                        }
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == IDCardCamera.RESULT_CODE) {
            String imagePath = IDCardCamera.getImagePath(data);
            if (!TextUtils.isEmpty(imagePath)) {
                if (requestCode == IDCardCamera.TYPE_IDCARD_FRONT) {
                    if (activityResultCallback != null) {
                        activityResultCallback.doActivityProcess(data.getData(), "", imagePath);
                    }
                } else if (requestCode == IDCardCamera.TYPE_IDCARD_BACK) {
                    if (activityResultCallback != null) {
                        activityResultCallback.doActivityProcess(data.getData(), "Back", imagePath);
                    }
                }
            }
        }
    }
}
