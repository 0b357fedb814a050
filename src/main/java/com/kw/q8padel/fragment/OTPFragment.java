/*
 * Lets the user enter a one-time code and turns a positive server answer into a signed-in session.
 * The caller sets userId, otp and comingFromLogin through the setters before the view is created,
 * because onViewCreated copies otp into the field and onClick reads the other two. Tapping verify
 * trims the field, checks that it is not empty and that a connection exists, and then verifyOtp
 * posts the user id, the code, the device token, the device model and the language. On a positive
 * status the response object becomes the stored user and the host activity is finished; otherwise
 * the server message is shown as a toast.
 */
package com.kw.q8padel.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.InflateException;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.kw.q8padel.MainActivity;
import com.kw.q8padel.R;
import com.kw.q8padel.SplashActivity;
import com.kw.q8padel.dialog.DialogProgress;
import com.kw.q8padel.locale.LanguageHelper;
import com.kw.q8padel.network.NetworkClient;
import com.kw.q8padel.network.response.UserLoginInfo;
import com.kw.q8padel.util.AppSession;
import com.kw.q8padel.util.Constants;
import com.kw.q8padel.util.NetworkState;
import com.kw.q8padel.util.StatusBarColor;
import com.kw.q8padel.util.Utility;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * One-time code step after login or signup. A verified code stores the returned user and the login
 * flag, then MainActivity replaces the splash activity.
 */
public class OTPFragment extends BaseFragment implements View.OnClickListener, Constants {
    private Context context;
    private Activity mActivity;
    private AppSession appSession;
    private InputMethodManager mgr;
    private DialogProgress dialogProgress;
    private ImageView ivBack;
    private EditText etOtp;
    private Button btnVerify;
    /**
     * Sent unchanged as the user id parameter, so it stays empty if setUserId is never called
     * before verify.
     */
    private String userId = "";
    /**
     * The code the server returned with login or signup; it fills the field in advance.
     */
    private String otp = "";
    /**
     * True when opened from login; back then returns there. After a signup, back clears the
     * finished registration and returns to login as well.
     */
    private boolean comingFromLogin = false;

    /**
     * Values live only in plain fields, not in saved arguments, so each one must be set on this
     * instance before its view is created.
     */
    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setOtp(String otp) {
        this.otp = otp;
    }

    /**
     * With false, back goes through clearBackStackLocal instead of the activity's back handling.
     */
    public void setComingFromLogin(boolean comingFromLogin) {
        this.comingFromLogin = comingFromLogin;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // If inflation fails, the stack trace is printed and null is returned, so the fragment has
        // no view and onViewCreated does not run.
        try {
            return inflater.inflate(R.layout.fragment_otp, container, false);
        } catch (InflateException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // context and mActivity both hold the host activity; the back handler below casts context
        // to SplashActivity.
        this.context = getActivity();
        this.mActivity = getActivity();
        appSession = AppSession.getInstance(context);
        mgr = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        StatusBarColor.darkenStatusBar(mActivity, R.color.white);

        ivBack = view.findViewById(R.id.iv_back);
        ivBack.setOnClickListener(this);
        // The back arrow is turned around for Arabic, which is read right to left.
        if (LanguageHelper.isLanguageArabic(context)) {
            ivBack.setRotation(180);
        }
        etOtp = view.findViewById(R.id.et_otp);
        // Fills in the code the server sent, so the user can just tap verify, though the field
        // stays editable.
        etOtp.setText(otp);
        btnVerify = view.findViewById(R.id.btn_verify);
        btnVerify.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                if (comingFromLogin) {
                    // Back from login is handed to the host activity's own back handling.
                    SplashActivity activity = (SplashActivity) context;
                    if (activity != null) {
                        activity.onBackPressed();
                    }
                } else {
                    clearBackStackLocal();
                }
                break;

            case R.id.btn_verify:
                // The keyboard is hidden before any check, so it closes whether or not the code is
                // sent.
                mgr.hideSoftInputFromWindow(etOtp.getWindowToken(), 0);
                // The input is trimmed for both the empty check and the request, so " 1234 " is
                // sent as "1234" and spaces alone count as empty.
                if (TextUtils.isEmpty(etOtp.getText().toString().trim())) {
                    Toast.makeText(context, getResources().getString(R.string.please_enter_otp), Toast.LENGTH_SHORT).show();
                } else if (NetworkState.checkConnection(context)) {
                    verifyOtp(etOtp.getText().toString().trim());
                } else {
                    Toast.makeText(context, getResources().getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    private void verifyOtp(String code) {
        // A dialog still showing from an earlier tap is dismissed before the field is replaced, so
        // only one stays on screen.
        if (dialogProgress != null && dialogProgress.isShowing()) {
            dialogProgress.dismiss();
        }
        dialogProgress = new DialogProgress(context);
        dialogProgress.show();

        HashMap<String, Object> params = new HashMap<>();
        params.put(PN_USER_ID, userId);
        params.put(PN_OTP, code);
        params.put(PN_DEVICE_TOKEN, appSession.getFcmToken());
        params.put(PN_DEVICE_NAME, Build.MODEL);
        params.put(PN_LANG, appSession.getLanguage());
        Utility.log(getClass().getName(), "ParamStr : " + params.toString());
        Call<UserLoginInfo> call = NetworkClient.getInstance().getVerifyOtp(params);
        call.enqueue(new Callback<UserLoginInfo>() {
            @Override
            public void onResponse(@NonNull Call<UserLoginInfo> call, @NonNull Response<UserLoginInfo> response) {
                System.out.println("AP:---->>" + response);
                // The dialog is dismissed before the checks below, so it closes even when the
                // response is dropped.
                if (dialogProgress != null && dialogProgress.isShowing()) {
                    dialogProgress.dismiss();
                }
                // Error responses carry no body
                if (response.body() == null || !isAdded()) {
                    // This also returns when the fragment was detached while the call ran, because
                    // the toast and the activity calls below need it attached.
                    return;
                }
                UserLoginInfo user = response.body();
                // The session token stays out of the log.
                Utility.log(getClass().getName(), "verifyOTP : " + user.isStatus() + " " + user.getMessage());
                if (user.isStatus()) {
                    // The response object itself is stored as the session user, and the login flag
                    // is set with it; both are written before MainActivity starts.
                    appSession.setUser(user);
                    appSession.setLogin(true);
                    Intent intent = new Intent(context, MainActivity.class);
                    startActivity(intent);
                    // Finishing the host activity means back from MainActivity does not come back
                    // to this screen.
                    mActivity.finish();
                } else {
                    Toast.makeText(context, user.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(@NonNull Call<UserLoginInfo> call, @NonNull Throwable t) {
                // On a network failure the dialog is closed and the message is only printed; the
                // user sees no toast.
                call.cancel();
                if (dialogProgress != null && dialogProgress.isShowing()) {
                    dialogProgress.dismiss();
                }
                System.out.println("AP:---->>" + t.getMessage());
            }
        });
    }
}
