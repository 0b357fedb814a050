/*
 * Collects a team name plus names and phones for players one and two, and posts them as a
 * tournament entry. Once the view exists, initView fills player one from the stored user and locks
 * those fields. A tap on book now copies the form into the string fields, checkValidation checks
 * them in form order, and callBookNowAPIData checks the connection before submitTournament sends
 * the request. The callback either clears the session and restarts at SplashActivity, returns to
 * the home fragment on success, or shows the server message in an error dialog. The loader in
 * dialogProgress is shared between the request and its callbacks.
 */
package com.kw.q8padel.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.InflateException;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.kw.q8padel.MainActivity;
import com.kw.q8padel.R;
import com.kw.q8padel.SplashActivity;
import com.kw.q8padel.dialog.DialogProgress;
import com.kw.q8padel.network.NetworkClient;
import com.kw.q8padel.network.response.BookingDataInfo;
import com.kw.q8padel.network.response.UserLoginInfo;
import com.kw.q8padel.util.AppSession;
import com.kw.q8padel.util.Constants;
import com.kw.q8padel.util.NetworkState;
import com.kw.q8padel.util.StatusBarColor;
import com.kw.q8padel.util.Utility;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class JoinTournamentFragment extends BaseFragment implements View.OnClickListener {

    public static final String TAG = MainActivity.class.getSimpleName();
    /**
     * Set in onViewCreated and cast to MainActivity wherever the screen navigates, so it is null
     * until the view has been created.
     */
    private Context context;
    private AppSession appSession;
    // Loader
    private DialogProgress dialogProgress;
    PreferenceManager manager;
    private Button btnBookNow;
    private Activity mActivity;
    private LinearLayout llPlayerTwo,llPlayerThree,llPlayerFour;
    private RelativeLayout rlAddPlayer;
    private EditText etTeamName,etNameOne,etNameTwo,etPhoneOne,etPhoneTwo;
    private ImageView ivBack;
    /**
     * Picks the validation branch in checkValidation; it starts at 2, which checks the team name
     * and players one and two.
     */
    private int rlAddPlaerisibleCount = 2;
    /**
     * Empty by default and refilled from the edit texts on each book now tap, so any value not
     * read from the form stays an empty string.
     */
    private String teamName = "", nameOne = "", nameTwo = "", nameThree = "", nameFour = "";
    private String phoneOne = "", phoneTwo = "", phoneThree = "", phoneFour = "";
    // Constructor
    public JoinTournamentFragment() {
    }


    /*
     * Inflate layout
     */
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = null;
        // If inflation throws InflateException the stack trace is printed and null is returned as
        // the view.
        try {
            view = inflater.inflate(R.layout.fragment_join_tournament, container, false);
        } catch (InflateException e) {
            e.printStackTrace();
        }
        return view;
    }


    /*
     * Restore status bar and bottom bar on resume
     */
    @Override
    public void onResume() {
        super.onResume();
        // setStatusBarColor exists only from API 21 (Lollipop), so older devices keep their
        // current status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getActivity().getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getActivity().getResources().getColor(R.color.white));
        }
        // context is set in onViewCreated, which runs before onResume, so the bottom bar is shown
        // again each time this screen comes back to the front.
        MainActivity mainActivity = (MainActivity) this.context;
        if (mainActivity != null) {
            mainActivity.showMainBottombarVisible();
        }
        }


    /*
     * Set up session and views once the layout is created
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        context = getActivity();
        mActivity = getActivity();
        // appSession must be set before initView, which reads the stored user from it.
        appSession = AppSession.getInstance(context);
        StatusBarColor.darkenStatusBar(mActivity, R.color.white);
        // Initialize listeners and widgets
        initView(view);
    }


    /*
     * Initialize all the variables and components from xml
     */
    private void initView(View view) {
        llPlayerTwo = view.findViewById(R.id.ll_player_two);
        llPlayerThree = view.findViewById(R.id.ll_player_three);
        llPlayerFour = view.findViewById(R.id.ll_player_four);
        btnBookNow = view.findViewById(R.id.btn_book_now);
        btnBookNow.setOnClickListener(this);
        etTeamName = view.findViewById(R.id.et_team_name);
        etNameOne = view.findViewById(R.id.et_name_one);
        etNameTwo = view.findViewById(R.id.et_name_two);
        ivBack = view.findViewById(R.id.iv_back);
        etPhoneOne = view.findViewById(R.id.et_phone_one);
        etPhoneTwo = view.findViewById(R.id.et_phone_two);
        // Player one is the logged-in user and the fields are disabled, so name1 and phone1 in the
        // request match the session user.
        etNameOne.setText(appSession.getUser().getName());
        etPhoneOne.setText(appSession.getUser().getPhone());
        etNameOne.setEnabled(false);
        etPhoneOne.setEnabled(false);
        rlAddPlayer = view.findViewById(R.id.rl_add_player);
        ivBack.setOnClickListener(this);

    }

    /*
     * Handle book now and back clicks
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_book_now:
                // Values are read at tap time and not trimmed, so a value made only of spaces
                // counts as non-empty for TextUtils.isEmpty in the checks below.
                teamName = etTeamName.getText().toString();
                nameOne = etNameOne.getText().toString();
                nameTwo = etNameTwo.getText().toString();
                phoneOne = etPhoneOne.getText().toString();
                phoneTwo = etPhoneTwo.getText().toString();
                checkValidation();
                break;
            case R.id.iv_back:
                MainActivity mainActivity = (MainActivity) this.context;
                // Back goes through MainActivity.showHomeFragment, the same call used after a
                // successful join.
                if (mainActivity != null)
                    mainActivity.showHomeFragment();
                break;
        }
    }


    /*
     * Check validation
     */
    private void checkValidation() {
        // Each branch checks fields in form order and returns at the first empty one, so one tap
        // shows one message; for example an empty team name and an empty second name show only the
        // team name message.
        if (rlAddPlaerisibleCount == 2) {
            if (TextUtils.isEmpty(teamName)) {
                ArrayList<String> errors = new ArrayList<>();
                errors.add(getResources().getString(R.string.please_enter_team_name));
                // Passes empty title strings and a list holding the single message for this field.
                dialogValidation(context, "", "", errors);
                return;
            }
            if (TextUtils.isEmpty(nameOne)) {
                ArrayList<String> errors = new ArrayList<>();
                errors.add(getResources().getString(R.string.please_enter_name));
                dialogValidation(context, "", "", errors);
                return;
            }
            if (TextUtils.isEmpty(phoneOne)) {
                ArrayList<String> errors = new ArrayList<>();
                errors.add(getResources().getString(R.string.please_enter_phone));
                dialogValidation(context, "", "", errors);
                return;
            }
            if (TextUtils.isEmpty(nameTwo)) {
                ArrayList<String> errors = new ArrayList<>();
                errors.add(getResources().getString(R.string.please_enter_name_two));
                dialogValidation(context, "", "", errors);
                return;
            }
            if (TextUtils.isEmpty(phoneTwo)) {
                ArrayList<String> errors = new ArrayList<>();
                errors.add(getResources().getString(R.string.please_enter_phone_two));
                dialogValidation(context, "", "", errors);
                return;
            }
            // Reached only when the team name and both players' names and phones are all
            // non-empty.
            callBookNowAPIData();
                  } else if (rlAddPlaerisibleCount == 3) {
            if (TextUtils.isEmpty(nameOne)) {
                ArrayList<String> errors = new ArrayList<>();
                errors.add(getResources().getString(R.string.please_enter_name));
                dialogValidation(context, "", "", errors);
                return;
            }
            if (TextUtils.isEmpty(phoneOne)) {
                ArrayList<String> errors = new ArrayList<>();
                errors.add(getResources().getString(R.string.please_enter_phone));
                dialogValidation(context, "", "", errors);
                return;
            }
            if (TextUtils.isEmpty(nameTwo)) {
                ArrayList<String> errors = new ArrayList<>();
                errors.add(getResources().getString(R.string.please_enter_name_two));
                dialogValidation(context, "", "", errors);
                return;
            }
            if (TextUtils.isEmpty(phoneTwo)) {
                ArrayList<String> errors = new ArrayList<>();
                errors.add(getResources().getString(R.string.please_enter_phone_two));
                dialogValidation(context, "", "", errors);
                return;
            }
            if (TextUtils.isEmpty(nameThree)) {
                ArrayList<String> errors = new ArrayList<>();
                errors.add(getResources().getString(R.string.please_enter_name_three));
                dialogValidation(context, "", "", errors);
                return;
            }
            if (TextUtils.isEmpty(phoneThree)) {
                ArrayList<String> errors = new ArrayList<>();
                errors.add(getResources().getString(R.string.please_enter_phone_three));
                dialogValidation(context, "", "", errors);
                return;
            }

        } else if (rlAddPlaerisibleCount == 4) {
            if (TextUtils.isEmpty(nameOne)) {
                ArrayList<String> errors = new ArrayList<>();
                errors.add(getResources().getString(R.string.please_enter_name));
                dialogValidation(context, "", "", errors);
                return;
            }
            if (TextUtils.isEmpty(phoneOne)) {
                ArrayList<String> errors = new ArrayList<>();
                errors.add(getResources().getString(R.string.please_enter_phone));
                dialogValidation(context, "", "", errors);
                return;
            }
            if (TextUtils.isEmpty(nameTwo)) {
                ArrayList<String> errors = new ArrayList<>();
                errors.add(getResources().getString(R.string.please_enter_name_two));
                dialogValidation(context, "", "", errors);
                return;
            }
            if (TextUtils.isEmpty(phoneTwo)) {
                ArrayList<String> errors = new ArrayList<>();
                errors.add(getResources().getString(R.string.please_enter_phone_two));
                dialogValidation(context, "", "", errors);
                return;
            }
            if (TextUtils.isEmpty(nameThree)) {
                ArrayList<String> errors = new ArrayList<>();
                errors.add(getResources().getString(R.string.please_enter_name_three));
                dialogValidation(context, "", "", errors);
                return;
            }
            if (TextUtils.isEmpty(phoneThree)) {
                ArrayList<String> errors = new ArrayList<>();
                errors.add(getResources().getString(R.string.please_enter_phone_three));
                dialogValidation(context, "", "", errors);
                return;
            }
            if (TextUtils.isEmpty(nameFour)) {
                ArrayList<String> errors = new ArrayList<>();
                errors.add(getResources().getString(R.string.please_enter_name_four));
                dialogValidation(context, "", "", errors);
                return;
            }
            if (TextUtils.isEmpty(phoneFour)) {
                ArrayList<String> errors = new ArrayList<>();
                errors.add(getResources().getString(R.string.please_enter_phone_four));
                dialogValidation(context, "", "", errors);
                return;
            }
        }
    }


    /*
     * check internet Data
     */
    private void callBookNowAPIData() {
        // When offline only a toast is shown; no loader appears and nothing is sent.
        if (NetworkState.checkConnection(context)) { // check connection
            submitTournament();
        } else {
            Toast.makeText(context, getResources().getString(R.string.no_internet), Toast.LENGTH_SHORT).show();

        }

    }

    /*
     * Submit tournament join request
     */
    private void submitTournament() {
        // Closes a loader left by an earlier tap so that only one is on screen at a time.
        if (dialogProgress != null && dialogProgress.isShowing()) {
            dialogProgress.dismiss();
        }
        dialogProgress = new DialogProgress(context);
        dialogProgress.show();
        // Without a stored user the else branch closes the loader at once and no request is made.
        UserLoginInfo userData = appSession.getUser();
        if (userData != null) {
            // The body carries the session token, user id, language, team name and the names and
            // phones of players one and two.
            Map<String, String> paramsStr = new HashMap<>();
            paramsStr.put("sessionToken", userData.getSessionToken());
            paramsStr.put("user_id", userData.getUserId());
            paramsStr.put("name1", nameOne);
            paramsStr.put("name2", nameTwo);
            paramsStr.put("phone1", phoneOne);
            paramsStr.put("phone2", phoneTwo);
            paramsStr.put("team_name", teamName);
            paramsStr.put("lang", appSession.getLanguage());

            // keep the session token out of the log
            Map<String, String> logParams = new HashMap<>(paramsStr);
            logParams.remove("sessionToken");
            Utility.log(getClass().getName(), "ParamStr : " + logParams.toString());
            // Retrofit runs the call off the main thread and delivers onResponse or onFailure on
            // the main thread on Android, so the callbacks may touch views.
            NetworkClient.getInstance().getSubmiTournamentData(paramsStr).enqueue(new Callback<BookingDataInfo>() {

                public void onResponse(Call<BookingDataInfo> call, Response<BookingDataInfo> response) {
                    // The loader is closed before the body is read so it is gone whichever path
                    // below runs.
                    if (dialogProgress != null && dialogProgress.isShowing()) {
                        dialogProgress.dismiss();
                    }
                    BookingDataInfo data = response.body();
                    // A null body, or any exception while handling the response, is caught, printed
                    // and shown. The loader is already closed, and the form stays as it was.
                    try {

                        Utility.logLargeString(response.body().toString());
                        // A status code equal to Constants.STATUS_CODE is checked before isStatus
                        // and ends the session: the login flag and stored user are cleared,
                        // SplashActivity starts with the INVALID_TOCKEN extra, and MainActivity is
                        // finished so back does not return to it.
                        if (data.getStatusCode() != null && data.getStatusCode().equals(Constants.STATUS_CODE)) {
                            MainActivity mainActivity = (MainActivity) JoinTournamentFragment.this.context;
                            if (mainActivity != null) {
                                appSession.setLogin(false);
                                appSession.setUser(null);
                                Intent intent = new Intent(getActivity(), SplashActivity.class);
                                intent.putExtra("INVALID_TOCKEN", "INVALID_TOCKEN");
                                mainActivity.startActivity(intent);
                                mainActivity.finish();
                            }
                        } else {
                            //check status is 0 or 1 :: success or not
                            if (data.isStatus()) {
                                // On success the server message is shown as a toast and the home
                                // fragment replaces this form.
                                Toast.makeText(
                                        JoinTournamentFragment.this.context, data.getMessage(), Toast.LENGTH_SHORT).show();
                                MainActivity mainActivity = (MainActivity) JoinTournamentFragment.this.context;
                                if (mainActivity != null) {
                                    mainActivity.showHomeFragment();
                                }
                            } else {
                                // A false status keeps the form as entered and shows the server
                                // message in an error dialog.
                                String message = data.getMessage();
                                dialogError(JoinTournamentFragment.this.context, message);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        System.out.println("AP:---->>" + e.getMessage());
                        // Any exception while handling the body ends in an error dialog with the
                        // generic message.
                        dialogError(JoinTournamentFragment.this.context, JoinTournamentFragment.this.context.getString(R.string.something_went_wrong));
                    }
                }

                @Override
                public void onFailure(Call<BookingDataInfo> call, Throwable t) {
                    // On a network failure the loader is closed and the message is only printed;
                    // nothing is shown to the user.
                    call.cancel();
                    if (dialogProgress != null && dialogProgress.isShowing()) {
                        dialogProgress.dismiss();
                    }
                    System.out.println("AP:---->>" + t.getMessage());
                }
            });
        } else {
            // No user to send as, so the loader just opened is closed.
            dialogProgress.dismiss();
        }

    }
}
