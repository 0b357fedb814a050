/*
 * Lets a signed-in user photograph the front and back of a civil ID card, uploads each side to the
 * server separately, and then submits both results as a KYC request. Tapping a card tile opens the
 * ID-card camera. activityResultCallback is registered with the host MainActivity; it takes a
 * captured image's path and picks the front or back upload by its from tag. A successful upload
 * stores that side's civil number and server file name in frontId/frontName or backId/backName.
 * The upload button submits only when both numbers are present and equal. The uploads and the KYC
 * call share one dialogProgress field, so each starts by dismissing any dialog still showing.
 */
package com.kw.q8padel.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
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

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import com.github.dhaval2404.imagepicker.ImagePicker;
import com.google.gson.Gson;
import com.kw.q8padel.MainActivity;
import com.kw.q8padel.R;
import com.kw.q8padel.dialog.DialogProgress;
import com.kw.q8padel.locale.LanguageHelper;
import com.kw.q8padel.network.NetworkClient;
import com.kw.q8padel.network.ProgressRequestBody;
import com.kw.q8padel.network.response.ItemsUploadProfilePic;
import com.kw.q8padel.network.response.LoginData;
import com.kw.q8padel.util.AppSession;
import com.kw.q8padel.util.FileUtils;
import com.kw.q8padel.util.NetworkState;
import com.kw.q8padel.util.StatusBarColor;
import com.kw.q8padel.util.Utility;
import com.wildma.idcardcamera.camera.IDCardCamera;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

import okhttp3.MultipartBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Fragment that must be hosted by MainActivity, since onViewCreated, onResume and the KYC success
 * path cast the host to it. It implements OnClickListener for the back arrow. The card tiles and
 * the upload button get their own anonymous listeners.
 */
public class CivilUploadFragmentMainActivity extends BaseFragment implements View.OnClickListener {
    public static final String TAG = "MainActivity";
    private ImageView ivBack;
    private Button btnUpload;
    private Context context;
    private Activity mActivity;
    /**
     * Session store that supplies the user id and session token sent with KYC. The verified civil
     * number and both file names are saved here before submission.
     */
    private AppSession appSession;

    /**
     * Shared by both uploads and submitKyc. Each replaces it with a new dialog after dismissing
     * the old one, and each callback dismisses whichever dialog the field holds when the reply
     * arrives.
     */
    private DialogProgress dialogProgress;
    /**
     * Set to the URI handed to activityResultCallback. The uploads themselves use only the file
     * path.
     */
    private Uri picUri;
    private ImageView ivFrontImg;
    private ImageView ivBackImg;
    private String civil="";
    private TextView tvFront;
    private TextView tvBack;
    private TextView tvFrontCivil;
    private TextView tvBackCivil;
    private RelativeLayout rlFront;
    private RelativeLayout rlBack;
    /**
     * Civil number the server read from the front image. It stays empty until a front upload
     * returns status true, and the upload button refuses to submit while it is empty.
     */
    String frontId="";
    /**
     * Civil number the server read from the back image. It must be non-empty and exactly equal to
     * frontId before anything is submitted.
     */
    String backId="";
    /**
     * Server file name of the uploaded front image. It is sent as civil_image in submitKyc and
     * saved to the session.
     */
    String frontName="";
    /**
     * Server file name of the uploaded back image. It is sent as civil_back_image in submitKyc and
     * saved to the session.
     */
    String backName="";

    /**
     * Callback type the host activity can use to start the camera capture. The fragment supplies
     * its implementation through setPermissionCallbackCAMERA.
     */
    public interface PermissionCallback {
        public void doProcess();
    }

    private PermissionCallback permissionCallback = new PermissionCallback() {
        @Override
        public void doProcess() {
            // Starts the same cropping, camera-only picker as checkCameraPermission, with request
            // code 100, but does not check any permission itself.
            ImagePicker.with(mActivity)
                    .crop()	    			//Crop image(Optional), Check Customization for more option
                    .cameraOnly()	//User can only capture image using Camera
                    .compress(1024)			//Final image size will be less than 1 MB(Optional)
                    .maxResultSize(1080, 1080)	//Final image resolution will be less than 1080 x 1080(Optional)
                    .start(100);
        }
    };

    /**
     * Callback type the host activity uses to pass back a captured image: its URI, a side tag and
     * a file path.
     */
    public interface ActivityResultCallback {
        public void doActivityProcess(Uri uri, String from, String path);
    }

    private ActivityResultCallback activityResultCallback = new ActivityResultCallback() {
        @Override
        public void doActivityProcess(Uri uri, String from, String path) {
            System.out.println("AP:---URI");
            picUri= uri;
            // An empty tag selects the front upload and "Back" selects the back upload; any other
            // tag only records picUri. For example, from="Back" with path p calls
            // uploadProfileImageGalleryBack(p). from must be non-null, because equals is called on
            // it.
            if(from.equals("")){
                uploadProfileImageGallery(path);
            }else if (from.equals("Back")){
                uploadProfileImageGalleryBack(path);
            }

        }
    };



    public CivilUploadFragmentMainActivity() {
    }

    
    /**
     * Returns null if the layout fails to inflate, which leaves the fragment without a view, so
     * onViewCreated and initView do not run.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        try {
            return inflater.inflate(R.layout.fragment_civil_upload, container, false);
        } catch (InflateException e) {
            e.printStackTrace();
            return null;
        }
    }
    
    @Override
    public void onResume() {
        super.onResume();
        // The status bar colour API exists only from Lollipop on. On older devices this block is
        // skipped, though onViewCreated also calls StatusBarColor.darkenStatusBar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getActivity().getWindow();

// let the window draw the system bar backgrounds:
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

// finally change the color
            window.setStatusBarColor(getActivity().getResources().getColor(R.color.white));
        }
        // context is set in onViewCreated, which runs before onResume. A null context casts to
        // null, so the check skips hiding the bottom bar instead of failing.
        MainActivity mainActivity = (MainActivity) context;
        if(mainActivity!=null){
            mainActivity.showMainBottombarHidden();
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // context and mActivity hold the same host activity. They are kept for the rest of the
        // fragment's life and read by the click listeners and network callbacks.
        context = this.getActivity();
        mActivity =getActivity();
        // After the session is read, the next two calls hand the camera-permission and
        // activity-result callbacks to the host. The cast throws a ClassCastException if the host
        // is not MainActivity.
        appSession = AppSession.getInstance(context);
        ((MainActivity)getActivity()).setPermissionCallbackCAMERA(permissionCallback);
        ((MainActivity)getActivity()).setActivityResultCallback(activityResultCallback);
        StatusBarColor.darkenStatusBar(mActivity, R.color.white);

        initView(view);

    }

    /**
     * Looks up every view and wires three click paths: each card tile opens the ID-card camera for
     * its side, and the upload button validates the sides and submits.
     */
    private void initView(View view) {

        ivBack = view.findViewById(R.id.iv_back);
        btnUpload = view.findViewById(R.id.btn_upload);
        ivBack.setOnClickListener(this);
        ivFrontImg = view.findViewById(R.id.iv_front_img);
        ivBackImg = view.findViewById(R.id.iv_back_img);
        tvBack = view.findViewById(R.id.tv_back);
        tvFront = view.findViewById(R.id.tv_front);
        tvFrontCivil = view.findViewById(R.id.tv_front_civil);
        tvBackCivil = view.findViewById(R.id.tv_back_civil);
        rlFront = view.findViewById(R.id.rl_front);
        rlBack = view.findViewById(R.id.rl_back);
        // Opens the ID-card camera in front-side mode on the host activity. Nothing in this
        // listener waits for the photo.
        rlFront.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IDCardCamera.create(mActivity).openCamera(IDCardCamera.TYPE_IDCARD_FRONT);
            }
        });
        // Same as the front tile, but opens the camera in back-side mode.
        rlBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IDCardCamera.create(mActivity).openCamera(IDCardCamera.TYPE_IDCARD_BACK);
            }
        });
        btnUpload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                    // Checks run in order: front present, then back present, then both civil
                    // numbers equal. Only the first failure is shown, through the inherited
                    // dialogValidation with a one-entry message list.
                    if (TextUtils.isEmpty(frontId)) {
                        ArrayList<String> validationTextArrayList = new ArrayList<>();
                        validationTextArrayList.add(getResources().getString(R.string.please_verify_front_side_first));
                        dialogValidation(context, "", "", validationTextArrayList);
                    } else if (TextUtils.isEmpty(backId)) {
                        ArrayList<String> validationTextArrayList = new ArrayList<>();
                        validationTextArrayList.add(getResources().getString(R.string.please_verify_back_side));
                        dialogValidation(context, "", "", validationTextArrayList);
                    } else
                        if (frontId.equals(backId)) {
                            // The civil number and both file names go into the session before the
                            // connectivity check. They therefore stay saved even when the device
                            // is offline and nothing is submitted.
                            appSession.setCivil(frontId);
                            appSession.setBack(backName);
                            appSession.setFront(frontName);
                        // The KYC request is sent only when NetworkState reports a connection.
                        // Otherwise a toast is shown and the user can tap again.
                        if (NetworkState.checkConnection(context)) {
                            submitKyc();
                        } else {
                            Toast.makeText(context, getResources().getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
                        }

                    } else
                        {
                        // Reached when both sides uploaded but the server read different civil
                        // numbers from them, such as a front and back from two different cards.
                        ArrayList<String> validationTextArrayList = new ArrayList<>();
                        validationTextArrayList.add(getResources().getString(R.string.civil_id_not_matched_please_check));
                        dialogValidation(context, "", "", validationTextArrayList);
                    }
            }
        });
    }


    /**
     * Both iv_back and iv_logo pop back through MainActivity.onBackPressed. initView registers
     * this listener only on ivBack.
     */
    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.iv_back:
            case R.id.iv_logo:
                MainActivity mainActivity = (MainActivity) context;
                if(mainActivity!=null) {
                    mainActivity.onBackPressed();
                }
                break;
        }
    }


    /**
     * Starts the front-side picker with request code 100 when all three permissions are held.
     * Otherwise it requests them with code 1 and does not start the picker afterwards. Below
     * Marshmallow, permissions are granted at install, so the picker starts at once. Any exception
     * is printed and swallowed.
     */
    public void checkCameraPermission() {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // All three permissions must be granted. A single missing one sends the request
                // for the whole set.
                if (mActivity.checkSelfPermission(Manifest.permission.CAMERA)
                        == PackageManager.PERMISSION_GRANTED &&
                        mActivity.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                == PackageManager.PERMISSION_GRANTED &&
                        mActivity.checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE)
                                == PackageManager.PERMISSION_GRANTED) {
                    ImagePicker.with(mActivity)
                            .crop()	    			//Crop image(Optional), Check Customization for more option
                            .cameraOnly()	//User can only capture image using Camera
                            .compress(1024)			//Final image size will be less than 1 MB(Optional)
                            .maxResultSize(1080, 1080)	//Final image resolution will be less than 1080 x 1080(Optional)
                            .start(100);
                } else {
                    ActivityCompat.requestPermissions(mActivity,
                            new String[]{Manifest.permission.CAMERA,
                                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                    Manifest.permission.READ_EXTERNAL_STORAGE},
                            1);
                }
            } else {
                ImagePicker.with(mActivity)
                        .crop()	    			//Crop image(Optional), Check Customization for more option
                        .cameraOnly()	//User can only capture image using Camera
                        .compress(1024)			//Final image size will be less than 1 MB(Optional)
                        .maxResultSize(1080, 1080)	//Final image resolution will be less than 1080 x 1080(Optional)
                        .start(100);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same as checkCameraPermission, except the picker uses request code 102 instead of 100. The
     * permission request still uses code 1.
     */
    public void checkCameraPermissionBack() {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (mActivity.checkSelfPermission(Manifest.permission.CAMERA)
                        == PackageManager.PERMISSION_GRANTED &&
                        mActivity.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                == PackageManager.PERMISSION_GRANTED &&
                        mActivity.checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE)
                                == PackageManager.PERMISSION_GRANTED) {
                    ImagePicker.with(mActivity)
                            .crop()	    			//Crop image(Optional), Check Customization for more option
                            .cameraOnly()	//User can only capture image using Camera
                            .compress(1024)			//Final image size will be less than 1 MB(Optional)
                            .maxResultSize(1080, 1080)	//Final image resolution will be less than 1080 x 1080(Optional)
                            .start(102);
                } else {
                    ActivityCompat.requestPermissions(mActivity,
                            new String[]{Manifest.permission.CAMERA,
                                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                    Manifest.permission.READ_EXTERNAL_STORAGE},
                            1);
                }
            } else {
                ImagePicker.with(mActivity)
                        .crop()	    			//Crop image(Optional), Check Customization for more option
                        .cameraOnly()	//User can only capture image using Camera
                        .compress(1024)			//Final image size will be less than 1 MB(Optional)
                        .maxResultSize(1080, 1080)	//Final image resolution will be less than 1080 x 1080(Optional)
                        .start(102);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Resolves a content URI to a file path by reading the MediaStore DATA column of the first
     * row. When the resolver returns no cursor, the URI's own path is returned instead; for
     * example, a file URI yields its file system path.
     */
    public String getRealPathFromUri(Uri contentUri, Activity activity) {
        String[] proj = {MediaStore.Images.Media.DATA};
        Cursor cursor = activity.getContentResolver().query(contentUri, proj, null, null, null);
        if (cursor == null) {
            return contentUri.getPath();
        } else {
            cursor.moveToFirst();
            int column_index = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
            String path = cursor.getString(column_index);
            // The cursor is closed only after the path string has been read from it.
            cursor.close();
            return path;
        }
    }



    /**
     * Uploads the front image at image_path as a multipart file. When the server reports status
     * true, it shows the image with the civil number read from it. The path must be non-null and
     * pass FileUtils.isValidImageFile, and the device must be online; otherwise a toast is shown
     * and nothing is sent. The result lands only in frontId and frontName, which the upload button
     * checks.
     */
    public void uploadProfileImageGallery(String image_path) {
        System.out.println("AP:--File Path: " + image_path);
        if (image_path != null && FileUtils.isValidImageFile(image_path)) {

                // Connectivity is checked against mActivity here, while the toasts use context;
                // both hold the same activity.
                if (NetworkState.checkConnection(mActivity)) {
                    File file = new File(image_path);

                    // Dismisses any dialog still shown by an earlier upload or KYC call before the
                    // field is replaced. Without this, that dialog would stay on screen with no
                    // reference left to dismiss it.
                    if (dialogProgress != null && dialogProgress.isShowing()) {
                        dialogProgress.dismiss();
                    }
                    dialogProgress = new DialogProgress(context);
                    dialogProgress.show();
                    // Progress updates are only logged, and the error and finish hooks do nothing.
                    // All outcome handling is in the Retrofit callback below.
                    ProgressRequestBody fileBody = new ProgressRequestBody("image/jpeg", file, new ProgressRequestBody.UploadCallbacks() {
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

                    // The form field is named file_name and carries the file's own name as its
                    // filename.
                    MultipartBody.Part filePart = MultipartBody.Part.createFormData("file_name", file.getName(), fileBody);

                    // enqueue sends the request in the background. Retrofit then delivers
                    // onResponse or onFailure on the main thread after this method has returned.
                    NetworkClient.getInstance().updateCivilPic(filePart)
                            .enqueue(new Callback<ItemsUploadProfilePic>() {
                                @Override
                                public void onResponse(Call<ItemsUploadProfilePic> call, Response<ItemsUploadProfilePic> response) {
                                    // The fragment may be detached by the time the reply arrives.
                                    // getResources and the views are touched only while it is
                                    // still added; otherwise the reply is dropped.
                                    if (isAdded()) {
                                        try {
                                            if (response.isSuccessful()) {

                                                if (dialogProgress != null && dialogProgress.isShowing()) {
                                                    dialogProgress.dismiss();
                                                }
                                                System.out.println("Response --->" + new Gson().toJson(response.body()));
                                                // Status false means the server rejected the image:
                                                // its message is toasted and frontId keeps its
                                                // previous value, so an earlier accepted front still
                                                // counts.
                                                if (response.body().isStatus()) {
                                                    tvFront.setVisibility(View.GONE);
                                                    ivFrontImg.setVisibility(View.VISIBLE);
                                                    tvFrontCivil.setText(response.body().getCivilNo());
                                                    frontName =response.body().getFileName();
                                                    frontId =response.body().getCivilNo();
                                                    // The preview is decoded from the local file, so the
                                                    // picture shown is the one that was sent, not one
                                                    // fetched back from the server.
                                                    ivFrontImg.setImageBitmap(BitmapFactory.decodeFile(image_path));
                                                } else {
                                                    Toast.makeText(context, response.body().getMessage(), Toast.LENGTH_SHORT).show();
                                                }
                                            } else {
                                                if (dialogProgress != null && dialogProgress.isShowing()) {
                                                    dialogProgress.dismiss();
                                                }
                                                System.out.println("AP:---catch");
                                                Toast.makeText(context, response.body().getMessage(), Toast.LENGTH_SHORT).show();
                                            }
                                        } catch (Exception e) {
                                            // Any exception from the branches above ends here. The
                                            // dialog is closed, and the body's message is shown if
                                            // there is one; otherwise the generic upload-failure
                                            // text is shown.
                                            System.out.println("AP:---catch");
                                            if (dialogProgress != null && dialogProgress.isShowing()) {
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
                                    // Network or conversion failure: nothing is stored. The dialog
                                    // is closed and a failure toast is shown.
                                    if (isAdded()) {
                                        try {
                                            System.out.println("AP:---onfailure");
                                            if (dialogProgress != null && dialogProgress.isShowing()) {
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
                    // Offline: no request is made. The dismiss covers a dialog still open from an
                    // earlier call.
                    if (dialogProgress != null && dialogProgress.isShowing()) {
                        dialogProgress.dismiss();
                    }
                    Toast.makeText(context, getResources().getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
                }

        } else {
            // A null or invalid path never reaches the network; only the failure toast is shown.
            if (dialogProgress != null && dialogProgress.isShowing()) {
                dialogProgress.dismiss();
            }
            Toast.makeText(context, getResources().getString(R.string.file_upload_failed), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Back-side twin of uploadProfileImageGallery, with the same checks, dialog handling and error
     * paths. It calls updateCivilPicBack instead and fills tvBackCivil, ivBackImg, backId and
     * backName.
     */
    public void uploadProfileImageGalleryBack(String image_path) {
        System.out.println("AP:--File Path: " + image_path);
        if (image_path != null && FileUtils.isValidImageFile(image_path)) {

                if (NetworkState.checkConnection(mActivity)) {
                    File file = new File(image_path);

                    if (dialogProgress != null && dialogProgress.isShowing()) {
                        dialogProgress.dismiss();
                    }
                    dialogProgress = new DialogProgress(context);
                    dialogProgress.show();
                    ProgressRequestBody fileBody = new ProgressRequestBody("image/jpeg", file, new ProgressRequestBody.UploadCallbacks() {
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

                    MultipartBody.Part filePart = MultipartBody.Part.createFormData("file_name", file.getName(), fileBody);

                    // Only the endpoint differs from the front upload; the multipart field is
                    // still file_name.
                    NetworkClient.getInstance().updateCivilPicBack(filePart)
                            .enqueue(new Callback<ItemsUploadProfilePic>() {
                                @Override
                                public void onResponse(Call<ItemsUploadProfilePic> call, Response<ItemsUploadProfilePic> response) {
                                    if (isAdded()) {
                                        try {
                                            if (response.isSuccessful()) {

                                                if (dialogProgress != null && dialogProgress.isShowing()) {
                                                    dialogProgress.dismiss();
                                                }
                                                System.out.println("Response --->" + new Gson().toJson(response.body()));
                                                // On status true, the back tile switches from its
                                                // placeholder text to the preview and the civil
                                                // number. backId is compared against frontId when
                                                // the upload button is pressed.
                                                if (response.body().isStatus()) {
                                                    tvBack.setVisibility(View.GONE);
                                                    ivBackImg.setVisibility(View.VISIBLE);
                                                    tvBackCivil.setText(response.body().getCivilNo());
                                                    backId = response.body().getCivilNo();
                                                    backName = response.body().getFileName();
                                                    ivBackImg.setImageBitmap(BitmapFactory.decodeFile(image_path));
                                                } else {
                                                    Toast.makeText(context, response.body().getMessage(), Toast.LENGTH_SHORT).show();
                                                }
                                            } else {
                                                if (dialogProgress != null && dialogProgress.isShowing()) {
                                                    dialogProgress.dismiss();
                                                }
                                                System.out.println("AP:---catch");
                                                Toast.makeText(context, response.body().getMessage(), Toast.LENGTH_SHORT).show();
                                            }
                                        } catch (Exception e) {
                                            System.out.println("AP:---catch");
                                            if (dialogProgress != null && dialogProgress.isShowing()) {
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
                                    // Dropped when the fragment is no longer added, because
                                    // getResources needs an attached context.
                                    if (isAdded()) {
                                        try {
                                            System.out.println("AP:---onfailure");
                                            if (dialogProgress != null && dialogProgress.isShowing()) {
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
                    if (dialogProgress != null && dialogProgress.isShowing()) {
                        dialogProgress.dismiss();
                    }
                    Toast.makeText(context, getResources().getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
                }

        } else {
            if (dialogProgress != null && dialogProgress.isShowing()) {
                dialogProgress.dismiss();
            }
            Toast.makeText(context, getResources().getString(R.string.file_upload_failed), Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * Sends the verified civil number, both server file names, and the user's id and session token
     * to updateKYC. It needs appSession.getUser() to return a user, since both getters are called
     * on it. The upload button calls it only after both sides uploaded and their numbers matched.
     */
    private void submitKyc() {
        if (dialogProgress != null && dialogProgress.isShowing()) {
            dialogProgress.dismiss();
        }
        // A fresh dialog replaces any left from an upload, so the one dismissed in the callbacks
        // is this request's dialog.
        dialogProgress = new DialogProgress(context);
        dialogProgress.show();
        HashMap<String, String> params = new HashMap<>();
        // Uses frontId; the caller has already checked that it equals backId, so either value
        // gives the same parameter.
        params.put("civil_id",frontId);
        params.put("civil_image",frontName );
        params.put("civil_back_image", backName);
        params.put("user_id", appSession.getUser().getUserId());
        params.put("sessionToken", appSession.getUser().getSessionToken());
        // keep the session token out of the log
        HashMap<String, String> logParams = new HashMap<>(params);
        logParams.remove("sessionToken");
        Utility.log(getClass().getName(), "ParamStr : " + logParams.toString());
        // On success, the server message is toasted and the fragment leaves through the host's
        // onBackPressed. On status false, only the message is toasted and the user stays on the
        // screen to retry.
        NetworkClient.getInstance().updateKYC(params).enqueue(new Callback<LoginData>() {
            @Override
            public void onResponse(Call<LoginData> call, Response<LoginData> response) {
                System.out.println("AP:---->>"+response);
                // The dialog is closed before the null-body check, so an error reply never leaves
                // it showing.
                if (dialogProgress != null && dialogProgress.isShowing()) {
                    dialogProgress.dismiss();
                }
                // Error responses carry no body
                if (response.body() == null) {
                    Toast.makeText(context, R.string.something_went_wrong, Toast.LENGTH_SHORT).show();
                    return;
                }
                Utility.logLargeString(response.body().toString());
                LoginData responseData = response.body();
                // The server's status flag decides the branch. Both branches toast the
                // server-supplied message, so its text is shown to the user as sent.
                if (responseData.isStatus()) {
                    LanguageHelper.isLanguageArabic(context);
                    Toast.makeText(context, responseData.getMessage(), Toast.LENGTH_SHORT).show();
                    // context holds the host activity here, so the null check only guards a
                    // fragment whose view was never created.
                    MainActivity mainActivity = (MainActivity) context;
                    if(mainActivity!=null) {
                       mainActivity.onBackPressed();
                    }
                } else {
                    LanguageHelper.isLanguageArabic(context);
                    Toast.makeText(context, responseData.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<LoginData> call, Throwable t) {
                // Marks the failed call cancelled. Tapping upload again builds and sends a fresh
                // request.
                call.cancel();
                if (dialogProgress != null && dialogProgress.isShowing()) {
                    dialogProgress.dismiss();
                }
                System.out.println("AP:---->>"+t.getMessage());
                Toast.makeText(context, R.string.something_went_wrong, Toast.LENGTH_SHORT).show();
            }
        });

    }


}
