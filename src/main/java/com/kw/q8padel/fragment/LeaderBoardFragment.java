/*
 * Shows a leader board in which the first three entries go into fixed photo, name and label slots
 * and the rest into a scrolling list. onViewCreated sets the session and views, with initView
 * hiding the main layout, then callLeaderBoardAPIData checks the connection and getLeaderBoardData
 * posts the session token, user id and language. A successful response makes the main layout
 * visible and passes the result to seData. A status code equal to Constants.STATUS_CODE clears the
 * session and restarts at SplashActivity, and other failures end in a toast.
 */
package com.kw.q8padel.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.InflateException;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.kw.q8padel.MainActivity;
import com.kw.q8padel.R;
import com.kw.q8padel.SplashActivity;
import com.kw.q8padel.adapter.LeaderBoardAdapter;
import com.kw.q8padel.dialog.DialogProgress;
import com.kw.q8padel.locale.LanguageHelper;
import com.kw.q8padel.network.NetworkClient;
import com.kw.q8padel.network.response.LeaderBoardData;
import com.kw.q8padel.network.response.LeaderBoardDataInfo;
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

public class LeaderBoardFragment extends BaseFragment implements View.OnClickListener {

    public static final String TAG = MainActivity.class.getSimpleName();
    private Context context;
    private AppSession appSession;
    private RecyclerView rvFriends;
    private RelativeLayout llMain, rlNotification;
    private CircleImageView ivFirst, ivSecond, ivThird;
    private TextView tvFirstName, tvSecondName, tvThirdName, tvLevelOne, tvLevelTwo, tvLevelThree;
    private LeaderBoardAdapter leaderBoardAdapter;
    /**
     * Holds the entries of the last successful response; seData points it at the response list.
     */
    private ArrayList<LeaderBoardData> friendsList = new ArrayList<>();
    private Activity mActivity;
    private DialogProgress dialogProgress;
    private ImageView ivBack;
    private EditText etSearch;
    private Button btnLogout;

    public LeaderBoardFragment() {
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // If inflation throws InflateException the stack trace is printed and null is returned as
        // the view.
        View view = null;
        try {
            view = inflater.inflate(R.layout.fragment_leaderboard, container, false);
        } catch (InflateException e) {
            e.printStackTrace();
        }

        return view;
    }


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
        // again each time this screen returns to the front.
        MainActivity mainActivity = (MainActivity) this.context;
        if (mainActivity != null) {
            mainActivity.showMainBottombarVisible();
        }
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        context = getActivity();
        mActivity = getActivity();
        // appSession must be ready before initView and the request, which reads the stored user
        // from it.
        appSession = AppSession.getInstance(context);
        StatusBarColor.darkenStatusBar(mActivity, R.color.white);

        // Initialize listeners and widgets
        initView(view);
        // call api data
        callLeaderBoardAPIData();
    }

    private void callLeaderBoardAPIData() {
        // When offline only a toast appears and the main layout stays hidden, because initView hid
        // it.
        if (NetworkState.checkConnection(context)) { // check connection
            getLeaderBoardData();
        } else {
            Toast.makeText(context, getResources().getString(R.string.no_internet), Toast.LENGTH_SHORT).show();

        }

    }


    private void initView(View view) {
        llMain = view.findViewById(R.id.ll_main);
        // Kept hidden until a successful response, so the empty slots are not shown before data
        // arrives.
        llMain.setVisibility(View.GONE);
        ivBack = view.findViewById(R.id.iv_back);
        ivBack.setOnClickListener(this);
        // The back arrow is turned 180 degrees when the app language is Arabic.
        if (LanguageHelper.isLanguageArabic(context)) {
            ivBack.setRotation(180);
        }
        ivFirst = view.findViewById(R.id.iv_first);
        ivSecond = view.findViewById(R.id.iv_second);
        ivThird = view.findViewById(R.id.iv_third);
        tvFirstName = view.findViewById(R.id.tv_first_name);
        tvSecondName = view.findViewById(R.id.tv_second_name);
        tvThirdName = view.findViewById(R.id.tv_third_name);
        tvLevelOne = view.findViewById(R.id.tv_first_pts);
        tvLevelTwo = view.findViewById(R.id.tv_second_pts);
        tvLevelThree = view.findViewById(R.id.tv_third_pts);

        // The layout manager and adapter are attached only in seData, once data has arrived.
        rvFriends = view.findViewById(R.id.rv_friends);

    }


    /*
    * get Leader Board friend data from api
    */
    private void getLeaderBoardData() {
        // Closes a loader left by an earlier request so that only one is on screen at a time.
        if (dialogProgress != null && dialogProgress.isShowing()) {
            dialogProgress.dismiss();
        }
        dialogProgress = new DialogProgress(context);
        dialogProgress.show();
        UserLoginInfo userData = appSession.getUser();
        // Without a stored user the else branch closes the loader at once and no request is made.
        if (userData != null) {
            Map<String, String> paramsStr = new HashMap<>();
            paramsStr.put("sessionToken", userData.getSessionToken());
            paramsStr.put("user_id", userData.getUserId());
            paramsStr.put("lang", appSession.getLanguage());
            // keep the session token out of the log
            Map<String, String> logParams = new HashMap<>(paramsStr);
            logParams.remove("sessionToken");
            Utility.log(getClass().getName(), "ParamStr : " + logParams.toString());
            NetworkClient.getInstance().getLeaderBoard(paramsStr).enqueue(new Callback<LeaderBoardDataInfo>() {

                // The loader is closed first so it is gone whichever path below runs.
                public void onResponse(Call<LeaderBoardDataInfo> call, Response<LeaderBoardDataInfo> response) {
                    if (dialogProgress != null && dialogProgress.isShowing()) {
                        dialogProgress.dismiss();
                    }
                    LeaderBoardDataInfo dataInfo = response.body();
                    // A null body, or any exception while reading it, is caught and reported, and
                    // the layout stays hidden.
                    try {
                        Utility.logLargeString(response.body().toString());
                        // This check comes before isStatus: a match clears the login flag and
                        // stored user, starts SplashActivity with the INVALID_TOCKEN extra and
                        // finishes MainActivity.
                        if (dataInfo.getStatusCode() != null && dataInfo.getStatusCode().equals(Constants.STATUS_CODE)) {
                            MainActivity mainActivity = (MainActivity) LeaderBoardFragment.this.context;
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
                            if (dataInfo.isStatus()) {
                                // visible main layout
                                llMain.setVisibility(View.VISIBLE);
                                // set Data on view on leader board
                                seData(dataInfo);
                            } else {
                                // A false status shows the server message as a toast and leaves
                                // the main layout hidden.
                                Toast.makeText(
                                        LeaderBoardFragment.this.context, dataInfo.getMessage(), Toast.LENGTH_SHORT).show();

                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        System.out.println("AP:---->>" + e.getMessage());
                        // Any exception while reading the body, including one thrown from seData,
                        // ends in a generic toast.
                        Toast.makeText(LeaderBoardFragment.this.context, R.string.something_went_wrong, Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onFailure(Call<LeaderBoardDataInfo> call, Throwable t) {
                    // On a network failure the loader is closed and the message is only printed;
                    // the layout stays hidden and nothing is shown to the user.
                    call.cancel();
                    if (dialogProgress != null && dialogProgress.isShowing()) {
                        dialogProgress.dismiss();
                    }
                    System.out.println("AP:---->>" + t.getMessage());
                }
            });
        } else {
            dialogProgress.dismiss();
        }

    }


    /*
    * Set Data on view
    */

    public void seData(LeaderBoardDataInfo dataInfo) {
        // An empty list leaves every view as it was, including the list and the three slots.
        if (dataInfo != null && dataInfo.getLeaderBoardList().size() > 0) {
            rvFriends.setVisibility(View.VISIBLE);
            // clear  arraylist
            friendsList.clear();
            // clear empties the previous list object before the field is pointed at the response
            // list.
            friendsList = dataInfo.getLeaderBoardList();
            // first
            if (friendsList.size() > 0) {
                tvFirstName.setText(friendsList.get(0).getName());
                tvLevelOne.setText(friendsList.get(0).getLabel());
                // Glide shows the avatar drawable while the photo loads and in its place if
                // loading fails.
                Glide.with(context)
                        .load(friendsList.get(0).getProfile())
                        .placeholder(R.drawable.avatar)
                        .error(R.drawable.avatar)
                        .into(ivFirst);
            }
            // second
            if (friendsList.size() > 1) {
                tvSecondName.setText(friendsList.get(1).getName());
                tvLevelTwo.setText(friendsList.get(1).getLabel());
                Glide.with(context)
                        .load(friendsList.get(1).getProfile())
                        .placeholder(R.drawable.avatar)
                        .error(R.drawable.avatar)
                        .into(ivSecond);
            }
            // third
            if (friendsList.size() > 2) {
                tvThirdName.setText(friendsList.get(2).getName());
                tvLevelThree.setText(friendsList.get(2).getLabel());
                Glide.with(context)
                        .load(friendsList.get(2).getProfile())
                        .placeholder(R.drawable.avatar)
                        .error(R.drawable.avatar)
                        .into(ivThird);
            }

            // other friend
            ArrayList<LeaderBoardData> arrayListFriend = new ArrayList<>();
            arrayListFriend.clear();
            // Entries from index 3 onward go to the list; with five entries, indexes 0 to 2 fill
            // the slots and 3 and 4 become list rows, while three or fewer give an empty list.
            for (int i = 3; i < friendsList.size(); i++) {
                arrayListFriend.add(friendsList.get(i));
            }
            // A new layout manager and adapter are set on every call, so a new response replaces
            // the old rows rather than adding to them.
            rvFriends.setLayoutManager(new LinearLayoutManager(context));
            leaderBoardAdapter = new LeaderBoardAdapter(context, arrayListFriend);
            rvFriends.setAdapter(leaderBoardAdapter);
        }


    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                MainActivity mainActivity = (MainActivity) this.context;
                // Back uses the activity's own back handling, not a direct switch to the home
                // fragment.
                if (mainActivity != null)
                    mainActivity.onBackPressed();
                break;
        }

    }
}
