/*
 * Shows a static coming-soon screen inside MainActivity whose only actions take the user back
 * home. Android calls onCreateView and then onViewCreated, which stores the host activity as
 * context, sets the bottom-bar flags and wires the logo and back icons. onResume then recolours
 * the status bar and shows the bottom bar each time the screen comes back. Every call into the
 * host casts context to MainActivity and is skipped when context is null.
 */
package com.kw.q8padel.fragment;

import android.app.Activity;
import android.content.Context;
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

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.kw.q8padel.MainActivity;
import com.kw.q8padel.R;
import com.kw.q8padel.adapter.HomeAdapter;
import com.kw.q8padel.dialog.DialogProgress;
import com.kw.q8padel.network.response.GroundCategoriesData;
import com.kw.q8padel.util.AppSession;
import com.kw.q8padel.util.StatusBarColor;

import java.util.ArrayList;

public class ComingSoonFragment extends BaseFragment implements View.OnClickListener {

    public static final String TAG = "MainActivity";
    private Context context;
    private Activity mActivity;
    private AppSession appSession;
    private DialogProgress dialogProgress;
    private LinearLayout llTournament, llChat, llProfile, llLogout;
    private HomeAdapter homeAdapter;
    private ArrayList<GroundCategoriesData> homeDataList = new ArrayList<>();
    private RecyclerView rvHome;

    private ImageView ivLogo, ivBack;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // If inflation fails, the stack trace is printed and null is returned, so the fragment has
        // no view and onViewCreated is not called.
        try {
            View view = inflater.inflate(R.layout.fragment_coming_soon, container, false);
            return view;
        } catch (InflateException ie) {
            ie.printStackTrace();
        }
        return null;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The window calls run only on API 21 and up, where setStatusBarColor exists. The
        // system-bar flag must be set for that colour to be drawn.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getActivity().getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getActivity().getResources().getColor(R.color.white));
        }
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
            // Only the fifth argument is true here, while FriendsFragment passes true only in the
            // fourth, so the argument position is what tells MainActivity which screen is active.
            activity.setClickedBottom(false, false, false, false, true);
        }
        StatusBarColor.darkenStatusBar(mActivity, R.color.white);
        initView(view);
    }

    private void initView(View view) {
        ivLogo = view.findViewById(R.id.iv_logo);
        ivBack = view.findViewById(R.id.iv_back);

        ivBack.setOnClickListener(this);
        ivLogo.setOnClickListener(this);

    }


    @Override
    public void onClick(View view) {
        // Both icons fall through to one branch, so either of them returns the user to the home
        // fragment.
        switch (view.getId()) {
            case R.id.iv_back:
            case R.id.iv_logo:
                MainActivity activity = (MainActivity) context;
                if (activity != null) {
                    activity.showHomeFragment();
                }
                break;

        }
    }
}
