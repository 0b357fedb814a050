/*
 * Holds the splash layout for two seconds, then routes the user. A stored user with a non-empty id
 * and the login flag set goes to MainActivity, with any arguments this fragment received forwarded
 * as intent extras, and the splash activity then finishes. Anyone else sees LoginFragment in place
 * of this one.
 */
package com.kw.q8padel.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.InflateException;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.kw.q8padel.MainActivity;
import com.kw.q8padel.R;
import com.kw.q8padel.SplashActivity;
import com.kw.q8padel.network.response.UserLoginInfo;
import com.kw.q8padel.util.AppSession;
import com.kw.q8padel.util.StatusBarColor;

public class SplashFragment extends BaseFragment {
    public static final String TAG = SplashActivity.class.getSimpleName();
    /**
     * Delay in milliseconds, handed to postDelayed.
     */
    private final int SPLASH_DELAY = 2000;
    private Context context;
    private AppSession appSession;
    private Activity mActivity;
    private String mLatestVersionName;
    PreferenceManager manager;
    Bundle bundle;



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Kept in a field so the delayed Runnable can forward it to MainActivity.
        bundle = getArguments();
        if (bundle != null)
        {
            System.out.println("AP bundle not null");
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        try {
            return inflater.inflate(R.layout.fragment_splash, container, false);
        } catch (InflateException e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        context = getActivity();
        mActivity = getActivity();
        appSession = AppSession.getInstance(context);
        StatusBarColor.darkenStatusBar(mActivity, R.color.colorPrimary);
        goWithDelay(SPLASH_DELAY);
    }

    private void goWithDelay(long newSplashDelay) {
        // A Handler built with no Looper uses the current thread's Looper, here the main thread,
        // so the Runnable runs on the UI thread.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                UserLoginInfo userLoginInfo = appSession.getUser();
                // All three must hold: a stored user, a non-empty id and the saved login flag.
                if (userLoginInfo != null && !TextUtils.isEmpty(userLoginInfo.getUserId()) && appSession.getLogin()) {
                    // getActivity() returns null once the fragment is detached, and the check then
                    // skips the switch to MainActivity.
                    SplashActivity splashActivity = ((SplashActivity) getActivity());
                    if (splashActivity != null) {
                        Intent intent = new Intent(getActivity(), MainActivity.class);
                        if (bundle!=null)
                        {
                            intent.putExtras(bundle);
                        }

                        splashActivity.startActivity(intent);
                        // Finishing the splash activity keeps Back in MainActivity from returning
                        // here.
                        getActivity().finish();
                    }

                } else {
                    replaceFragmentWithoutBack(new LoginFragment(), "LoginFragment");

                }
            }
        }, newSplashDelay);
    }


}
