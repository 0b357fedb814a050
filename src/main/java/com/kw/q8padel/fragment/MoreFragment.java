/*
 * Builds the "more" menu screen shown inside MainActivity, where each row either opens another
 * screen on the back stack or asks MainActivity to switch to it. onViewCreated stores the host,
 * marks the bottom bar and wires every row; onResume, which runs after it, paints the status bar
 * white and makes the bottom bar visible again. The language row flips between Arabic and English,
 * saves the choice in AppSession and restarts the activity so the new locale applies. The logout
 * row clears the session and returns to SplashActivity, finishing MainActivity.
 */
package com.kw.q8padel.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.view.InflateException;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.kw.q8padel.MainActivity;
import com.kw.q8padel.R;
import com.kw.q8padel.SplashActivity;
import com.kw.q8padel.adapter.HomeAdapter;
import com.kw.q8padel.dialog.DialogProgress;
import com.kw.q8padel.locale.LanguageHelper;
import com.kw.q8padel.network.response.GroundCategoriesData;
import com.kw.q8padel.util.AppSession;
import com.kw.q8padel.util.StatusBarColor;

import java.util.ArrayList;

public class MoreFragment extends BaseFragment implements View.OnClickListener {
    public static final String TAG = MainActivity.class.getSimpleName();
    private Context context;
    private View rootView;
    private Resources resources;
    private LinearLayout llLanguage, llProfile, llLeaderBoard, llHelp, llChat, llActivity, llTournament, llNotification, llLogout;
    private HomeAdapter homeAdapter;
    private AppSession appSession;
    private Activity mActivity;
    private ArrayList<GroundCategoriesData> homeDataList = new ArrayList<>();
    private RecyclerView rvHome;
    private ImageView ivLogo, ivBack;
    private DialogProgress dialogProgress;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        try {
            rootView = inflater.inflate(R.layout.fragment_more, container, false);
        } catch (InflateException e) {
            e.printStackTrace();
            // Returning null leaves the fragment without a view, so onViewCreated and the row
            // wiring never run.
            return null;
        }
        return rootView;
    }


    @Override
    public void onResume() {
        super.onResume();
        // setStatusBarColor exists only from Lollipop, so older devices keep their current bar
        // colour.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getActivity().getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getActivity().getResources().getColor(R.color.white));
        }
        // context was set in onViewCreated, which runs before onResume, so the cast sees the
        // attached host.
        MainActivity main = (MainActivity) context;
        if (main != null) {
            main.showMainBottombarVisible();
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.context = getActivity();
        this.mActivity = getActivity();
        appSession = AppSession.getInstance(context);
        MainActivity main = (MainActivity) context;
        if (main != null) {
            // Marks the first of the five bottom-bar flags and clears the other four.
            main.setClickedBottom(true, false, false, false, false);
        }
        StatusBarColor.darkenStatusBar(mActivity, R.color.white);
        initView(view);
    }

    private void initView(View view) {
        llLogout = view.findViewById(R.id.ll_logout);
        llChat = view.findViewById(R.id.ll_chat);
        llLanguage = view.findViewById(R.id.ll_language);
        llTournament = view.findViewById(R.id.ll_tournament);
        llProfile = view.findViewById(R.id.ll_profile);
        llActivity = view.findViewById(R.id.ll_activity_list);
        llNotification = view.findViewById(R.id.ll_notification);
        llLeaderBoard = view.findViewById(R.id.ll_leader_board);
        llHelp = view.findViewById(R.id.ll_help_desk);
        ivLogo = view.findViewById(R.id.iv_logo);
        ivBack = view.findViewById(R.id.iv_back);

        ivBack = view.findViewById(R.id.iv_back);
        ivBack.setOnClickListener(this);
        ivLogo.setOnClickListener(this);


        // Toggles on the current locale: Arabic switches to English with right alignment off,
        // otherwise Arabic with right alignment on. Each branch saves the language, applies the
        // locale, refreshes MainActivity's texts and then restarts the activity.
        llLanguage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (LanguageHelper.isLanguageArabic(context)) {
                    appSession.setRightAlignment(false);
                    appSession.setLanguage("en");
                    LanguageHelper.setLocale(context, LanguageHelper.APP_LANGUAGE_ENGLISH);
                    resources = context.getResources();
                    MainActivity main = (MainActivity) getActivity();

                    if (main != null) {
                        main.setLanguage();
                        main.setNavigation();
                        main.setSideTextColor();
                    }
                    // Reuses the activity's own intent, tagged with a LANGUAGE_CHANGE extra, so
                    // the restarted activity rebuilds its layouts in the new locale.
                    Intent intent = getActivity().getIntent();
                    intent.putExtra("LANGUAGE_CHANGE", "PROFILE_FRAGMENT");
                    // Zero transitions before finish and after it, plus the no-animation flag,
                    // make the restart look like an in-place refresh.
                    getActivity().overridePendingTransition(0, 0);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                    getActivity().finish();
                    getActivity().overridePendingTransition(0, 0);
                    startActivity(intent);
                } else {
                    appSession.setRightAlignment(true);
                    appSession.setLanguage("ar");
                    LanguageHelper.setLocale(context, LanguageHelper.APP_LANGUAGE_ARABIC);
                    resources = context.getResources();
                    MainActivity main = (MainActivity) getActivity();

                    if (main != null) {
                        main.setLanguage();
                        main.setNavigation();
                        main.setSideTextColor();
                    }
                    Intent intent = getActivity().getIntent();
                    intent.putExtra("LANGUAGE_CHANGE", "PROFILE_FRAGMENT");
                    getActivity().overridePendingTransition(0, 0);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                    getActivity().finish();
                    getActivity().overridePendingTransition(0, 0);
                    startActivity(intent);
                }
            }
        });

        // Each row below pushes a new instance, tagged with its class name, through
        // showFragmentWithBack, so Back returns here.
        llProfile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyProfileFragment profileFragment = new MyProfileFragment();
                showFragmentWithBack(profileFragment, "MyProfileFragment");
            }
        });

        llLeaderBoard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LeaderBoardFragment leaderBoardFragment = new LeaderBoardFragment();
                showFragmentWithBack(leaderBoardFragment, "LeaderBoardFragment");

            }
        });

        llHelp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HelpFragment helpFragment = new HelpFragment();
                showFragmentWithBack(helpFragment, "HelpFragment");
            }
        });

        llChat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ChatListFragment chatFragment = new ChatListFragment();
                showFragmentWithBack(chatFragment, "ChatListFragment");
            }
        });

        // Unlike the other rows, this one asks MainActivity to show the screen rather than pushing
        // a fragment itself.
        llActivity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MainActivity main = (MainActivity) context;
                if (main != null) {
                    main.showActivityFragment();
                }

            }
        });

        llTournament.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TeamEventFragment teamFragment = new TeamEventFragment();
                showFragmentWithBack(teamFragment, "TeamEventFragment");
            }
        });

        llNotification.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyNotification notification = new MyNotification();
                showFragmentWithBack(notification, "MyNotification");
            }
        });

        // Acts only when the host is a MainActivity: it clears the login flag and stored user,
        // starts SplashActivity with the INVALID_TOCKEN extra, then finishes MainActivity so Back
        // cannot return to it.
        llLogout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MainActivity main = (MainActivity) context;
                if (main != null) {
                    appSession.setLogin(false);
                    appSession.setUser(null);
                    Intent intent = new Intent(getActivity(), SplashActivity.class);
                    intent.putExtra("INVALID_TOCKEN", "INVALID_TOCKEN");
                    main.startActivity(intent);
                    main.finish();
                }
            }
        });


    }

    /**
     * The back arrow and the logo both return to the home screen through MainActivity.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
            case R.id.iv_logo:
                MainActivity main = (MainActivity) context;
                if (main != null) {
                    main.showHomeFragment();
                }
                break;
        }

    }
}
