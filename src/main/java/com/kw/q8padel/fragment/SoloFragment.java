/*
 * Shows the solo-games screen. When the view is created it marks the bottom bar, checks
 * connectivity and, for a stored user, requests the available solo grounds with user_id and lang.
 * The result fills a horizontal snapping list, and a create-game card is added as the last item
 * whenever the list is filled. The response details also decide whether the tournament block
 * appears with its date and time. Taps lead to other screens: the create-game card opens
 * GroundFragment with category "1", any other solo item opens SoloGroundDetailFragment, register
 * opens JoinTournamentFragment, and see-all opens SoloListFragment. onGroundItemClicked requires
 * date and timeSlotId to be set before it opens GroundDetailFragment.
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
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSnapHelper;

import com.github.rubensousa.gravitysnaphelper.GravitySnapRecyclerView;
import com.kw.q8padel.MainActivity;
import com.kw.q8padel.R;
import com.kw.q8padel.adapter.GroundTimeAdapter;
import com.kw.q8padel.adapter.SoloAdapter;
import com.kw.q8padel.adapter.SoloGroundAdapter;
import com.kw.q8padel.dialog.DialogProgress;
import com.kw.q8padel.listeners.OnItemGroundClick;
import com.kw.q8padel.listeners.OnItemSoloGroundClick;
import com.kw.q8padel.locale.LanguageHelper;
import com.kw.q8padel.network.NetworkClient;
import com.kw.q8padel.network.response.GroundItemData;
import com.kw.q8padel.network.response.SoloBookingDataInfo;
import com.kw.q8padel.network.response.SoloGroundData;
import com.kw.q8padel.network.response.UserLoginInfo;
import com.kw.q8padel.util.AppSession;
import com.kw.q8padel.util.NetworkState;
import com.kw.q8padel.util.StatusBarColor;
import com.kw.q8padel.util.Utility;

import java.util.ArrayList;
import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SoloFragment extends BaseFragment implements View.OnClickListener, OnItemGroundClick, OnItemSoloGroundClick {
    private Context context;

    private Activity mActivity;

    public static final String TAG = MainActivity.class.getSimpleName();

    private TextView tvError;


    private AppSession appSession;

    /**
     * These public fields start empty. onGroundItemClicked reads date, timeSlotId and
     * timeSlotName, and blocks navigation while date or timeSlotId is empty.
     */
    public String categoryId = "";
    public String timeSlotId = "";

    public String date = "";

    public String timeSlotName = "";
    private TextView tvSeeAll;

    private SoloAdapter soloAdapter;

    private SoloGroundAdapter groundAdapter;

    private GroundTimeAdapter groundTimeAdapter;

    private DialogProgress dialogProgress;

    private NestedScrollView llMain, llTimeSlot, llDateSlot;
    private int mYear, mMonth, mDay, mHour, mMinute;

    private GravitySnapRecyclerView rvGround, rvCourt;

    private ImageView ivBack;

    private Button btnRegister;
    private LinearLayout llTournamentView;

    private TextView tvDate;
    private TextView tvTime;

    /**
     * Backs the solo adapter. seData swaps this reference for the list held by the response, so
     * the adapter then shares the server's list object.
     */
    private ArrayList<SoloGroundData> soloGroundList = new ArrayList<>();


    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        try {
            return inflater.inflate(R.layout.fragment_solo_new, container, false); // Inflate the layout for this fragment
        } catch (InflateException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public void onResume() {
        // Unlike the reservation detail screen, this screen keeps the main bottom bar visible on
        // every resume.
        super.onResume();
        int currentapiVersion = android.os.Build.VERSION.SDK_INT;
        if (currentapiVersion >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getActivity().getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getActivity().getResources().getColor(R.color.white));
        }

        final MainActivity mainActivity = (MainActivity) this.context;
        if (mainActivity != null) {
            mainActivity.showMainBottombarVisible();
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        context = getActivity();
        mActivity = getActivity();
        appSession = AppSession.getInstance(context);

        MainActivity parentActivity = (MainActivity) context;
        if (parentActivity != null) {

            // true is passed only in the fifth position when marking the bottom bar. The cast
            // requires the host activity to be MainActivity.
            parentActivity.setClickedBottom(false, false, false, false, true);

        }
        StatusBarColor.darkenStatusBar(mActivity, R.color.white);
        initView(view);
        callGroundAPIData();

    }

    private void callGroundAPIData() {
        if (NetworkState.checkConnection(context)) {
            getGroundData();
        } else {
            Toast.makeText(context, getResources().getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
        }
    }

    private void initView(View view) {

        rvGround = view.findViewById(R.id.rv_ground);
        tvError = view.findViewById(R.id.tv_error);

        tvSeeAll = view.findViewById(R.id.tv_see_all);

        // The list is cleared on every view creation, so a recreated view starts empty until the
        // response arrives.
        soloGroundList.clear();


        tvSeeAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showFragmentWithBack(new SoloListFragment(), "SoloListFragment");
            }
        });

        tvDate = view.findViewById(R.id.tv_date);
        tvTime = view.findViewById(R.id.tv_time);

        ivBack = view.findViewById(R.id.iv_back);

        if (LanguageHelper.isLanguageArabic(context))
            ivBack.setRotation(180);

        llTournamentView = view.findViewById(R.id.ll_tournament_view);
        // The tournament block starts hidden and is shown only when the response details request
        // it.
        llTournamentView.setVisibility(View.GONE);

        btnRegister = view.findViewById(R.id.btn_register);

        btnRegister.setOnClickListener(this);

    }


    @Override
    public void onGroundItemClicked(View v, ArrayList<GroundItemData> groundItems, int position) {

        if (groundItems != null) {
            // Date is checked before time, so only the first missing value is reported. With both
            // empty, the dialog lists only the "select date" message.
            if (date.isEmpty()) {
                ArrayList<String> errorMsgList = new ArrayList<>();
                errorMsgList.add(getResources().getString(R.string.please_select_date));
                dialogValidation(context, "", "", errorMsgList);
            } else if (timeSlotId.isEmpty()) {
                ArrayList<String> errorMsgList = new ArrayList<>();
                errorMsgList.add(getResources().getString(R.string.please_select_time));
                dialogValidation(context, "", "", errorMsgList);
            } else {
                GroundDetailFragment fragment = new GroundDetailFragment();
                fragment.setDate(date);
                fragment.setTimeSlotId(timeSlotId);
                fragment.setTimeSlotName(timeSlotName);
                // The tapped item's solo flag, left-player value and ground id are passed together
                // with the selected date and time slot.
                fragment.setSoloGround(groundItems.get(position).isSoloGround());
                fragment.setLeftPLayer(groundItems.get(position).getLeftPlayer());
                fragment.setGroundId(groundItems.get(position).getGroundId());
                showFragmentWithBack(fragment, "GroundDetailFragment");
            }

        }
    }

    private void getGroundData() {
        // The same loader pattern as the reservation detail screen: an open dialog is dismissed
        // before a new one is shown.
        if (dialogProgress != null && dialogProgress.isShowing()) {
            dialogProgress.dismiss();
        }
        dialogProgress = new DialogProgress(context);
        dialogProgress.show();

        UserLoginInfo userInfo = appSession.getUser();
        // With no stored user, no request is sent and the loader is closed.
        if (userInfo != null) {
            HashMap<String, String> params = new HashMap<>();

            // The user id comes from the session user that was just checked, so it is never read
            // from a null user.
            params.put("user_id", userInfo.getUserId());
            params.put("lang", appSession.getLanguage());
            Utility.log(getClass().getName(), "ParamStr : " + params.toString());

            NetworkClient.getInstance().getAvailableSoloList(params).enqueue(new Callback<SoloBookingDataInfo>() {
                @Override
                public void onResponse(Call<SoloBookingDataInfo> call, Response<SoloBookingDataInfo> response) {
                    if (dialogProgress != null && dialogProgress.isShowing()) {
                        dialogProgress.dismiss();
                    }
                    SoloBookingDataInfo info = response.body();
                    try {
                        Utility.logLargeString(response.body().toString());
                        // When status is false, the list holds only the create-game card. A null
                        // body throws inside the try, the exception is logged and shown, and the
                        // list is left as it was.
                        if (info.isStatus()) {

                            // A true status passes the whole response to seData. A false status
                            // shows only the create-game card.
                            seData(info);
                            System.out.println("AP:===>>" + info.getSoloGroundList().size());
                        } else {
                            setDummyData();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        System.out.println("AP:---->>" + e.getMessage());
                        Toast.makeText(context, R.string.something_went_wrong, Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onFailure(Call<SoloBookingDataInfo> call, Throwable t) {
                    // On failure the loader is closed and the error is only logged. No toast is
                    // shown, and the list keeps whatever it held before.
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
     * Shows a single create-game item. The layout manager, snap helper and adapter are all rebuilt
     * on each call.
     */
    public void setDummyData() {


        soloGroundList.clear();
        SoloGroundData createSoloData = new SoloGroundData();
        createSoloData.setCreateGame(true);
        soloGroundList.add(createSoloData);

        rvGround.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        LinearSnapHelper linearSnapHelper = new LinearSnapHelper();
        linearSnapHelper.attachToRecyclerView(rvGround);
        soloAdapter = new SoloAdapter(context, soloGroundList);
        rvGround.setAdapter(soloAdapter);
        soloAdapter.setOnclicked(this);

    }

    /**
     * A null dataInfo changes nothing. Otherwise the create-game card is appended after the server
     * items. For example, three grounds from the server produce four cards, and the last one
     * creates a game.
     */
    public void seData(SoloBookingDataInfo dataInfo) {
        if (dataInfo != null) {

            if (dataInfo.getSoloGroundList().size() > 0) {
                rvGround.setVisibility(View.VISIBLE);

                // Clearing before reassignment empties the previous list object, which any earlier
                // adapter still refers to.
                soloGroundList.clear();
                soloGroundList = dataInfo.getSoloGroundList();

                SoloGroundData createSoloData = new SoloGroundData();
                createSoloData.setCreateGame(true);
                soloGroundList.add(createSoloData);

                rvGround.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
                LinearSnapHelper linearSnapHelper = new LinearSnapHelper();
                linearSnapHelper.attachToRecyclerView(rvGround);
                soloAdapter = new SoloAdapter(context, soloGroundList);
                rvGround.setAdapter(soloAdapter);
                soloAdapter.setOnclicked(this);

            } else {
                // With no solo grounds, only the create-game card is shown. rvGround's visibility
                // is not changed in this branch.
                soloGroundList.clear();
                SoloGroundData createSoloData = new SoloGroundData();
                createSoloData.setCreateGame(true);
                soloGroundList.add(createSoloData);

                rvGround.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
                LinearSnapHelper linearSnapHelper = new LinearSnapHelper();
                linearSnapHelper.attachToRecyclerView(rvGround);
                soloAdapter = new SoloAdapter(context, soloGroundList);
                rvGround.setAdapter(soloAdapter);
                soloAdapter.setOnclicked(this);

            }
            // Null details leave the tournament block as it was, which is hidden after initView.
            if (dataInfo.getDetails() != null) {
                if (dataInfo.getDetails().isTournamentIsVisible()) {
                    llTournamentView.setVisibility(View.VISIBLE);
                    tvDate.setText(dataInfo.getDetails().getDate());
                    tvTime.setText(dataInfo.getDetails().getTime());
                } else {
                    llTournamentView.setVisibility(View.GONE);
                }
            }

        }
    }

    @Override
    public void onClick(View v) {
        // Only btn_register is handled here. Any other view id falls through to the default case
        // and does nothing.
        switch (v.getId()) {


            case R.id.btn_register:
                showFragmentWithBack(new JoinTournamentFragment(), "JoinTournamentFragment");
                break;

            default:
                break;
        }

    }

    @Override
    public void onItemSoloGroundClicked(View v, ArrayList<SoloGroundData> groundItems, int position) {
        if (groundItems != null) {
            SoloGroundData data = groundItems.get(position);
            if (data != null) {
                // The create-game card opens GroundFragment with category "1". Any other item is
                // passed as a Serializable under "SOLO" to SoloGroundDetailFragment.
                if (data.isCreateGame()) {
                    GroundFragment groundFragment = new GroundFragment();
                    groundFragment.setCategoryId("1");
                    showFragmentWithBack(groundFragment, "GroundFragment");
                } else {
                    SoloGroundDetailFragment groundDetailFragment = new SoloGroundDetailFragment();
                    Bundle args = new Bundle();
                    args.putSerializable("SOLO", data);
                    groundDetailFragment.setArguments(args);
                    showFragmentWithBack(groundDetailFragment, "SoloGroundDetailFragment");
                }
            }

        }
    }

}
