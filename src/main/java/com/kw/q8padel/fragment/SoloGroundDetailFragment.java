/*
 * Shows one solo booking handed in as a serialized SoloGroundData under the "SOLO" argument key:
 * date, time slot, ground title and address, and a sideways strip of the filled player slots out
 * of four. onViewCreated reads the argument before initView, so every view and listener works from
 * the same data field. The map row opens the booking's location string as a VIEW intent, and the
 * back arrow calls the host's onBackPressed. The book button passes date, slot id and name, and
 * ground id to a new GroundDetailFragment flagged as a solo ground. The host activity is cast to
 * MainActivity throughout.
 */
package com.kw.q8padel.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.InflateException;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatRatingBar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.kw.q8padel.MainActivity;
import com.kw.q8padel.R;
import com.kw.q8padel.adapter.SoloPlayerAdapter;
import com.kw.q8padel.locale.LanguageHelper;
import com.kw.q8padel.network.response.PlayerData;
import com.kw.q8padel.network.response.SoloGroundData;
import com.kw.q8padel.util.AppSession;
import com.kw.q8padel.util.StatusBarColor;

import java.util.ArrayList;

public class SoloGroundDetailFragment extends BaseFragment implements View.OnClickListener {
    public static final String TAG = MainActivity.class.getSimpleName();
    private Activity mActivity;
    private Context context;
    private AppSession appSession;
    private Button btnBookNow;
    private Bundle bundle;
    private RecyclerView rvPlayer;
    private SoloPlayerAdapter soloPlayerAdapter;
    private ImageView ivBack;
    private TextView tvName, tvAddress, tvRating, tvDate, tvTime;
    private LinearLayout llLocation;
    /**
     * Starts as an empty object so the views have something when no arguments are given; a bundle
     * without "SOLO" replaces it with null, and initView then leaves the text and the player list
     * unset.
     */
    SoloGroundData data = new SoloGroundData();
    private ArrayList<PlayerData> playerList = new ArrayList<>();
    private AppCompatRatingBar ratingBar;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        try {
            // On an inflation failure the stack trace is printed and no view is returned, so
            // onViewCreated is not called for this fragment.
            return inflater.inflate(R.layout.fragment_solo_ground_detail, container, false);
        } catch (InflateException e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Window.setStatusBarColor exists only from API 21, and the color is drawn only when the
        // window draws the system bar backgrounds, hence the flag; it is set again on each resume.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getActivity().getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getActivity().getResources().getColor(R.color.white));
        }
        // context is assigned in onViewCreated, which runs before onResume; the cast assumes the
        // host is MainActivity.
        MainActivity activity = ((MainActivity) context);
        if (activity != null) {
            activity.showMainBottombarHidden();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        context = getActivity();
        mActivity = getActivity();
        appSession = AppSession.getInstance(context);
        bundle = getArguments();
        if (bundle != null) {
            data = (SoloGroundData) bundle.getSerializable("SOLO");
            System.out.println("AP:--->>>" + data);
        }
        StatusBarColor.darkenStatusBar(mActivity, R.color.white);
        initView(view);
    }

    private void initView(View view) {
        btnBookNow = view.findViewById(R.id.btn_book_now);
        btnBookNow.setOnClickListener(this);
        tvName = view.findViewById(R.id.tv_name);
        ivBack = view.findViewById(R.id.iv_back);
        // Arabic layouts read right to left, so the back arrow is turned 180 degrees to point the
        // other way.
        if (LanguageHelper.isLanguageArabic(context)) {
            ivBack.setRotation(180);
        }

        tvAddress = view.findViewById(R.id.tv_address);
        tvRating = view.findViewById(R.id.tv_rating);
        tvDate = view.findViewById(R.id.tv_date);
        tvTime = view.findViewById(R.id.tv_time);
        llLocation = view.findViewById(R.id.ll_map);
        rvPlayer = view.findViewById(R.id.rv_player);
        ratingBar = view.findViewById(R.id.rb_rating);


        if (data != null) {
            tvDate.setText(data.getBooking_date());
            tvTime.setText(data.getTime_slot_data());
            tvName.setText(data.getGround_title());
            tvAddress.setText(data.getGroundAddress());
        }
        llLocation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MainActivity current = ((MainActivity) context);
                if (current != null) {
                    // The location string is parsed as a URI and handed to whichever installed app
                    // handles ACTION_VIEW for it.
                    current.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(data.getLocation())));
                }
            }
        });

        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MainActivity current = ((MainActivity) context);
                if (current != null) {
                    current.onBackPressed();
                }
            }
        });

        if (data != null)
        {

            // playerList is a field that outlives the view, so it is emptied first; otherwise a
            // recreated view would append the same players again.
            playerList.clear();

            // A slot counts only when its phone is non-empty; name and image are copied as given.
            // For example, with phones only in slots 1 and 3 the strip shows two players in that
            // order. Each phone getter must return non-null, or isEmpty throws.
            if (!data.getPhone1().isEmpty()) {
                PlayerData playerData = new PlayerData();
                playerData.setName(data.getName1());
                playerData.setPhone(data.getPhone1());
                playerData.setProfile_image(data.getProfile_image1());
                playerList.add(playerData);
            }
            if (!data.getPhone2().isEmpty()) {
                PlayerData playerData = new PlayerData();
                playerData.setName(data.getName2());
                playerData.setPhone(data.getPhone2());
                playerData.setProfile_image(data.getProfile_image2());
                playerList.add(playerData);
            }
            if (!data.getPhone3().isEmpty()) {
                PlayerData playerData = new PlayerData();
                playerData.setName(data.getName3());
                playerData.setPhone(data.getPhone3());
                playerData.setProfile_image(data.getProfile_image3());
                playerList.add(playerData);
            }
            if (!data.getPhone4().isEmpty()) {
                PlayerData playerData = new PlayerData();
                playerData.setName(data.getName4());
                playerData.setPhone(data.getPhone4());
                playerData.setProfile_image(data.getProfile_image4());
                playerList.add(playerData);
            }

            // The strip scrolls sideways and gets a fresh adapter each time the view is created.
            rvPlayer.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
            soloPlayerAdapter = new SoloPlayerAdapter(context, playerList);
            rvPlayer.setAdapter(soloPlayerAdapter);
        }

    }

    @Override
    public void onClick(View view) {
        // Only the book button is registered with this listener, so this is the one id handled.
        if (view.getId() == R.id.btn_book_now) {
            GroundDetailFragment newfragment = new GroundDetailFragment();

            newfragment.setDate(data.getBooking_date());
            newfragment.setTimeSlotId(data.getTime_slot_id());
            newfragment.setTimeSlotName(data.getTime_slot_data());
            // Besides the booking's date and slot, the new fragment learns that it serves a solo
            // ground and which ground, and it is shown with a back-stack entry under its own name.
            newfragment.setSoloGround(true);
            newfragment.setGroundId(data.getGroundId());
            showFragmentWithBack(newfragment, "GroundDetailFragment");

        }
    }
}
