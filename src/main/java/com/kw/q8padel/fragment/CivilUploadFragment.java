/*
 * Lets the user photograph the front and back of a civil ID card, uploads each image to the
 * server, and returns the matching civil number to the fragment that opened this screen. Image
 * results reach the fragment through callbacks registered on SplashActivity. Those callbacks route
 * a file path to the front or back upload method. Each upload fills frontId/frontName or
 * backId/backName from the server reply. The upload button then accepts the result only when both
 * sides have been read and report the same civil number, saves it in AppSession and hands it back
 * through the target fragment's onActivityResult.
 */
package com.kw.q8padel.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.InflateException;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;

import com.github.dhaval2404.imagepicker.ImagePicker;
import com.google.gson.Gson;
import com.kw.q8padel.R;
import com.kw.q8padel.SplashActivity;
import com.kw.q8padel.dialog.DialogProgress;
import com.kw.q8padel.network.NetworkClient;
import com.kw.q8padel.network.ProgressRequestBody;
import com.kw.q8padel.network.response.ItemsUploadProfilePic;
import com.kw.q8padel.util.AppSession;
import com.kw.q8padel.util.FileUtils;
import com.kw.q8padel.util.NetworkState;
import com.kw.q8padel.util.StatusBarColor;
import com.wildma.idcardcamera.camera.IDCardCamera;

import java.io.File;
import java.util.ArrayList;

import okhttp3.MultipartBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The host activity must be a SplashActivity, because onViewCreated and onClick cast to it; the
 * target fragment and request code must be set before the upload button is pressed, or
 * getTargetFragment() returns null there.
 */
public class CivilUploadFragment extends BaseFragment implements View.OnClickListener {
    public static final String TAG = "SplashActivity";


    private ImageView ivBack;
    private Button btnUpload;
    private ImageView ivFrontImg,ivBackImg;
    /**
     * A single progress dialog is shared by the front and back uploads, so starting either upload,
     * or any response to either, dismisses whatever dialog is currently showing.
     */
    private DialogProgress dialogProgress;
    private TextView tvFront,tvBack,tvFrontCivil,tvBackCivil;
    private RelativeLayout rlFront,rlBack;
    private String civil = "";
    private Activity mActivity;
    /**
     * Stored by the result callback but not read anywhere in this class.
     */
    private Uri picUri;
    /**
     * Civil numbers returned by the server for each side; they stay empty until that side's upload
     * succeeds with a true status, which is what the upload button tests.
     */
    String frontId = "";
    String backId = "";
    /**
     * Server-side file names from the upload replies, saved to AppSession and sent back with the
     * result.
     */
    String frontName = "";
    String backName = "";
    private Context context;
    private AppSession appSession;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // If inflation throws InflateException the stack trace is printed and null is returned, so
        // no view is created and onViewCreated is not called.
        View view = null;
        try {
            view = inflater.inflate(R.layout.fragment_civil_upload,container,false);
        } catch (InflateException e) {
            e.printStackTrace();
        }
        return view;


    }

    @Override
    public void onResume() {
        super.onResume();

        // Window.setStatusBarColor exists only from API 21, hence the version guard; it is
        // repeated on every resume so the bar turns white again after returning from the camera.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getActivity().getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getActivity().getResources().getColor(R.color.white));
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Both context and mActivity hold the same host activity; all later toasts, dialogs and
        // camera launches depend on them being set here first.
        context=getActivity();
        mActivity=getActivity();
        // The callbacks are registered before the views are bound, so an activity result that
        // arrives is routed to this instance's upload methods.
        appSession=AppSession.getInstance(context);

        ((SplashActivity)getActivity()).setPermissionCallbackCAMERA(permissionCallback);
        ((SplashActivity)getActivity()).setActivityResultCallback(activityResultCallback);

        StatusBarColor.darkenStatusBar(mActivity,R.color.white);
        initView(view);

    }

    /**
     * Binds the views and wires the listeners. Tapping a card area opens the ID-card camera, and
     * the upload button validates the two stored civil numbers.
     */
    private void initView(View view){
        ivBack=(ImageView)view.findViewById(R.id.iv_back);
        btnUpload=(Button)view.findViewById(R.id.btn_upload);

        ivBack.setOnClickListener(this);

        ivFrontImg=(ImageView)view.findViewById(R.id.iv_front_img);
        ivBackImg=(ImageView)view.findViewById(R.id.iv_back_img);
        tvBack=(TextView)view.findViewById(R.id.tv_back);
        tvFront=(TextView)view.findViewById(R.id.tv_front);
        tvFrontCivil=(TextView)view.findViewById(R.id.tv_front_civil);
        tvBackCivil=(TextView)view.findViewById(R.id.tv_back_civil);
        rlFront=(RelativeLayout)view.findViewById(R.id.rl_front);
        rlBack=(RelativeLayout)view.findViewById(R.id.rl_back);

        // The camera is opened on the activity, not the fragment, so any capture result is
        // delivered to the activity and can only reach this fragment through
        // activityResultCallback.
        rlFront.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IDCardCamera.create(mActivity).openCamera(IDCardCamera.TYPE_IDCARD_FRONT);
            }
        });

        rlBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IDCardCamera.create(mActivity).openCamera(IDCardCamera.TYPE_IDCARD_BACK);

            }
        });

        // Checks are made in order: front present, back present, then equal. For example, front
        // "123" and back "123" are accepted, while front "123" and back "124" show the mismatch
        // dialog.
        btnUpload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // TextUtils.isEmpty covers both null and "", and the fields start as "" until a
                // successful upload.
                if(TextUtils.isEmpty(frontId)){
                    ArrayList<String> stringList = new ArrayList<String>();
                    stringList.add(getResources().getString(R.string.please_verify_front_side_first));
                    dialogValidation(context, "", "", stringList);
                }else if(TextUtils.isEmpty(backId)){
                    ArrayList<String> stringList = new ArrayList<String>();
                    stringList.add(getResources().getString(R.string.please_verify_back_side));
                    dialogValidation(context, "", "", stringList);
                }else if(frontId.equals(backId)){
                    // Front and back must report the same civil number, so saving frontId also
                    // stands for backId.
                    appSession.setCivil(frontId);
                    appSession.setBack(backName);
                    appSession.setFront(frontName);
                    Intent intent = new Intent(context, CivilUploadFragment.class);
                    intent.putExtra("frontId", frontId);
                    intent.putExtra("backName", backName);
                    intent.putExtra("frontName", frontName);
                    // The result is delivered by calling the target fragment's onActivityResult
                    // directly with RESULT_OK; the intent serves only as a carrier for the three
                    // extras.
                    getTargetFragment().onActivityResult(getTargetRequestCode(), Activity.RESULT_OK, intent);
                    // Pops this screen after the result is delivered, returning to the fragment
                    // that requested it.
                    getFragmentManager().popBackStack();
                }else{
                    ArrayList<String> stringList = new ArrayList<String>();
                    stringList.add(getResources().getString(R.string.civil_id_not_matched_please_check));
                    dialogValidation(context, "", "", stringList);
                }
            }
        });

    }

    /**
     * Passed to SplashActivity so it can start the camera picker on this fragment's behalf,
     * presumably once camera permission is available.
     */
    public interface PermissionCallback {
        void doProcess();
    }


    private PermissionCallback permissionCallback = new PermissionCallback() {
        @Override
        public void doProcess() {
            // Opens a camera-only picker with cropping, compression to 1024 and a 1080x1080 cap,
            // started with request code 100, the same code checkCameraPermission uses for the
            // front side.
            ImagePicker.with(mActivity)
                    .crop()
                    .cameraOnly()
                    .compress(1024)
                    .maxResultSize(1080, 1080)
                    .start(100);
        }
    };


    /**
     * Only ivBack has this class registered as its listener in initView, so the iv_logo case is
     * reached only if another view is given this listener.
     */
    @Override
    public void onClick(View view) {
        switch(view.getId()){

            case R.id.iv_logo:
            case R.id.iv_back:
                // context was set from getActivity(), so the cast relies on the host being a
                // SplashActivity; the null check covers onClick before onViewCreated has run.
                SplashActivity activity = (SplashActivity) context;
                if (activity != null) {
                    activity.onBackPressed();
                }


                break;

                default:
                    break;
        }
    }

    /**
     * Implemented below and given to SplashActivity; frontOrBack chooses which side's upload runs,
     * and image_path is the local file to send.
     */
    public interface ActivityResultCallback {
        void doActivityProcess(Uri picUri ,String frontOrBack, String image_path);
    }

    private ActivityResultCallback activityResultCallback = new ActivityResultCallback() {
        @Override
        public void doActivityProcess(Uri picUri ,String frontOrBack, String image_path) {
            System.out.println("AP:---URI");

            CivilUploadFragment.this.picUri = picUri;
            // The empty string selects the front upload and exactly "Back" selects the back
            // upload; any other value, such as "back", does nothing. A null frontOrBack would
            // throw here.
            if(frontOrBack.equals("")){
                uploadProfileImageGallery(image_path);
            }else if(frontOrBack.equals("Back")){
                uploadProfileImageGalleryBack(image_path);
            }


        }
    };


    /**
     * Launches the front-side picker with request code 100. On API 23 and above, all three camera
     * and storage permissions must be granted first; otherwise they are requested with code 1 and
     * the picker is not opened by this call. Below API 23, permissions are granted at install, so
     * the picker opens at once. Any exception is only printed.
     */
    public void checkCameraPermission() {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (mActivity.checkSelfPermission(Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED &&
                        mActivity.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED &&
                        mActivity.checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {

                    ImagePicker.with(mActivity)
                            .crop()
                            .cameraOnly()
                            .compress(1024)
                            .maxResultSize(1080, 1080)
                            .start(100);

                } else {
                    ActivityCompat.requestPermissions(mActivity,
                            new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE},
                            1);
                }
            } else {
                ImagePicker.with(mActivity)
                        .crop()
                        .cameraOnly()
                        .compress(1024)
                        .maxResultSize(1080, 1080)
                        .start(100);
            }
        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    /**
     * Same flow as checkCameraPermission, but the picker uses request code 102 so the back-side
     * result can be told apart. The permission request still uses code 1, so the permission result
     * alone does not show which side asked.
     */
    public void checkCameraPermissionBack() {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (mActivity.checkSelfPermission(Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED &&
                        mActivity.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED &&
                        mActivity.checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {

                    ImagePicker.with(mActivity)
                            .crop()
                            .cameraOnly()
                            .compress(1024)
                            .maxResultSize(1080, 1080)
                            .start(102);
                } else {
                    ActivityCompat.requestPermissions(mActivity,
                            new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE},
                            1);
                }
            } else {
                ImagePicker.with(mActivity)
                        .crop()
                        .cameraOnly()
                        .compress(1024)
                        .maxResultSize(1080, 1080)
                        .start(102);
            }
        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    /**
     * Resolves a content Uri to a file path through the MediaStore DATA column. When the resolver
     * returns no cursor, as with a plain file Uri, the Uri's own path is returned instead.
     */
    public String getRealPathFromUri(Uri imageUri, Activity context) {
        String[] proj = {MediaStore.Images.Media.DATA};
        Cursor cursor = context.getContentResolver().query(imageUri, proj, null, null, null);
        if (cursor == null) {
            return imageUri.getPath();
        } else {
            // Only the first row is read, since a single image Uri is expected to match one row;
            // the cursor is closed before returning.
            cursor.moveToFirst();
            int idx = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
            String path = cursor.getString(idx);
            cursor.close();
            return path;
        }
    }

    /*
     *  upload the front side image of the civil id
     * */
    public void uploadProfileImageGallery(final String image_path)
    {
        System.out.println("AP:--File Path: " + image_path);
        // A null path or a file that FileUtils rejects goes straight to the final else, which
        // shows the upload-failed toast without any network call.
        if (image_path != null && FileUtils.isValidImageFile(image_path))
        {
            if (NetworkState.checkConnection(mActivity)) {
                File yourFile = new File(image_path);
                // Any dialog still showing from an earlier upload is dismissed before being
                // replaced, so the reference to it is not lost while it stays on screen.
                if(dialogProgress != null && dialogProgress.isShowing()){
                    dialogProgress.dismiss();
                }
                dialogProgress = new DialogProgress(context);

                dialogProgress.show();

                // The body streams the file as image/jpeg and reports progress percentages, which
                // are only logged; the error and finish hooks do nothing, so the outcome is
                // handled only in the Retrofit callback.
                ProgressRequestBody fileBody = new ProgressRequestBody("image/jpeg", yourFile, new ProgressRequestBody.UploadCallbacks() {
                    @Override
                    public void onProgressUpdate(int percentage) {

                        System.out.println("AP:--percentage>>>>>>>" + percentage);
                    }

                    @Override
                    public void onError() {

                    }

                    @Override
                    public void onFinish() {

                    }
                });
                // The server reads the image from the multipart field "file_name", with the local
                // file name as the part's filename.
                MultipartBody.Part filePart = MultipartBody.Part.createFormData("file_name", yourFile.getName(), fileBody);
                // enqueue runs the request off the main thread and delivers onResponse or
                // onFailure on the main thread, which is why views can be updated directly.
                NetworkClient.getInstance().updateCivilPic(filePart).enqueue(new Callback<ItemsUploadProfilePic>() {
                    @Override
                    public void onResponse(Call<ItemsUploadProfilePic> call, Response<ItemsUploadProfilePic> response) {

                        // Skips the whole response if the fragment has been detached meanwhile,
                        // because getResources() and the views would no longer be usable.
                        if (isAdded()) {

                            try {
                                if (response.isSuccessful()) {

                                    if(dialogProgress != null && dialogProgress.isShowing()){
                                        dialogProgress.dismiss();
                                    }

                                    System.out.println("Response --->" + new Gson().toJson(response.body()));
                                    // A successful HTTP reply can still carry status false, for
                                    // example when no civil number is read from the image; the
                                    // server's message is then shown and frontId stays unchanged.
                                    if (response.body().isStatus()) {
                                        tvFront.setVisibility(View.GONE);
                                        ivFrontImg.setVisibility(View.VISIBLE);
                                        tvFrontCivil.setText(response.body().getCivilNo());
                                        frontName = response.body().getFileName();
                                        // Setting frontId here is what lets the upload button's
                                        // first check pass; a later successful upload of the front
                                        // overwrites both the number and the file name.
                                        frontId = response.body().getCivilNo();
                                        // The preview is decoded from the local file, not
                                        // downloaded, so it shows exactly the image that was sent.
                                        Bitmap bt = BitmapFactory.decodeFile(image_path);
                                        ivFrontImg.setImageBitmap(bt);

                                    } else {
                                        Toast.makeText(context,response.body().getMessage(), Toast.LENGTH_SHORT).show();
                                    }

                                } else {
                                    // For a non-2xx reply Retrofit puts the payload in
                                    // errorBody(), so body() is usually null here and the catch
                                    // block below ends up showing the fallback message.
                                    if(dialogProgress != null && dialogProgress.isShowing()){
                                        dialogProgress.dismiss();
                                    }
                                    System.out.println("AP:---catch");
                                    Toast.makeText(context, response.body().getMessage(), Toast.LENGTH_SHORT).show();
                                }

                            } catch (Exception e) {

                                // Any failure in handling the reply lands here, including a null
                                // body or views already cleared; the dialog is closed so it does
                                // not stay on screen.
                                System.out.println("AP:---catch");
                                if(dialogProgress != null && dialogProgress.isShowing()){
                                    dialogProgress.dismiss();
                                }
                                // error responses carry no body
                                String message = response.body() != null ? response.body().getMessage() : getResources().getString(R.string.file_upload_failed);
                                Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<ItemsUploadProfilePic> call, Throwable t) {

                        // onFailure covers transport problems such as no connection, a timeout or
                        // an unparseable reply; only a generic toast is shown and the stored IDs
                        // stay as they were.
                        if (isAdded()) {
                            try {
                                System.out.println("AP:---onfailure");
                                if(dialogProgress != null && dialogProgress.isShowing()){
                                    dialogProgress.dismiss();
                                }
                                Toast.makeText(context, getResources().getString(R.string.file_upload_failed), Toast.LENGTH_SHORT).show();

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });
            } else {
                // The dialog is created only after the connection check, so this dismissal can
                // only close one left over from an earlier upload.
                if(dialogProgress != null && dialogProgress.isShowing()){
                    dialogProgress.dismiss();
                }
                Toast.makeText(context, getResources().getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
            }

        } else {
            if(dialogProgress != null && dialogProgress.isShowing()){
                dialogProgress.dismiss();
            }
            Toast.makeText(context, getResources().getString(R.string.file_upload_failed), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Mirrors uploadProfileImageGallery for the back side. It posts to updateCivilPicBack and, on
     * success, fills backId and backName and the back preview instead of the front ones.
     */
    public void uploadProfileImageGalleryBack(final String image_path)
    {
        System.out.println("AP:--File Path: " + image_path);
        if (image_path != null && FileUtils.isValidImageFile(image_path))
        {
            if (NetworkState.checkConnection(mActivity)) {
                File yourFile = new File(image_path);
                // The front and back uploads share this dialog field, so starting a back upload
                // while a front upload is running closes the front's dialog early.
                if(dialogProgress != null && dialogProgress.isShowing()){
                    dialogProgress.dismiss();
                }
                dialogProgress = new DialogProgress(context);

                dialogProgress.show();

                ProgressRequestBody fileBody = new ProgressRequestBody("image/jpeg", yourFile, new ProgressRequestBody.UploadCallbacks() {
                    @Override
                    public void onProgressUpdate(int percentage) {

                        System.out.println("AP:--percentage>>>>>>>" + percentage);
                    }

                    @Override
                    public void onError() {

                    }

                    @Override
                    public void onFinish() {

                    }
                });
                MultipartBody.Part filePart = MultipartBody.Part.createFormData("file_name", yourFile.getName(), fileBody);
                // Response handling matches the front upload: the isAdded guard, a status check on
                // a successful reply, and a fallback message when the body is missing.
                NetworkClient.getInstance().updateCivilPicBack(filePart).enqueue(new Callback<ItemsUploadProfilePic>() {
                    @Override
                    public void onResponse(Call<ItemsUploadProfilePic> call, Response<ItemsUploadProfilePic> response) {

                        if (isAdded()) {

                            try {
                                if (response.isSuccessful()) {

                                    if(dialogProgress != null && dialogProgress.isShowing()){
                                        dialogProgress.dismiss();
                                    }

                                    System.out.println("Response --->" + new Gson().toJson(response.body()));
                                    if (response.body().isStatus()) {
                                        tvBack.setVisibility(View.GONE);
                                        ivBackImg.setVisibility(View.VISIBLE);
                                        tvBackCivil.setText(response.body().getCivilNo());
                                        // backId must equal frontId exactly (String.equals, case-
                                        // and space-sensitive) for the upload button to accept the
                                        // pair.
                                        backId = response.body().getCivilNo();
                                        backName = response.body().getFileName();
                                        Bitmap bt = BitmapFactory.decodeFile(image_path);
                                        ivBackImg.setImageBitmap(bt);

                                    } else {
                                        Toast.makeText(context,response.body().getMessage(), Toast.LENGTH_SHORT).show();
                                    }

                                } else {
                                    if(dialogProgress != null && dialogProgress.isShowing()){
                                        dialogProgress.dismiss();
                                    }
                                    System.out.println("AP:---catch");
                                    Toast.makeText(context, response.body().getMessage(), Toast.LENGTH_SHORT).show();
                                }

                            } catch (Exception e) {

                                System.out.println("AP:---catch");
                                if(dialogProgress != null && dialogProgress.isShowing()){
                                    dialogProgress.dismiss();
                                }
                                // error responses carry no body
                                String message = response.body() != null ? response.body().getMessage() : getResources().getString(R.string.file_upload_failed);
                                Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<ItemsUploadProfilePic> call, Throwable t) {

                        if (isAdded()) {
                            try {
                                System.out.println("AP:---onfailure");
                                if(dialogProgress != null && dialogProgress.isShowing()){
                                    dialogProgress.dismiss();
                                }
                                Toast.makeText(context, getResources().getString(R.string.file_upload_failed), Toast.LENGTH_SHORT).show();

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });
            } else {
                if(dialogProgress != null && dialogProgress.isShowing()){
                    dialogProgress.dismiss();
                }
                Toast.makeText(context, getResources().getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
            }

        } else {
            if(dialogProgress != null && dialogProgress.isShowing()){
                dialogProgress.dismiss();
            }
            Toast.makeText(context, getResources().getString(R.string.file_upload_failed), Toast.LENGTH_SHORT).show();
        }
    }


}
