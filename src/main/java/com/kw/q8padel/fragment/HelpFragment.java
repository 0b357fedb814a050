/*
 * Shows a help form that collects first name, last name, email, phone and a comment, checks that
 * none is empty, and posts them to the server. onViewCreated caches the host activity, the session
 * and the keyboard service, then initView binds the fields and routes the back arrow and the send
 * button to onClick. onClick checks the fields in order and stops at the first empty one with a
 * one-message dialog. Only when all five are filled and a connection exists does submitHelp build
 * the request and enqueue it. A successful reply clears the form and shows a confirmation dialog;
 * otherwise the server message appears in a toast.
 */
package com.kw.q8padel.fragment;

import android.app.Activity;
import android.content.Context;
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
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.kw.q8padel.MainActivity;
import com.kw.q8padel.R;
import com.kw.q8padel.adapter.HomeAdapter;
import com.kw.q8padel.dialog.DialogProgress;
import com.kw.q8padel.locale.LanguageHelper;
import com.kw.q8padel.network.NetworkClient;
import com.kw.q8padel.network.response.GroundCategoriesData;
import com.kw.q8padel.network.response.LoginData;
import com.kw.q8padel.network.response.UserLoginInfo;
import com.kw.q8padel.util.AppSession;
import com.kw.q8padel.util.NetworkState;
import com.kw.q8padel.util.StatusBarColor;
import com.kw.q8padel.util.Utility;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class HelpFragment extends BaseFragment implements View.OnClickListener {

    public static final String TAG = MainActivity.class.getSimpleName();
    /**
     * Set to the host activity in onViewCreated, which runs before onResume, onClick and the
     * network callback that all read it. Every cast of it to MainActivity assumes the host is that
     * activity.
     */
    private Context context;
    private Activity mActivity;
    private ImageView ivLogo,ivBack;
    private DialogProgress dialogProgress;
    private HomeAdapter homeAdapter;
    private ArrayList<GroundCategoriesData> homeDataList = new ArrayList<>();
    private RecyclerView rvHome;
    private EditText etFirstName,etLastName,etEmail,etPhone,etComments;
    private Button btnSend;
    private AppSession appSession;
    /**
     * Keyboard service looked up once in onViewCreated and used to hide the soft keyboard each
     * time send is tapped.
     */
    private InputMethodManager mgr;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // If inflation throws, the error is printed and null is returned, so the fragment has no
        // view and onViewCreated is not called for it.
        try {
            return inflater.inflate(R.layout.fragment_help, container, false);
        } catch (InflateException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so coming back from another screen restores a white status bar;
        // setStatusBarColor exists from API 21 and only takes effect once the window draws its own
        // system bar backgrounds.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            Window window = getActivity().getWindow();
            // add FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS flag to the window
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getActivity().getResources().getColor(R.color.white));
        }
        // The help screen hides the main bottom bar each time it resumes, which the home screen
        // turns back on in its own onResume.
        MainActivity parentActivity = (MainActivity) context;
        if (parentActivity != null) {
            parentActivity.showMainBottombarHidden();
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.context = getActivity();
        this.mActivity = getActivity();
        appSession = AppSession.getInstance(context);
        mgr = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);

        // Only the first of the five flags is set here; their meaning lies in MainActivity.
        MainActivity parentActivity = (MainActivity) context;
        if (parentActivity != null) {
            parentActivity.setClickedBottom(true, false, false, false, false);
        }

        // Dark the Status bar color
        StatusBarColor.darkenStatusBar(mActivity, R.color.white);
        initView(view);
    }

    private void initView(View view) {
        ivLogo = view.findViewById(R.id.iv_logo);
        ivBack = view.findViewById(R.id.iv_back);
        ivBack.setOnClickListener(this);
        // In Arabic the back arrow is turned 180 degrees so it points the right-to-left way.
        if (LanguageHelper.isLanguageArabic(context)) {
            ivBack.setRotation(180);
        }

        etFirstName = view.findViewById(R.id.et_first_name);
        etLastName = view.findViewById(R.id.et_last_name);
        etEmail = view.findViewById(R.id.et_email);
        etPhone = view.findViewById(R.id.et_phone);
        etComments = view.findViewById(R.id.et_comment);
        btnSend = view.findViewById(R.id.btn_send);
        btnSend.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                MainActivity parentActivity = (MainActivity) context;
                if (parentActivity != null) {
                    parentActivity.onBackPressed();
                }
                break;

            case R.id.btn_send:
                mgr.hideSoftInputFromWindow(etFirstName.getWindowToken(), 0);
                // The checks run in screen order and each returns after its dialog, so only the
                // first missing field is reported; TextUtils.isEmpty tests length alone, so a
                // field holding only spaces passes.
                if (TextUtils.isEmpty(etFirstName.getText().toString())) {
                    ArrayList<String> strings = new ArrayList<>();
                    strings.add(getResources().getString(R.string.please_enter_first_name));
                    dialogValidation(context, "", "", strings);
                    return;
                }

                if (TextUtils.isEmpty(etLastName.getText().toString())) {
                    ArrayList<String> strings = new ArrayList<>();
                    strings.add(getResources().getString(R.string.please_enter_last_name));
                    dialogValidation(context, "", "", strings);
                    return;
                }

                if (TextUtils.isEmpty(etEmail.getText().toString())) {
                    ArrayList<String> strings = new ArrayList<>();
                    strings.add(getResources().getString(R.string.please_enter_email));
                    dialogValidation(context, "", "", strings);
                    return;
                }

                if (TextUtils.isEmpty(etPhone.getText().toString())) {
                    ArrayList<String> strings = new ArrayList<>();
                    strings.add(getResources().getString(R.string.please_enter_phone));
                    dialogValidation(context, "", "", strings);
                    return;
                }

                if (TextUtils.isEmpty(etComments.getText().toString())) {
                    ArrayList<String> strings = new ArrayList<>();
                    strings.add(getResources().getString(R.string.please_enter_comments));
                    dialogValidation(context, "", "", strings);
                    return;
                }
                // we are connecting to server
                if (NetworkState.checkConnection(context)) {
                    submitHelp();
                } else {
                    // Offline, only a toast is shown and no request is built, so the typed text
                    // stays in the form.
                    Toast.makeText(context, getResources().getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
                }
                break;

        }
    }

    private void submitHelp() {
        // Any progress dialog left from an earlier send is dismissed before a new one is stored
        // and shown, so a repeated send does not leave the older one on screen.
        if (dialogProgress != null && dialogProgress.isShowing()) {
            dialogProgress.dismiss();
        }
        dialogProgress = new DialogProgress(context);
        dialogProgress.show();

        Map<String, Object> params = new HashMap<>();
        UserLoginInfo userData = appSession.getUser();
        // user_id and sessionToken are added only when a user is stored in the session; without
        // one the request carries just the form fields and the language.
        if (userData != null) {
            params.put("user_id",userData.getUserId());
            params.put("sessionToken",userData.getSessionToken());
        }
        // The two names are sent as one value joined by a single space, e.g. first "A" and last
        // "B" give "A B".
        params.put("name", etFirstName.getText().toString()+" "+etLastName.getText().toString());
        params.put("email", etEmail.getText().toString());
        params.put("phone", etPhone.getText().toString());
        params.put("msg", etComments.getText().toString());
        params.put("lang", appSession.getLanguage());
        // session token stays out of the log
        Map<String, Object> logParams = new HashMap<>(params);
        logParams.remove("sessionToken");
        Utility.log(this.getClass().getName(), "ParamStr : " + logParams.toString());
        Call<LoginData> call = NetworkClient.getInstance().getSubmitHelp(params);
        // Retrofit runs the call off the main thread and on Android delivers these callbacks on
        // the main thread, which lets them touch the views.
        call.enqueue(new Callback<LoginData>() {
            @Override
            public void onResponse(Call<LoginData> call, Response<LoginData> response) {
                System.out.println("AP:---->>" + response);
                LoginData data;

                // The spinner is dismissed before the isAdded check, so it goes away even when the
                // fragment has already left.
                if (dialogProgress != null && dialogProgress.isShowing()) {
                    dialogProgress.dismiss();
                }
                // The reply can arrive after the fragment is detached; getResources() would then
                // throw, so nothing more runs.
                if (!isAdded()) {
                    return;
                }
                // Error responses carry no body
                if (response.body() == null) {
                    Toast.makeText(context, R.string.something_went_wrong, Toast.LENGTH_SHORT).show();
                    return;
                }
                Utility.logLargeString(response.body().toString());
                data = response.body();
                // On success all five fields are cleared, so another send needs fresh input, and
                // the confirmation reuses the validation dialog.
                if (data.isStatus()) {
                    etFirstName.setText("");
                    etLastName.setText("");
                    etEmail.setText("");
                    etPhone.setText("");
                    etComments.setText("");
                    ArrayList<String> strings = new ArrayList<>();
                    strings.add(getResources().getString(R.string.your_feedback_has_been_submitted_successfully));
                    dialogValidation(context,"","",strings);

                } else {
                    LanguageHelper.isLanguageArabic(context);
                    Toast.makeText(context, data.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<LoginData> call, Throwable t) {
                // A failed call only dismisses the spinner and logs the cause; the form keeps its
                // text for another attempt.
                call.cancel();
                if (dialogProgress != null && dialogProgress.isShowing()) {
                    dialogProgress.dismiss();
                }
                System.out.println("AP:---->>" + t.getMessage());
            }
        });
    }

}
