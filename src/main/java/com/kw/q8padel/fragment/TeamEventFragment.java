/*
 * Shows the tournament teams of the signed-in player as a list filled from the profile request.
 * onViewCreated builds the adapter over the empty tournamentList and, when online,
 * getTournamentData posts the stored session token, user id and language. Each response leads to
 * one of three outcomes: a status code equal to Constants.STATUS_CODE signs the user out, a
 * positive status refills the list from the booking data, and anything else shows the server
 * message. The list object is shared with the adapter, so it is cleared and refilled in place and
 * the adapter is told afterwards.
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
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.kw.q8padel.MainActivity;
import com.kw.q8padel.R;
import com.kw.q8padel.SplashActivity;
import com.kw.q8padel.adapter.TournamentAdapter;
import com.kw.q8padel.dialog.DialogProgress;
import com.kw.q8padel.locale.LanguageHelper;
import com.kw.q8padel.network.NetworkClient;
import com.kw.q8padel.network.response.ProfileDataInfo;
import com.kw.q8padel.network.response.TournamentData;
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

/**
 * The tournament teams the player has entered, read from the profile's tournment_data.
 */
public class TeamEventFragment extends BaseFragment {
    private Context context;
    private Activity mActivity;
    private AppSession appSession;
    private DialogProgress dialogProgress;
    private ImageView ivBack;
    private RecyclerView rvList;
    private TextView tvError;
    private TournamentAdapter tournamentAdapter;
    /**
     * The adapter holds this same list instance; assigning a new list to the field would leave the
     * adapter showing the old one.
     */
    private ArrayList<TournamentData> tournamentList = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        try {
            return inflater.inflate(R.layout.fragment_team_event, container, false);
        } catch (InflateException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public void onResume() {
        // This runs every time the fragment comes back to the foreground, so the white status bar
        // and the hidden main bottom bar are set again each time.
        super.onResume();
        // setStatusBarColor exists only from Lollipop on, so older devices keep their status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getActivity().getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getActivity().getResources().getColor(R.color.white));
        }
        // context was set in onViewCreated, which runs before onResume.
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
        StatusBarColor.darkenStatusBar(mActivity, R.color.white);

        ivBack = view.findViewById(R.id.iv_back);
        if (LanguageHelper.isLanguageArabic(context)) {
            ivBack.setRotation(180);
        }
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back is handed to MainActivity's own back handling.
                MainActivity mainActivity = (MainActivity) context;
                if (mainActivity != null) {
                    mainActivity.onBackPressed();
                }
            }
        });
        tvError = view.findViewById(R.id.tv_error);
        // The error text starts hidden and is shown only after a positive response with an empty
        // list.
        tvError.setVisibility(View.GONE);
        rvList = view.findViewById(R.id.rv_list);
        rvList.setLayoutManager(new LinearLayoutManager(context));
        tournamentAdapter = new TournamentAdapter(context, tournamentList);
        rvList.setAdapter(tournamentAdapter);

        // The data is requested once per view creation; when offline a toast appears and the list
        // stays empty.
        if (NetworkState.checkConnection(context)) {
            getTournamentData();
        } else {
            Toast.makeText(context, getResources().getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
        }
    }

    private void getTournamentData() {
        // Without a stored user nothing is sent and no dialog opens, so the list stays empty and
        // the error text hidden.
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
        // Only the copy loses the token; params still carries it to the server.
        logParams.remove("sessionToken");
        Utility.log(getClass().getName(), "ParamStr : " + logParams.toString());
        NetworkClient.getInstance().getProfileData(params).enqueue(new Callback<ProfileDataInfo>() {
            @Override
            public void onResponse(Call<ProfileDataInfo> call, Response<ProfileDataInfo> response) {
                if (dialogProgress != null && dialogProgress.isShowing()) {
                    dialogProgress.dismiss();
                }
                // The dialog is already closed here, so a detached fragment simply drops the
                // response.
                if (!isAdded()) {
                    return;
                }
                ProfileDataInfo dataInfo = response.body();
                // dataInfo and response.body() are used without a null check, so a missing body
                // throws inside this try; the exception is only printed and the screen stays as it
                // was.
                try {
                    Utility.logLargeString(response.body().toString());
                    // A status code equal to Constants.STATUS_CODE is treated as a rejected
                    // session: the login flag and the user are cleared, and SplashActivity starts
                    // with the INVALID_TOCKEN extra before MainActivity finishes.
                    if (dataInfo.getStatusCode() != null && dataInfo.getStatusCode().equals(Constants.STATUS_CODE)) {
                        MainActivity mainActivity = (MainActivity) context;
                        if (mainActivity != null) {
                            appSession.setLogin(false);
                            appSession.setUser(null);
                            Intent intent = new Intent(getActivity(), SplashActivity.class);
                            intent.putExtra("INVALID_TOCKEN", "INVALID_TOCKEN");
                            mainActivity.startActivity(intent);
                            mainActivity.finish();
                        }
                    } else if (dataInfo.isStatus()) {
                        // The list is cleared before the null checks, so a positive response
                        // without tournament data empties the list and shows the no-data text.
                        tournamentList.clear();
                        if (dataInfo.getBookingData() != null && dataInfo.getBookingData().getTournamentList() != null) {
                            tournamentList.addAll(dataInfo.getBookingData().getTournamentList());
                        }
                        // The adapter is told only after the list is fully refilled, so it redraws
                        // once per response.
                        tournamentAdapter.notifyDataSetChanged();
                        if (tournamentList.isEmpty()) {
                            tvError.setVisibility(View.VISIBLE);
                            tvError.setText(getResources().getString(R.string.no_data_found));
                        } else {
                            tvError.setVisibility(View.GONE);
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
            public void onFailure(Call<ProfileDataInfo> call, Throwable t) {
                // A failure only closes the dialog and prints the message; the list keeps whatever
                // it showed before.
                call.cancel();
                if (dialogProgress != null && dialogProgress.isShowing()) {
                    dialogProgress.dismiss();
                }
                System.out.println("AP:---->>" + t.getMessage());
            }
        });
    }
}
