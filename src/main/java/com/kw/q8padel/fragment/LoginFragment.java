/*
 * Runs the phone-number login screen: it checks the typed number, posts it to the login endpoint
 * and, on a positive status, opens the OTP screen with the returned user id and code.
 * onViewCreated must run before any click, since it sets the context, the keyboard manager and the
 * session that onClick and the network callbacks use. Meanwhile it asks Firebase for a messaging
 * token, which lands in deviceToken whenever that task finishes. It also asks the host
 * SplashActivity to request contact permission. A single progress dialog is shared between a
 * request and its callbacks.
 */
package com.kw.q8padel.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.InflateException;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.FirebaseMessaging;
import com.kw.q8padel.R;
import com.kw.q8padel.SplashActivity;
import com.kw.q8padel.dialog.DialogProgress;
import com.kw.q8padel.network.NetworkClient;
import com.kw.q8padel.network.response.LoginData;
import com.kw.q8padel.util.AppSession;
import com.kw.q8padel.util.Constants;
import com.kw.q8padel.util.NetworkState;
import com.kw.q8padel.util.StatusBarColor;
import com.kw.q8padel.util.Utility;

import java.util.ArrayList;
import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LoginFragment extends BaseFragment implements View.OnClickListener, Constants {
    public static final String TAG = SplashActivity.class.getSimpleName();

    private Context context;
    private View rootView;

    private EditText etPhone;

    private Resources resources;
    private TextView tvRegister, tvForgot;
    private Button btLogin;

    private AppSession appSession;
    private Activity mActivity;
    private InputMethodManager mgr;
    /**
     * Stays empty unless the token task succeeds; it is filled asynchronously and is not part of
     * the login request.
     */
    private String deviceToken = "";
    /**
     * Set from the text field on each login click, before validation, so it always holds the last
     * attempted value.
     */
    private String phone = "";
    /**
     * At most one dialog is live: it is replaced on each request and dismissed in both callbacks.
     */
    private DialogProgress dialogProgress;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        try {
            // attachToRoot is false because the fragment manager attaches the view; if inflation
            // throws, rootView is returned without a new layout.
            rootView = inflater.inflate(R.layout.fragment_login, container, false);
        } catch (InflateException e) {
            e.printStackTrace();
        }
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Both fields point at the host activity; toasts and callbacks later use context, so it
        // must be set before any click.
        this.context = getActivity();
        mActivity = getActivity();
        System.out.println("AP;---->>>onViewCreated");
        StatusBarColor.darkenStatusBar(mActivity, R.color.colorPrimary);
        init(view);
        mgr = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        appSession = AppSession.getInstance(context);

        // The token request completes later; failure is only logged and leaves deviceToken empty.
        FirebaseMessaging.getInstance().getToken().addOnCompleteListener(new OnCompleteListener<String>() {
            @Override
            public void onComplete(@NonNull Task<String> task) {
                if (!task.isSuccessful()) {
                    Log.w(TAG, "Fetching FCM registration token failed", task.getException());
                    return;
                }
                // Get new FCM registration token
                deviceToken = task.getResult();
                System.out.println("AP:--->>>" + deviceToken);

            }
        });

        // A detached fragment gives null here, which the check skips; any attached host must be a
        // SplashActivity for the cast to succeed.
        SplashActivity splash = (SplashActivity) context;
        if (splash != null) {
            splash.requestContactPermission();
        }
    }

    private void init(View view) {
        System.out.println("AP;---->>>init");
        etPhone = view.findViewById(R.id.et_phone);

        tvRegister = view.findViewById(R.id.tv_register);
        btLogin = view.findViewById(R.id.btn_login);
        btLogin.setOnClickListener(this);
        tvRegister.setOnClickListener(this);

        tvForgot = view.findViewById(R.id.tv_forgot);
        tvForgot.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_login:
                // Fades the button from full to 80% opacity as click feedback.
                Animation a = new AlphaAnimation(1.00f, 0.80f);
                v.startAnimation(a);
                phone = etPhone.getText().toString();
                // Hides the keyboard before any toast so the message is not covered.
                mgr.hideSoftInputFromWindow(etPhone.getWindowToken(), 0);
                // Checks run in order: empty, fewer than 8 characters, then connectivity;
                // "1234567" gets the second toast, while "12345678" reaches the network check.
                // Only length is checked, not digits.
                if(TextUtils.isEmpty(phone)){
                    Toast.makeText(context,getResources().getString(R.string.please_enter_phone), Toast.LENGTH_SHORT).show();
                }else if(phone.length()<8){
                    Toast.makeText(context,getResources().getString(R.string.please_enter_phone_number), Toast.LENGTH_SHORT).show();
                }else if (NetworkState.checkConnection(context)) {
                    // Reached only with 8 or more characters and a live connection.
                    loginAccount(phone);
                } else {
                    Toast.makeText(context, getResources().getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
                }
                break;


            // Register is added with addFragmentWithBack, while the OTP screen below uses
            // showFragmentWithBack.
            case R.id.tv_register:
                RegisterFragment registerFragment = new RegisterFragment();
                addFragmentWithBack(registerFragment, "RegisterFragment");
                break;
        }
    }

    private boolean isValid() {
        ArrayList<String> errormessage = new ArrayList<>();
        boolean isValid = true;
        if (TextUtils.isEmpty(phone)) {
            isValid = false;
            errormessage.add(getResources().getString(R.string.please_enter_phone));
        }
        if (!isValid) {
            dialogValidation(context, "", "", errormessage);
        }
        return isValid;
    }

    private void loginAccount(String phone) {

        // Closes a dialog left by an earlier request so two never stack.
        if (dialogProgress != null && dialogProgress.isShowing()) {
            dialogProgress.dismiss();
        }

        dialogProgress = new DialogProgress(context);
        dialogProgress.show();

        // The request body carries only the "phone" key.
        HashMap<String, String> paramStr = new HashMap<>();
        paramStr.put("phone", phone);
        Utility.log(getClass().getName(), "ParamStr : " + paramStr.toString());
        Call<LoginData> call = NetworkClient.getInstance().getLogin(paramStr);
        call.enqueue(new Callback<LoginData>() {
            @Override
            public void onResponse(@NonNull Call<LoginData> call, @NonNull Response<LoginData> response) {
                System.out.println("AP:---->>" + response);
                // The dialog is dismissed first so every outcome below leaves it closed.
                if (dialogProgress != null && dialogProgress.isShowing()) {
                    dialogProgress.dismiss();
                }
                // Error responses carry no body
                if (response.body() == null) {
                    // Returns before the body is dereferenced, showing a generic error.
                    Toast.makeText(context, R.string.something_went_wrong, Toast.LENGTH_SHORT).show();
                    return;
                }
                Utility.logLargeString(response.body().toString());

                LoginData userInfo = response.body();
                // A true status passes the user id and OTP to the OTP screen and flags it as
                // coming from login; a false status shows the server's message instead.
                if (userInfo.isStatus()) {
                    OTPFragment fragment = new OTPFragment();
                    fragment.setUserId(userInfo.getUserId());
                    fragment.setOtp(userInfo.getOtp());
                    fragment.setComingFromLogin(true);
                    showFragmentWithBack(fragment, "OTPFragment");
                } else {
                    Toast.makeText(context, userInfo.getMessage(), Toast.LENGTH_SHORT).show();
                }

            }

            @Override
            public void onFailure(@NonNull Call<LoginData> call, @NonNull Throwable t) {
                // Cancels the call before cleanup, then the dialog is closed and a generic error
                // is shown.
                call.cancel();
                if (dialogProgress != null && dialogProgress.isShowing()) {
                    dialogProgress.dismiss();
                }
                System.out.println("AP:---->>" + t.getMessage());
                Toast.makeText(context, R.string.something_went_wrong, Toast.LENGTH_SHORT).show();
            }
        });
    }

}
