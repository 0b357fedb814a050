/*
 * Lists the signed-in user's friends in a two-column grid, filters them as the user types, and
 * sends or cancels friend requests. onViewCreated stores the host activity, wires the views and,
 * when the device is online, fetches the list. The response fills friendsList and builds a fresh
 * FriendsAdapter, which reports item taps back through onFriendItemClicked. All three Retrofit
 * calls share one progress dialog field and one handling pattern: a status code equal to
 * Constants.STATUS_CODE clears the session and restarts at SplashActivity, a true status applies
 * the result, and any other reply shows the server message.
 */
package com.kw.q8padel.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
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
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.kw.q8padel.MainActivity;
import com.kw.q8padel.R;
import com.kw.q8padel.SplashActivity;
import com.kw.q8padel.adapter.FriendsAdapter;
import com.kw.q8padel.dialog.DialogProgress;
import com.kw.q8padel.listeners.OnFriendItemClick;
import com.kw.q8padel.locale.LanguageHelper;
import com.kw.q8padel.network.NetworkClient;
import com.kw.q8padel.network.response.FriendDataInfo;
import com.kw.q8padel.network.response.FriendsData;
import com.kw.q8padel.network.response.FriendsRequestData;
import com.kw.q8padel.network.response.UserLoginInfo;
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

public class FriendsFragment extends BaseFragment implements View.OnClickListener, OnFriendItemClick {

    public static final String TAG = "MainActivity";
    private Context context;
    private Activity mActivity;
    private AppSession appSession;
    private DialogProgress dialogProgress;
    private Button btnLogout;
    private LinearLayout llMain;
    private EditText etSearch;
    private TextView tvError, tvBadge, tvName;
    private RecyclerView rvFriends;
    /**
     * Holds the full, unfiltered list from the last successful fetch. filterList reads it and the
     * request callbacks change entries in it, while the adapter may be showing a filtered subset.
     */
    private ArrayList<FriendsData> friendsList = new ArrayList<>();
    /**
     * Stays null until the first non-empty list arrives, which is why filterList checks it before
     * use.
     */
    private FriendsAdapter friendsAdapter;
    private ImageView ivChat;
    private RelativeLayout rlNotification;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // A failed inflation is printed and null is returned, so neither onViewCreated nor the
        // friend-list fetch runs.
        try {
            View view = inflater.inflate(R.layout.fragment_friends, container, false);
            return view;
        } catch (InflateException ie) {
            ie.printStackTrace();
        }
        return null;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs only on API 21 and up, because setStatusBarColor needs that level and the flag must
        // be set for the colour to be drawn.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getActivity().getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getActivity().getResources().getColor(R.color.white));
        }
        // context is assigned in onViewCreated, which Android runs before onResume. The null check
        // covers a view that was never created.
        MainActivity activity = (MainActivity) context;
        if (activity != null) {
            activity.showMainBottombarVisible();
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        context = getActivity();
        mActivity = getActivity();
        appSession = AppSession.getInstance(context);

        MainActivity activity = (MainActivity) context;
        if (activity != null) {
            // Only the fourth argument is true here, whereas ComingSoonFragment passes true only
            // in the fifth.
            activity.setClickedBottom(false, false, false, true, false);
        }
        StatusBarColor.darkenStatusBar(mActivity, R.color.white);
        // initView must run before the fetch, since the response handler and seData use llMain,
        // tvError and rvFriends.
        initView(view);
        callFriendsAPIData();
    }

    private void callFriendsAPIData() {
        // When offline, no request is made, so llMain stays hidden and only a toast explains why.
        if (NetworkState.checkConnection(context)) {
            getFriendsData();
        } else {
            Toast.makeText(context, getResources().getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
        }
    }

    private void initView(View view) {
        llMain = view.findViewById(R.id.ll_main);

        // The main content stays hidden until a successful friend-list response makes it visible.
        // A failed or rejected load leaves the screen blank apart from any toast.
        llMain.setVisibility(View.GONE);
        etSearch = view.findViewById(R.id.et_search);

        tvError = view.findViewById(R.id.tv_error);

        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Filtering runs on every keystroke and uses the whole current text, not just the
                // changed part.
                filterList(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });


        rvFriends = view.findViewById(R.id.rv_friends);

    }

    private void getFriendsData() {

        // Any dialog still showing from an earlier call is dismissed before a new one replaces it
        // in the field, so this fragment leaves at most one on screen.
        if (dialogProgress != null && dialogProgress.isShowing()) {
            dialogProgress.dismiss();
        }
        dialogProgress = new DialogProgress(context);
        dialogProgress.show();

        UserLoginInfo userLoginInfo = appSession.getUser();

        // Without a stored user no request is sent, and the else branch just closes the dialog
        // that was opened.
        if (userLoginInfo != null) {

            HashMap<String, String> paramMap = new HashMap<>();

            paramMap.put("sessionToken", userLoginInfo.getSessionToken());
            paramMap.put("user_id", userLoginInfo.getUserId());
            paramMap.put("lang", appSession.getLanguage());

            // Only the key names are logged, so the session token value is not written to the log.
            Utility.log(getClass().getName(), "ParamStr : " + paramMap.keySet());

            Call<FriendDataInfo> dataInfoCall = NetworkClient.getInstance().getFriendList(paramMap);

            dataInfoCall.enqueue(new Callback<FriendDataInfo>() {
                @Override
                public void onResponse(Call<FriendDataInfo> call, Response<FriendDataInfo> response) {

                    // The dialog is closed first so it goes away whichever branch follows,
                    // including the exception path.
                    if (dialogProgress != null && dialogProgress.isShowing()) {
                        dialogProgress.dismiss();
                    }
                    FriendDataInfo dataInfo = response.body();
                    // Any exception in this block, including one from a null body, is logged and
                    // the user is told.
                    try {
                        Utility.logLargeString(response.body().toString());
                        // The status code is checked before the status flag. A match signs the
                        // user out of AppSession, starts SplashActivity with the INVALID_TOCKEN
                        // extra and finishes MainActivity.
                        if (dataInfo.getStatusCode() != null && dataInfo.getStatusCode().equals(Constants.STATUS_CODE)) {
                            MainActivity activity = (MainActivity) context;
                            if (activity != null) {
                                appSession.setLogin(false);
                                appSession.setUser(null);
                                Intent i = new Intent(getActivity(), SplashActivity.class);
                                i.putExtra("INVALID_TOCKEN", "INVALID_TOCKEN");
                                activity.startActivity(i);
                                activity.finish();
                            }
                        } else if (dataInfo.isStatus()) {
                            // On success the content is shown, and seData chooses between the grid
                            // and the empty message.
                            llMain.setVisibility(View.VISIBLE);

                            seData(dataInfo);

                        } else {
                            Toast.makeText(context, dataInfo.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        System.out.println("AP:---->>" + e.getMessage());
                        Toast.makeText(context, R.string.something_went_wrong, Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onFailure(Call<FriendDataInfo> call, Throwable t) {
                    // A network failure only dismisses the dialog and prints the error. The user
                    // sees no toast and llMain stays hidden.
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

    /**
     * Replaces the displayed list with the response's list, builds a new two-column grid and
     * adapter each time, then registers this fragment for item taps. A null dataInfo does nothing,
     * and an empty list shows tvError and hides the grid instead.
     */
    public void seData(FriendDataInfo dataInfo) {

        if (dataInfo != null) {
            if (dataInfo.getFriendList().size() > 0) {
                tvError.setVisibility(View.GONE);
                rvFriends.setVisibility(View.VISIBLE);

                friendsList.clear();
                // The field now refers to the response's own list, so later filtering and status
                // updates act on that list.
                friendsList = dataInfo.getFriendList();

                rvFriends.setLayoutManager(new GridLayoutManager(context, 2));
                friendsAdapter = new FriendsAdapter(context, friendsList);
                rvFriends.setAdapter(friendsAdapter);
                friendsAdapter.setOnclicked(this);
            } else {
                tvError.setVisibility(View.VISIBLE);
                rvFriends.setVisibility(View.GONE);
            }

        }


    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {

        }
    }

    /**
     * Builds a new list of the entries whose name or phone contains text, ignoring case, and hands
     * it to the adapter. friendsList keeps every entry, so clearing the search brings all friends
     * back. Empty text matches every item, because every string contains the empty string. For
     * example, typing "AL" keeps a friend named "Sally", since both sides are lower-cased to "al"
     * and "sally".
     */
    void filterList(String text) {
        ArrayList<FriendsData> filteredList = new ArrayList<>();

        for (FriendsData item : friendsList) {
            // Both language branches apply the same test.
            if (!LanguageHelper.isLanguageArabic(context)) {
                if (item.getName().toLowerCase().contains(text.toLowerCase()) || item.getPhone().toLowerCase().contains(text.toLowerCase())) {
                    filteredList.add(item);
                }
            } else {
                if (item.getName().toLowerCase().contains(text.toLowerCase()) || item.getPhone().toLowerCase().contains(text.toLowerCase())) {
                    filteredList.add(item);
                }

            }


        }
        if (friendsAdapter != null) {
            friendsAdapter.updateList(filteredList);
        }
    }

    /**
     * Reads the friend id from the list the adapter passes in, at the tapped position. It then
     * sends a request when status is "requestSend" or cancels one when it is "requestCancel",
     * comparing without regard to case; any other status is ignored. Each call needs a connection,
     * otherwise only a toast is shown.
     */
    @Override
    public void onFriendItemClicked(View view, ArrayList<FriendsData> friendsDataList, int position, String status) {

        System.out.println("AP:--->..");

        if (friendsDataList != null) {
            if (status.equalsIgnoreCase("requestSend")) {
                String id=friendsDataList.get(position).getId();
                System.out.println("AP:--->.."+id);

                if (NetworkState.checkConnection(context)) {
                    getSendFriendRequestData(id);
                } else {
                    Toast.makeText(context, getResources().getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
                }
            } else if (status.equalsIgnoreCase("requestCancel")) {
                String id=friendsDataList.get(position).getId();
                System.out.println("AP:--->.."+id);

                if (NetworkState.checkConnection(context)) {
                    getCancelFriendRequestData(id);
                } else {
                    Toast.makeText(context, getResources().getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
                }
            }


        }


    }

    /**
     * Sends a friend request for friendId using the same session parameters as the list fetch plus
     * friend_user_id. On success it finds the first entry in friendsList with that id, sets its
     * request status to "requested" and redraws the whole adapter. No other entry changes and no
     * new fetch is made.
     */
    private void getSendFriendRequestData(String friendId) {

        if (dialogProgress != null && dialogProgress.isShowing()) {
            dialogProgress.dismiss();
        }
        dialogProgress = new DialogProgress(context);
        dialogProgress.show();

        UserLoginInfo userLoginInfo = appSession.getUser();

        if (userLoginInfo != null) {

            HashMap<String, String> paramMap = new HashMap<>();

            paramMap.put("sessionToken", userLoginInfo.getSessionToken());
            paramMap.put("user_id", userLoginInfo.getUserId());
            paramMap.put("friend_user_id", friendId);
            paramMap.put("lang", appSession.getLanguage());

            Utility.log(getClass().getName(), "ParamStr : " + paramMap.keySet());

            Call<FriendsRequestData> dataInfoCall = NetworkClient.getInstance().getSendFriendRequest(paramMap);

            dataInfoCall.enqueue(new Callback<FriendsRequestData>() {
                @Override
                public void onResponse(Call<FriendsRequestData> call, Response<FriendsRequestData> response) {

                    if (dialogProgress != null && dialogProgress.isShowing()) {
                        dialogProgress.dismiss();
                    }
                    FriendsRequestData dataInfo = response.body();
                    try {
                        Utility.logLargeString(response.body().toString());
                        if ((dataInfo.getStatusCode() != null) && dataInfo.getStatusCode().equals(Constants.STATUS_CODE)) {
                            MainActivity activity = (MainActivity) context;
                            if (activity != null) {
                                appSession.setLogin(false);
                                appSession.setUser(null);
                                Intent i = new Intent(getActivity(), SplashActivity.class);
                                i.putExtra("INVALID_TOCKEN", "INVALID_TOCKEN");
                                activity.startActivity(i);
                                activity.finish();
                            }
                        } else if (dataInfo.isStatus()) {

                            // Matching by id finds the entry in the full list even when the tap
                            // came from a filtered view whose positions differ.
                            for (int i = 0; i < friendsList.size(); i++) {
                                FriendsData friendsData = friendsList.get(i);
                                if (friendsData.getId().equals(friendId)) {

                                    friendsData.setRequest_status("requested");
                                    friendsAdapter.notifyDataSetChanged();

                                    break;
                                }
                            }

                        } else {
                            Toast.makeText(context, dataInfo.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        System.out.println("AP:---->>" + e.getMessage());
                    }
                }

                @Override
                public void onFailure(Call<FriendsRequestData> call, Throwable t) {
                    call.cancel();

                    if (dialogProgress != null && dialogProgress.isShowing()) {
                        dialogProgress.dismiss();
                    }
                    System.out.println("AP:---->>" + t.getMessage());
                }
            });


        } else {
            // With no stored user, the dialog just shown is closed and nothing is sent.
            dialogProgress.dismiss();
        }
    }


    /**
     * Works like getSendFriendRequestData but calls the cancel endpoint. On success it sets the
     * matching entry's request status to "addfriend".
     */
    private void getCancelFriendRequestData(String friendId) {

        if (dialogProgress != null && dialogProgress.isShowing()) {
            dialogProgress.dismiss();
        }
        dialogProgress = new DialogProgress(context);
        dialogProgress.show();

        UserLoginInfo userLoginInfo = appSession.getUser();

        if (userLoginInfo != null) {

            HashMap<String, String> paramMap = new HashMap<>();

            paramMap.put("sessionToken", userLoginInfo.getSessionToken());
            paramMap.put("user_id", userLoginInfo.getUserId());
            paramMap.put("friend_user_id", friendId);
            paramMap.put("lang", appSession.getLanguage());

            Utility.log(getClass().getName(), "ParamStr : " + paramMap.keySet());

            Call<FriendsRequestData> dataInfoCall = NetworkClient.getInstance().getCancelFriendRequest(paramMap);

            dataInfoCall.enqueue(new Callback<FriendsRequestData>() {
                @Override
                public void onResponse(Call<FriendsRequestData> call, Response<FriendsRequestData> response) {

                    if (dialogProgress != null && dialogProgress.isShowing()) {
                        dialogProgress.dismiss();
                    }
                    FriendsRequestData dataInfo = response.body();
                    try {
                        Utility.logLargeString(response.body().toString());
                        if ((dataInfo.getStatusCode() != null) && dataInfo.getStatusCode().equals(Constants.STATUS_CODE)) {
                            MainActivity activity = (MainActivity) context;
                            if (activity != null) {
                                appSession.setLogin(false);
                                appSession.setUser(null);
                                Intent i = new Intent(getActivity(), SplashActivity.class);
                                i.putExtra("INVALID_TOCKEN", "INVALID_TOCKEN");
                                activity.startActivity(i);
                                activity.finish();
                            }
                        } else if (dataInfo.isStatus()) {
                            for (int i = 0; i < friendsList.size(); i++) {
                                FriendsData friendsData = friendsList.get(i);
                                if (friendsData.getId().equals(friendId)) {

                                    friendsData.setRequest_status("addfriend");
                                    friendsAdapter.notifyDataSetChanged();

                                    break;
                                }
                            }

                        } else {
                            Toast.makeText(context, dataInfo.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        System.out.println("AP:---->>" + e.getMessage());
                    }
                }

                @Override
                public void onFailure(Call<FriendsRequestData> call, Throwable t) {
                    // As in the other calls, a failure closes the dialog and prints the message
                    // without telling the user.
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

}
