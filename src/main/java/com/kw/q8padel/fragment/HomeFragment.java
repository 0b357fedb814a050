/*
 * Builds the home screen: after the view is made it asks Firebase Messaging for the device token
 * and, whether that succeeds or not, requests home data with it. When the reply's status code
 * equals Constants.STATUS_CODE, the stored login is cleared and the app restarts at the splash
 * screen. Otherwise a true status fills the ground list, notification badge, tournament panel and
 * friend list, and a false one shows the server message. Friends are kept in a field, saved as
 * JSON in shared preferences and handed to GroundFragment when a ground category is tapped. Other
 * taps open profile, notifications, tournament registration or chat with back navigation, and a
 * KYC dialog appears whenever the reply says KYC is not done.
 */
package com.kw.q8padel.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.InflateException;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.gson.Gson;
import com.kw.q8padel.MainActivity;
import com.kw.q8padel.R;
import com.kw.q8padel.SplashActivity;
import com.kw.q8padel.adapter.HomeAdapter;
import com.kw.q8padel.dialog.DialogProgress;
import com.kw.q8padel.listeners.OnHomeItemGroundClick;
import com.kw.q8padel.locale.LanguageHelper;
import com.kw.q8padel.network.NetworkClient;
import com.kw.q8padel.network.response.GroundCategoriesData;
import com.kw.q8padel.network.response.HomeDataInfo;
import com.kw.q8padel.network.response.PlayerData;
import com.kw.q8padel.network.response.UserLoginInfo;
import com.kw.q8padel.util.AppSession;
import com.kw.q8padel.util.Constants;
import com.kw.q8padel.util.NetworkState;
import com.kw.q8padel.util.StatusBarColor;
import com.kw.q8padel.util.Utility;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class HomeFragment extends BaseFragment implements View.OnClickListener, OnHomeItemGroundClick {

    public static final String TAG = MainActivity.class.getSimpleName();
    private Context context;
    private Activity mActivity;
    private HomeAdapter homeAdapter;
    private ArrayList<GroundCategoriesData> homeDataList = new ArrayList<>();
    /**
     * Holds only players flagged as friends; filled by seData, written out by saveData and passed
     * to GroundFragment on a category tap.
     */
    private ArrayList<PlayerData> playerDataList = new ArrayList<>();
    private RecyclerView rvHome;
    private RelativeLayout rlNotification;
    private CircleImageView ivProfile;
    private AppSession appSession;
    private LinearLayout llTournamentView;
    private Button btnRegister;
    private TextView tvName, tvBadge, tvDate, tvTime;
    /**
     * Stays empty until the Firebase token task succeeds; if it fails, the empty value is what the
     * home request sends.
     */
    private String deviceToken = "";
    private ImageView ivChat;

    /**
     * Hidden in initView and shown only after a reply with a true status, so the screen stays
     * blank under the progress dialog until data arrives.
     */
    private ScrollView llMain;
    private DialogProgress dialogProgress;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        try {
            // If inflation throws, the error is printed and null is returned, leaving the fragment
            // without a view.
            return inflater.inflate(R.layout.fragment_home, container, false);
        } catch (InflateException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume so the status bar is white again after returning from another
        // screen; the flag is what lets setStatusBarColor take effect from API 21.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getActivity().getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getActivity().getResources().getColor(R.color.white));
        }
        MainActivity parentActivity = (MainActivity) context;
        if (parentActivity != null) {
            // Home shows the main bottom bar, which screens such as help hide while they are open.
            parentActivity.showMainBottombarVisible();
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.context = getActivity();
        this.mActivity = getActivity();
        appSession = AppSession.getInstance(context);

        MainActivity parentActivity = (MainActivity) context;
        if (parentActivity != null) {
            // Only the third of the five flags is set for this screen; their meaning lies in
            // MainActivity.
            parentActivity.setClickedBottom(false, false, true, false, false);
        }

        // Dark the Status bar color
        StatusBarColor.darkenStatusBar(mActivity, R.color.white);

        initView(view);
        // The home request waits for the token task: both branches call callHomeAPIData, so a
        // token failure only leaves deviceToken empty.
        FirebaseMessaging.getInstance().getToken()
                .addOnCompleteListener(new OnCompleteListener<String>() {
                    @Override
                    public void onComplete(@NonNull Task<String> task) {
                        if (!task.isSuccessful()) {
                            Log.w(TAG, "Fetching FCM registration token failed", task.getException());
                            callHomeAPIData();
                            return;
                        }
                        // Get new FCM registration token
                        String token = task.getResult();
                        deviceToken = token;
                        System.out.println("AP:--->>>" + deviceToken);
                        callHomeAPIData();
                    }
                });
    }

    private void callHomeAPIData() {
        if (NetworkState.checkConnection(context)) {
            getHomeData();
        } else {
            // Offline, no request is made and the main layout stays hidden.
            Toast.makeText(context, getResources().getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
        }
    }

    private void initView(View view) {
        System.out.println("AP;---->>>init");
        llMain = view.findViewById(R.id.ll_main);
        llMain.setVisibility(View.GONE);
        rlNotification = view.findViewById(R.id.rl_notification);
        tvBadge = view.findViewById(R.id.badge_cart);
        tvName = view.findViewById(R.id.tv_name);
        // Needs a stored user here; the header name is first and last name joined by one space.
        tvName.setText(appSession.getUser().getName() + " " + appSession.getUser().getLname());
        ivChat = view.findViewById(R.id.iv_chat);
        ivProfile = view.findViewById(R.id.iv_profile);
        ivProfile.setOnClickListener(this);

        rlNotification.setOnClickListener(this);
        ivChat.setOnClickListener(this);
        rvHome = view.findViewById(R.id.rv_home);
        llTournamentView = view.findViewById(R.id.ll_tournament_view);
        // The tournament panel stays hidden unless a reply marks the tournament visible.
        llTournamentView.setVisibility(View.GONE);
        btnRegister = view.findViewById(R.id.btn_register);
        btnRegister.setOnClickListener(this);
        tvDate = view.findViewById(R.id.tv_date);
        tvTime = view.findViewById(R.id.tv_time);
    }

    private void getHomeData() {
        // Any earlier progress dialog is dismissed before a new one is stored and shown, so a
        // repeated load does not leave two on screen.
        if (dialogProgress != null && dialogProgress.isShowing()) {
            dialogProgress.dismiss();
        }
        dialogProgress = new DialogProgress(context);
        dialogProgress.show();
        UserLoginInfo user = appSession.getUser();
        // The request is built and sent only when a user is stored in the session.
        if (user != null) {
            Map<String, Object> params = new HashMap<>();
            params.put("sessionToken", user.getSessionToken());
            params.put("user_id", user.getUserId());
            params.put("deviceToken", deviceToken);
            params.put("lang", appSession.getLanguage());
            // session token stays out of the log
            Map<String, Object> logParams = new HashMap<>(params);
            logParams.remove("sessionToken");
            Utility.log(this.getClass().getName(), "ParamStr : " + logParams.toString());
            Call<HomeDataInfo> homeCall = NetworkClient.getInstance().getHomeData(params);
            homeCall.enqueue(new Callback<HomeDataInfo>() {
                @Override
                public void onResponse(Call<HomeDataInfo> call, Response<HomeDataInfo> response) {
                    if (dialogProgress != null && dialogProgress.isShowing()) {
                        dialogProgress.dismiss();
                    }
                    // A reply with no body makes the next line throw, and the catch below turns
                    // that into the generic error toast.
                    HomeDataInfo homeData = response.body();
                    // Any exception while handling the body is caught, printed and shown, so it
                    // does not leave this callback.
                    try {
                        Utility.logLargeString(response.body().toString());
                        // The null check comes first so a reply without a status code falls
                        // through to the status branch instead of throwing.
                        if (homeData.getStatusCode() != null && homeData.getStatusCode().equals(Constants.STATUS_CODE)) {
                            MainActivity parentActivity = (MainActivity) context;
                            ////Important to check in the different place it can not be null.
                            if (parentActivity != null) {
                                // The login flag and stored user are cleared before SplashActivity
                                // starts with the INVALID_TOCKEN extra, and this activity is then
                                // finished.
                                appSession.setLogin(false);
                                appSession.setUser(null);
                                Intent intent = new Intent(getActivity(), SplashActivity.class);
                                intent.putExtra("INVALID_TOCKEN", "INVALID_TOCKEN");
                                parentActivity.startActivity(intent);
                                parentActivity.finish();
                            }
                        } else {
                            if (homeData.isStatus()) {
                                // The main layout is made visible before it is filled, so an
                                // exception inside seData can leave it shown but only partly
                                // filled.
                                llMain.setVisibility(View.VISIBLE);
                                seData(homeData);
                            } else {
                                LanguageHelper.isLanguageArabic(context);
                                Toast.makeText(context, homeData.getMessage(), Toast.LENGTH_SHORT).show();
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        System.out.println("AP:---->>" + e.getMessage());
                        Toast.makeText(context, R.string.something_went_wrong, Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onFailure(Call<HomeDataInfo> call, Throwable t) {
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


    /**
     * Does nothing for null; otherwise it updates each part in turn (profile image, badge, ground
     * list, friends, tournament panel, then the KYC check), and a throw in one part skips all
     * later ones.
     */
    public void seData(HomeDataInfo homeData) {
        if (homeData != null) {
            // The image comes from the stored user rather than the reply; the avatar is shown
            // while it loads and when loading fails.
            Glide.with(context)
                    .load(appSession.getUser().getProfileImage())
                    .placeholder(R.drawable.avatar)
                    .error(R.drawable.avatar).into(ivProfile);
            // The count arrives as a string, e.g. "3" shows a badge reading 3 and "0" hides it; a
            // non-numeric value throws NumberFormatException, which the caller's catch reports.
            int notificationCount = Integer.parseInt(homeData.getNotificationCount());
            if (notificationCount > 0) {
                tvBadge.setVisibility(View.VISIBLE);
                tvBadge.setText("" + notificationCount);
            } else {
                tvBadge.setVisibility(View.GONE);
            }

            // An empty ground list leaves the earlier adapter in place; otherwise the reply's list
            // replaces the field and a new layout manager and adapter are attached with this
            // fragment as click listener.
            if (homeData.getGroundList().size() > 0) {
                homeDataList.clear();
                homeDataList = homeData.getGroundList();
                rvHome.setLayoutManager(new LinearLayoutManager(context));
                homeAdapter = new HomeAdapter(context, homeDataList);
                rvHome.setAdapter(homeAdapter);
                homeAdapter.setOnclicked(this);
            }

            // Only entries whose flag equals "1" are kept, e.g. flags "1", "0", "1" keep the first
            // and third; a null flag throws and ends seData through the caller's catch.
            if (homeData.getPlayerList().size() > 0) {
                playerDataList.clear();
                // Appending only friends
                for (int i = 0; i < homeData.getPlayerList().size(); i++) {
                    PlayerData playerData = homeData.getPlayerList().get(i);
                    if (playerData.getIsFriend().equals("1")) {
                        playerDataList.add(playerData);
                    }
                }
                // Preferences are written only when the reply has players; with none, the field
                // becomes an empty list but the earlier saved JSON stays.
                saveData();
            } else {
                playerDataList = new ArrayList<>();
            }

            // Here we need to check tournament info
            if (homeData.getDetails() != null) {
                if (homeData.getDetails().isTournamentIsVisible()) {
                    llTournamentView.setVisibility(View.VISIBLE);
                    tvDate.setText(homeData.getDetails().getDate());
                    tvTime.setText(homeData.getDetails().getTime());
                } else {
                    llTournamentView.setVisibility(View.GONE);
                }
            }

            // Checked on every successful load, so the KYC dialog reappears each time until the
            // reply reports KYC as done.
            if (!homeData.isKYC()) {
                dialogKYC(context);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Each case opens a new fragment with back navigation; the chat list is told it was opened
        // from "MainActivity" before it is shown.
        switch (v.getId()) {
            case R.id.iv_profile:
                showFragmentWithBack(new MyProfileFragment(), MyProfileFragment.class.getSimpleName());
                break;

            case R.id.rl_notification:
                showFragmentWithBack(new MyNotification(), MyNotification.class.getSimpleName());
                break;

            case R.id.btn_register:
                showFragmentWithBack(new JoinTournamentFragment(), JoinTournamentFragment.class.getSimpleName());
                break;

            case R.id.iv_chat:
                ChatListFragment fragment = new ChatListFragment();
                fragment.setFrom("MainActivity");
                showFragmentWithBack(fragment, ChatListFragment.class.getSimpleName());
                break;

        }
    }

    @Override
    public void onHomeItemGroundClicked(View v, ArrayList<GroundCategoriesData> homeDataList, int position) {
        System.out.println("AP:--->..");
        if (homeDataList != null) {
            String categoryId = homeDataList.get(position).getCategoryId();
            GroundFragment groundFragment = new GroundFragment();
            groundFragment.setCategoryId(categoryId);
            groundFragment.setPlayerDataArrayList(playerDataList);
            showFragmentWithBack(groundFragment, GroundFragment.class.getSimpleName());
        }
    }

    /**
     * Serialises the current friend list with Gson into the "PLAYER_LIST" preferences file,
     * replacing any earlier value; apply writes it in the background.
     */
    private void saveData() {
        SharedPreferences sharedPreferences = context.getSharedPreferences("PLAYER_LIST", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        Gson gson = new Gson();
        String json = gson.toJson(playerDataList);
        editor.putString("courses", json); //key and the value ur storing.
        editor.apply();
    }


    // Kyc popup dialog
    Dialog dialogKyc = null;

    /**
     * Builds a new dialog on every call and stores it in dialogKyc; back and outside touches do
     * not cancel it, so only its two buttons close it. It also replaces the context field with the
     * one passed in.
     */
    public void dialogKYC(final Context context) {
        dialogKyc = new Dialog(context);
        Window window = dialogKyc.getWindow();
        dialogKyc.setCancelable(false);
        dialogKyc.setCanceledOnTouchOutside(false);
        // The no-title feature has to be requested before setContentView adds content, or Android
        // throws.
        dialogKyc.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.context = context;
        dialogKyc.setContentView(R.layout.dialog_kyc);
        // A transparent window background lets the layout's own background show, and the
        // full-width layout is applied after the content is set.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        TextView tv_update = window.findViewById(R.id.tv_update);
        TextView tv_cancel = window.findViewById(R.id.tv_cancel);

        tv_update.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Update opens the civil ID upload screen with back navigation and then closes the
                // dialog.
                showFragmentWithBack(new CivilUploadFragmentMainActivity(), CivilUploadFragmentMainActivity.class.getSimpleName());
                dialogKyc.dismiss();
            }
        });
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogKyc.dismiss();
            }
        });
        dialogKyc.show();
    }
}
