/*
 * Collects a new player's first and last name, email, phone and civil ID and sends them as a
 * signup request. The civil ID is chosen on a separate screen opened with this fragment as its
 * target. Its result arrives in onActivityResult, which fills frontId, frontName and backName and
 * shows the ID in tvCivilId. Tapping register runs isValid, then the connection check, then
 * signUp, which sends the form with the device token, model and language. A positive answer opens
 * OTPFragment with the returned user id and code and with comingFromLogin set to false, so its
 * back button takes the signup path.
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
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.kw.q8padel.R;
import com.kw.q8padel.SplashActivity;
import com.kw.q8padel.dialog.DialogProgress;
import com.kw.q8padel.locale.LanguageHelper;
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

/**
 * Sign-up form, added over the login screen. The civil ID comes from CivilUploadFragment, which
 * returns it to this fragment as its target; a successful signup goes on to OTPFragment.
 */
public class RegisterFragment extends BaseFragment implements View.OnClickListener, Constants {
    /**
     * This is the request code matched in onActivityResult; results with any other code are
     * ignored there.
     */
    private static final int REQUEST_CIVIL_ID = 1;
    private Context context;
    private Activity mActivity;
    private AppSession appSession;
    private InputMethodManager mgr;
    private DialogProgress dialogProgress;
    private ImageView ivBack;
    private EditText etFirstName, etLastName, etEmail, etPhone;
    private TextView tvCivilId;
    private Button btnRegister;
    /**
     * Set only from the civil upload result; while it is empty isValid rejects the form.
     */
    private String frontId = "";
    /**
     * These are the names of the uploaded front and back images; they are sent with the signup but
     * never shown.
     */
    private String frontName = "";
    private String backName = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // If inflation fails, the stack trace is printed and null is returned, so onViewCreated
        // does not run.
        try {
            return inflater.inflate(R.layout.fragment_register, container, false);
        } catch (InflateException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.context = getActivity();
        this.mActivity = getActivity();
        appSession = AppSession.getInstance(context);
        mgr = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        StatusBarColor.darkenStatusBar(mActivity, R.color.white);
        initView(view);
    }

    private void initView(View view) {
        ivBack = view.findViewById(R.id.iv_back);
        ivBack.setOnClickListener(this);
        if (LanguageHelper.isLanguageArabic(context)) {
            ivBack.setRotation(180);
        }
        etFirstName = view.findViewById(R.id.et_first_name);
        etLastName = view.findViewById(R.id.et_last_name);
        etEmail = view.findViewById(R.id.et_email);
        etPhone = view.findViewById(R.id.et_phone);
        tvCivilId = view.findViewById(R.id.tv_civil_id);
        tvCivilId.setOnClickListener(this);
        // If the view is rebuilt while this instance lives on, the ID already received is shown
        // again instead of the layout's default text.
        if (!TextUtils.isEmpty(frontId)) {
            tvCivilId.setText(frontId);
        }
        btnRegister = view.findViewById(R.id.btn_register);
        btnRegister.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                // Back is handed to the host activity's own back handling.
                SplashActivity activity = (SplashActivity) context;
                if (activity != null) {
                    activity.onBackPressed();
                }
                break;

            case R.id.tv_civil_id:
                // CivilUploadFragment hands frontId, frontName and backName back through
                // onActivityResult below and pops itself.
                CivilUploadFragment civilUploadFragment = new CivilUploadFragment();
                civilUploadFragment.setTargetFragment(this, REQUEST_CIVIL_ID);
                addFragmentWithBack(civilUploadFragment, "CivilUploadFragment");
                break;

            case R.id.btn_register:
                // The keyboard is hidden with the first-name field's window token; all fields
                // share one window, so this closes it whichever field had focus.
                mgr.hideSoftInputFromWindow(etFirstName.getWindowToken(), 0);
                // Validation runs before the connection check, so an invalid form shows its dialog
                // even when offline.
                if (isValid()) {
                    if (NetworkState.checkConnection(context)) {
                        signUp();
                    } else {
                        Toast.makeText(context, getResources().getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
                    }
                }
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // All three conditions must hold; a cancelled upload or a missing intent leaves the
        // earlier values as they were.
        if (requestCode == REQUEST_CIVIL_ID && resultCode == Activity.RESULT_OK && data != null) {
            // Extras are read by the keys frontId, frontName and backName, so the upload screen
            // must use the same keys when it builds its result intent.
            frontId = Utility.removeNullContent(data.getStringExtra("frontId"));
            frontName = Utility.removeNullContent(data.getStringExtra("frontName"));
            backName = Utility.removeNullContent(data.getStringExtra("backName"));
            // The view may be gone when the result arrives, so the text is set only if tvCivilId
            // exists; frontId is still kept, and initView shows it later.
            if (tvCivilId != null) {
                tvCivilId.setText(frontId);
            }
        }
    }

    /**
     * Fields are checked in screen order and only the first problem is reported.
     */
    private boolean isValid() {
        String message = null;
        // Only the length of the phone is tested: "12345678" (8 characters) passes and "1234567"
        // fails with the phone-number message.
        String phone = etPhone.getText().toString();
        if (TextUtils.isEmpty(etFirstName.getText().toString())) {
            message = getResources().getString(R.string.please_enter_first_name);
        } else if (TextUtils.isEmpty(etLastName.getText().toString())) {
            message = getResources().getString(R.string.please_enter_last_name);
        } else if (TextUtils.isEmpty(etEmail.getText().toString())) {
            message = getResources().getString(R.string.please_enter_email);
        } else if (!Utility.isValidEmail(etEmail.getText().toString())) {
            message = getResources().getString(R.string.please_enter_valid_email);
        } else if (TextUtils.isEmpty(phone)) {
            message = getResources().getString(R.string.please_enter_phone);
        } else if (phone.length() < 8) {
            message = getResources().getString(R.string.please_enter_phone_number);
        } else if (TextUtils.isEmpty(frontId)) {
            message = getResources().getString(R.string.please_upload_civil_id);
        }
        // The single message is wrapped in a list for dialogValidation, with two empty strings as
        // its other text arguments.
        if (message != null) {
            ArrayList<String> strings = new ArrayList<>();
            strings.add(message);
            dialogValidation(context, "", "", strings);
            return false;
        }
        return true;
    }

    private void signUp() {
        // Any dialog left from an earlier tap is closed first, so repeated taps leave only one
        // progress dialog.
        if (dialogProgress != null && dialogProgress.isShowing()) {
            dialogProgress.dismiss();
        }
        dialogProgress = new DialogProgress(context);
        dialogProgress.show();

        HashMap<String, Object> params = new HashMap<>();
        params.put(PN_NAME, etFirstName.getText().toString());
        params.put(PN_LNAME, etLastName.getText().toString());
        params.put(PN_EMAIL, etEmail.getText().toString());
        params.put(PN_PHONE, etPhone.getText().toString());
        // The civil ID number and both image names come from the upload result, not from this
        // form's fields.
        params.put(PN_CIVIL_ID, frontId);
        params.put(PN_CIVIL_IMAGE, frontName);
        params.put(PN_CIVIL_BACK_IMAGE, backName);
        params.put(PN_DEVICE_TOKEN, appSession.getFcmToken());
        params.put(PN_DEVICE_NAME, Build.MODEL);
        params.put(PN_LANG, appSession.getLanguage());
        Utility.log(getClass().getName(), "ParamStr : " + params.toString());
        Call<LoginData> call = NetworkClient.getInstance().getSignUp(params);
        call.enqueue(new Callback<LoginData>() {
            @Override
            public void onResponse(@NonNull Call<LoginData> call, @NonNull Response<LoginData> response) {
                System.out.println("AP:---->>" + response);
                // The dialog is closed before the body and attachment checks, so it goes away even
                // when the response is ignored.
                if (dialogProgress != null && dialogProgress.isShowing()) {
                    dialogProgress.dismiss();
                }
                // Error responses carry no body
                if (response.body() == null || !isAdded()) {
                    return;
                }
                Utility.logLargeString(response.body().toString());
                LoginData userInfo = response.body();
                if (userInfo.isStatus()) {
                    // The fields are set before showFragmentWithBack, because OTPFragment reads
                    // them when its view is created.
                    OTPFragment fragment = new OTPFragment();
                    fragment.setUserId(userInfo.getUserId());
                    fragment.setOtp(userInfo.getOtp());
                    // False makes OTPFragment's back button clear the finished registration
                    // instead of using the activity's back.
                    fragment.setComingFromLogin(false);
                    showFragmentWithBack(fragment, "OTPFragment");
                } else {
                    Toast.makeText(context, userInfo.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(@NonNull Call<LoginData> call, @NonNull Throwable t) {
                // On a network failure the dialog is closed and the message is only printed; the
                // form keeps its input.
                call.cancel();
                if (dialogProgress != null && dialogProgress.isShowing()) {
                    dialogProgress.dismiss();
                }
                System.out.println("AP:---->>" + t.getMessage());
            }
        });
    }
}
