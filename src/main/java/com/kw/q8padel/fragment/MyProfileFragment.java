package com.kw.q8padel.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.InflateException;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.github.dhaval2404.imagepicker.ImagePicker;
import com.kw.q8padel.MainActivity;
import com.kw.q8padel.R;
import com.kw.q8padel.SplashActivity;
import com.kw.q8padel.adapter.MyFriendsAdapter;
import com.kw.q8padel.dialog.DialogProgress;
import com.kw.q8padel.listeners.OnChatFriendsItemClick;
import com.kw.q8padel.locale.LanguageHelper;
import com.kw.q8padel.network.NetworkClient;
import com.kw.q8padel.network.ProgressRequestBody;
import com.kw.q8padel.network.response.DataInfo;
import com.kw.q8padel.network.response.FriendsData;
import com.kw.q8padel.network.response.ItemsUploadProfilePic;
import com.kw.q8padel.network.response.LoginData;
import com.kw.q8padel.network.response.PlayerData;
import com.kw.q8padel.network.response.ProfileDataInfo;
import com.kw.q8padel.network.response.UserLoginInfo;
import com.kw.q8padel.util.AppSession;
import com.kw.q8padel.util.Constants;
import com.kw.q8padel.util.FileUtils;
import com.kw.q8padel.util.NetworkState;
import com.kw.q8padel.util.StatusBarColor;
import com.kw.q8padel.util.Utility;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

import okhttp3.MultipartBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The player's own profile: picture, name, phone and level, the name form, and the friends list
 * whose chat buttons open ChatFragment. A new picture is taken with the image picker through
 * MainActivity (permission request 101, picker request 100) and uploaded to upload_image.
 */
public class MyProfileFragment extends BaseFragment implements View.OnClickListener, OnChatFriendsItemClick {
    private Context context;
    private Activity mActivity;
    private AppSession appSession;
    private InputMethodManager mgr;
    private DialogProgress dialogProgress;
    private ImageView ivBack;
    private CircleImageView ivProfile;
    private TextView tvName, tvPhone, tvLevel, tvError;
    private EditText etFirstName, etLastName;
    private Button btnUpdate;
    private RecyclerView rvFriends;
    private MyFriendsAdapter friendsAdapter;
    private ArrayList<FriendsData> friendList = new ArrayList<>();

    public interface PermissionCallback {
        void doProcess();
    }

    public interface ActivityResultCallback {
        void doActivityProcess(Uri uri);
    }

    /**
     * MainActivity runs this once the camera permission is granted.
     */
    private PermissionCallback permissionCallback = new PermissionCallback() {
        @Override
        public void doProcess() {
            startPicker();
        }
    };

    /**
     * MainActivity passes the picked file's Uri here.
     */
    private ActivityResultCallback activityResultCallback = new ActivityResultCallback() {
        @Override
        public void doActivityProcess(Uri uri) {
            System.out.println("AP:---URI " + uri);
            if (uri != null && isAdded()) {
                uploadProfileImage(uri.getPath());
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        try {
            return inflater.inflate(R.layout.fragment_my_profile, container, false);
        } catch (InflateException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getActivity().getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getActivity().getResources().getColor(R.color.white));
        }
        MainActivity mainActivity = (MainActivity) context;
        if (mainActivity != null) {
            mainActivity.showMainBottombarHidden();
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.context = getActivity();
        this.mActivity = getActivity();
        appSession = AppSession.getInstance(context);
        mgr = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        ((MainActivity) getActivity()).setPermissionCallbackCAMERA(permissionCallback);
        ((MainActivity) getActivity()).setActivityResultCallback(activityResultCallback);
        StatusBarColor.darkenStatusBar(mActivity, R.color.white);
        initView(view);
        callProfileAPIData();
    }

    private void initView(View view) {
        ivBack = view.findViewById(R.id.iv_back);
        ivBack.setOnClickListener(this);
        if (LanguageHelper.isLanguageArabic(context)) {
            ivBack.setRotation(180);
        }
        ivProfile = view.findViewById(R.id.iv_profile);
        ivProfile.setOnClickListener(this);
        tvName = view.findViewById(R.id.tv_name);
        tvPhone = view.findViewById(R.id.tv_phone);
        tvLevel = view.findViewById(R.id.tv_level);
        tvError = view.findViewById(R.id.tv_error);
        etFirstName = view.findViewById(R.id.et_first_name);
        etLastName = view.findViewById(R.id.et_last_name);
        btnUpdate = view.findViewById(R.id.btn_update);
        btnUpdate.setOnClickListener(this);
        rvFriends = view.findViewById(R.id.rv_friends);
        rvFriends.setLayoutManager(new LinearLayoutManager(context));
        friendsAdapter = new MyFriendsAdapter(context, friendList);
        rvFriends.setAdapter(friendsAdapter);
        friendsAdapter.setOnclicked(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                MainActivity mainActivity = (MainActivity) context;
                if (mainActivity != null) {
                    mainActivity.onBackPressed();
                }
                break;

            case R.id.iv_profile:
                checkCameraPermission();
                break;

            case R.id.btn_update:
                mgr.hideSoftInputFromWindow(etFirstName.getWindowToken(), 0);
                if (TextUtils.isEmpty(etFirstName.getText().toString())) {
                    ArrayList<String> strings = new ArrayList<>();
                    strings.add(getResources().getString(R.string.please_enter_first_name));
                    dialogValidation(context, "", "", strings);
                } else if (TextUtils.isEmpty(etLastName.getText().toString())) {
                    ArrayList<String> strings = new ArrayList<>();
                    strings.add(getResources().getString(R.string.please_enter_last_name));
                    dialogValidation(context, "", "", strings);
                } else if (NetworkState.checkConnection(context)) {
                    updateProfile();
                } else {
                    Toast.makeText(context, getResources().getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    @Override
    public void onChatFriendsItemClicked(View v, ArrayList<FriendsData> items, int position) {
        if (items != null && position >= 0 && position < items.size()) {
            ChatFragment chatFragment = new ChatFragment();
            chatFragment.setType("member");
            chatFragment.setToUserId(items.get(position).getId());
            showFragmentWithBack(chatFragment, "ChatFragment");
        }
    }

    /**
     * Starts the picker at once when the camera may be used, otherwise asks for it; MainActivity
     * then runs permissionCallback.
     */
    private void checkCameraPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                && mActivity.checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(mActivity, new String[]{Manifest.permission.CAMERA}, MainActivity.PERMISSIONS_REQUEST_READ_CAMERA);
        } else {
            startPicker();
        }
    }

    /**
     * Request code 100 reaches activityResultCallback only on RESULT_OK.
     */
    private void startPicker() {
        ImagePicker.with(mActivity)
                .crop()
                .compress(1024)
                .maxResultSize(1080, 1080)
                .start(100);
    }

    private void callProfileAPIData() {
        if (NetworkState.checkConnection(context)) {
            getProfileData();
        } else {
            Toast.makeText(context, getResources().getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Status code "103" ends the session as on the other screens.
     */
    private void logout() {
        MainActivity mainActivity = (MainActivity) context;
        if (mainActivity != null) {
            appSession.setLogin(false);
            appSession.setUser(null);
            Intent intent = new Intent(getActivity(), SplashActivity.class);
            intent.putExtra("INVALID_TOCKEN", "INVALID_TOCKEN");
            mainActivity.startActivity(intent);
            mainActivity.finish();
        }
    }

    private void getProfileData() {
        UserLoginInfo userData = appSession.getUser();
        if (userData == null) {
            return;
        }
        if (dialogProgress != null && dialogProgress.isShowing()) {
            dialogProgress.dismiss();
        }
        dialogProgress = new DialogProgress(context);
        dialogProgress.show();
        HashMap<String, Object> params = new HashMap<>();
        params.put("sessionToken", userData.getSessionToken());
        params.put("user_id", userData.getUserId());
        params.put("lang", appSession.getLanguage());
        // keep the session token out of the log
        HashMap<String, Object> logParams = new HashMap<>(params);
        logParams.remove("sessionToken");
        Utility.log(getClass().getName(), "ParamStr : " + logParams.toString());
        NetworkClient.getInstance().getProfileData(params).enqueue(new Callback<ProfileDataInfo>() {
            @Override
            public void onResponse(Call<ProfileDataInfo> call, Response<ProfileDataInfo> response) {
                if (dialogProgress != null && dialogProgress.isShowing()) {
                    dialogProgress.dismiss();
                }
                if (!isAdded()) {
                    return;
                }
                ProfileDataInfo dataInfo = response.body();
                try {
                    Utility.logLargeString(response.body().toString());
                    if (dataInfo.getStatusCode() != null && dataInfo.getStatusCode().equals(Constants.STATUS_CODE)) {
                        logout();
                    } else if (dataInfo.isStatus()) {
                        setData(dataInfo.getBookingData());
                    } else {
                        Toast.makeText(context, dataInfo.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    System.out.println("AP:---->>" + e.getMessage());
                }
            }

            @Override
            public void onFailure(Call<ProfileDataInfo> call, Throwable t) {
                call.cancel();
                if (dialogProgress != null && dialogProgress.isShowing()) {
                    dialogProgress.dismiss();
                }
                System.out.println("AP:---->>" + t.getMessage());
            }
        });
    }

    private void setData(DataInfo data) {
        if (data == null) {
            return;
        }
        PlayerData player = data.getPlayerData();
        if (player != null) {
            tvName.setText(player.getName() + " " + player.getLname());
            tvPhone.setText(player.getPhone());
            tvLevel.setText(player.getLevel());
            etFirstName.setText(player.getName());
            etLastName.setText(player.getLname());
            Glide.with(context)
                    .load(player.getProfile_image())
                    .placeholder(R.drawable.avatar)
                    .error(R.drawable.avatar).into(ivProfile);
            // Home shows the stored user's picture, so it follows the profile's.
            UserLoginInfo user = appSession.getUser();
            if (user != null && !TextUtils.isEmpty(player.getProfile_image())) {
                user.setProfileImage(player.getProfile_image());
                appSession.setUser(user);
            }
        }
        friendList.clear();
        if (data.getFriendList() != null) {
            friendList.addAll(data.getFriendList());
        }
        friendsAdapter.notifyDataSetChanged();
        tvError.setVisibility(friendList.isEmpty() ? View.VISIBLE : View.GONE);
    }

    private void updateProfile() {
        UserLoginInfo userData = appSession.getUser();
        if (userData == null) {
            return;
        }
        if (dialogProgress != null && dialogProgress.isShowing()) {
            dialogProgress.dismiss();
        }
        dialogProgress = new DialogProgress(context);
        dialogProgress.show();
        final String name = etFirstName.getText().toString();
        final String lname = etLastName.getText().toString();
        HashMap<String, Object> params = new HashMap<>();
        params.put("sessionToken", userData.getSessionToken());
        params.put("user_id", userData.getUserId());
        params.put("name", name);
        params.put("lname", lname);
        params.put("lang", appSession.getLanguage());
        HashMap<String, Object> logParams = new HashMap<>(params);
        logParams.remove("sessionToken");
        Utility.log(getClass().getName(), "ParamStr : " + logParams.toString());
        NetworkClient.getInstance().getUpdateProfile(params).enqueue(new Callback<LoginData>() {
            @Override
            public void onResponse(Call<LoginData> call, Response<LoginData> response) {
                if (dialogProgress != null && dialogProgress.isShowing()) {
                    dialogProgress.dismiss();
                }
                if (response.body() == null || !isAdded()) {
                    return;
                }
                Utility.logLargeString(response.body().toString());
                LoginData data = response.body();
                if (data.isStatus()) {
                    UserLoginInfo user = appSession.getUser();
                    if (user != null) {
                        user.setName(name);
                        user.setLname(lname);
                        appSession.setUser(user);
                    }
                    tvName.setText(name + " " + lname);
                }
                Toast.makeText(context, data.getMessage(), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFailure(Call<LoginData> call, Throwable t) {
                call.cancel();
                if (dialogProgress != null && dialogProgress.isShowing()) {
                    dialogProgress.dismiss();
                }
                System.out.println("AP:---->>" + t.getMessage());
            }
        });
    }

    /**
     * Sends the picked file as the multipart part "file_name" to upload_image/{id}/{token}/profile,
     * then reloads the profile so the new picture comes from the server.
     */
    private void uploadProfileImage(final String imagePath) {
        UserLoginInfo userData = appSession.getUser();
        if (userData == null) {
            return;
        }
        if (imagePath == null || !FileUtils.isValidImageFile(imagePath)) {
            Toast.makeText(context, getResources().getString(R.string.file_upload_failed), Toast.LENGTH_SHORT).show();
            return;
        }
        if (!NetworkState.checkConnection(mActivity)) {
            Toast.makeText(context, getResources().getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
            return;
        }
        File file = new File(imagePath);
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
        NetworkClient.getInstance().updateProfilePic(userData.getUserId(), userData.getSessionToken(), "profile", filePart).enqueue(new Callback<ItemsUploadProfilePic>() {
            @Override
            public void onResponse(Call<ItemsUploadProfilePic> call, Response<ItemsUploadProfilePic> response) {
                if (dialogProgress != null && dialogProgress.isShowing()) {
                    dialogProgress.dismiss();
                }
                if (!isAdded()) {
                    return;
                }
                // error responses carry no body
                if (response.body() == null) {
                    Toast.makeText(context, getResources().getString(R.string.file_upload_failed), Toast.LENGTH_SHORT).show();
                    return;
                }
                System.out.println("AP:---->>" + response.body());
                Toast.makeText(context, response.body().getMessage(), Toast.LENGTH_SHORT).show();
                if (response.body().isStatus()) {
                    callProfileAPIData();
                }
            }

            @Override
            public void onFailure(Call<ItemsUploadProfilePic> call, Throwable t) {
                if (dialogProgress != null && dialogProgress.isShowing()) {
                    dialogProgress.dismiss();
                }
                if (isAdded()) {
                    Toast.makeText(context, getResources().getString(R.string.file_upload_failed), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
}
