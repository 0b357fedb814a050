/*
 * Fetches the solo bookings offered to the logged-in user and lists them. onViewCreated sets the
 * host's bottom bar and binds the views. If the device is online, it then sends user_id and lang
 * through getAvailableSoloList while a progress dialog is up. The Retrofit callback closes the
 * dialog and hands a body whose status is true to seData. seData fills a vertical snapping list,
 * or shows the error text when the list is empty. A tapped row opens a GroundFragment with
 * category "1" for create-game items, or otherwise a SoloGroundDetailFragment carrying the item
 * under the "SOLO" argument key.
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
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSnapHelper;

import com.github.rubensousa.gravitysnaphelper.GravitySnapRecyclerView;
import com.kw.q8padel.MainActivity;
import com.kw.q8padel.R;
import com.kw.q8padel.adapter.GroundTimeAdapter;
import com.kw.q8padel.adapter.SoloListAdapter;
import com.kw.q8padel.dialog.DialogProgress;
import com.kw.q8padel.listeners.OnItemSoloGroundClick;
import com.kw.q8padel.locale.LanguageHelper;
import com.kw.q8padel.network.NetworkClient;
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

public class SoloListFragment extends BaseFragment implements OnItemSoloGroundClick {
    public static final String TAG = MainActivity.class.getSimpleName();
    private Activity mActivity;
    private Context context;
    private DialogProgress dialogProgress;
    private AppSession appSession;
    private GroundTimeAdapter groundTimeAdapter;
    private SoloListAdapter soloListAdapter;
    private TextView tvDate, tvTime, tvError;
    private GravitySnapRecyclerView rvGround;
    private ImageView ivBack;
    private NestedScrollView llMain, llDateSlot, llTimeSlot;
    public String categoryId = "",timeSlotId = "",date = "",timeSlotName = "";

    private ArrayList<SoloGroundData> soloGroundList = new ArrayList<>();

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    private int mYear;
    private int mMonth;
    private int mDay;
    private int mHour;
    private int mMinute;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        try {
            return inflater.inflate(R.layout.fragment_solo_see_all, container, false);
        } catch (InflateException e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getActivity().getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getActivity().getResources().getColor(R.color.white));
        }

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
        MainActivity activity = ((MainActivity) context);
        if (activity != null) {
            // Passes true only as the fifth of the five bottom-bar flags.
            activity.setClickedBottom(false, false, false, false, true);
        }

        StatusBarColor.darkenStatusBar(mActivity, R.color.white);
        // initView must run before the request, because the callback reaches seData, which writes
        // to rvGround and tvError.
        initView(view);
        callGroundAPIData();
    }

    private void callGroundAPIData() {

            // Offline, only a toast is shown: no dialog opens and no request is sent.
            if (NetworkState.checkConnection(context))
                getGroundData();
            else {
                Toast.makeText(context, getResources().getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
            }

    }


    private void initView(View view) {
        rvGround = view.findViewById(R.id.rv_ground);
        tvError =view.findViewById(R.id.tv_error);
        ivBack = view.findViewById(R.id.iv_back);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getActivity().onBackPressed();
            }
        });

    }

    private void getGroundData() {
        // A dialog left showing by an earlier call is closed before its reference is overwritten,
        // so at most one dialog stays on screen.
        if (dialogProgress != null && dialogProgress.isShowing())
            dialogProgress.dismiss();
        dialogProgress = new DialogProgress(context);
        dialogProgress.show();
        UserLoginInfo userLoginInfo = appSession.getUser();
        // Without a stored user no request is made, and the dialog just shown is closed again in
        // the else branch.
        if (userLoginInfo != null) {
            HashMap<String, String> paramsMap = new HashMap<>();
            paramsMap.put("user_id", userLoginInfo.getUserId());
            paramsMap.put("lang", appSession.getLanguage());
            Utility.log(getClass().getName(), "ParamStr : " + paramsMap.toString());
            NetworkClient.getInstance().getAvailableSoloList(paramsMap).enqueue(new Callback<SoloBookingDataInfo>() {
                @Override
                public void onResponse(Call<SoloBookingDataInfo> call, Response<SoloBookingDataInfo> response) {
                    // The dialog is closed first, whatever the body holds.
                    if (dialogProgress != null && dialogProgress.isShowing())
                        dialogProgress.dismiss();
                    // Retrofit gives a null body for non-2xx replies; the exception that follows
                    // is caught below, logged and shown.
                    SoloBookingDataInfo dataInfo = response.body();
                    try {
                        Utility.logLargeString(response.body().toString());
                        // A false status shows the server's message as a toast and leaves the
                        // current list as it was.
                        if (dataInfo.isStatus()) {
                            seData(dataInfo);
                            System.out.println("AP:===>>"+dataInfo.getSoloGroundList().size());
                            return;
                        } else {
                            Toast.makeText(context, LanguageHelper.isLanguageArabic(context) ? dataInfo.getMessage() : dataInfo.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        System.out.println("AP:---->>"+e.getMessage());
                        Toast.makeText(context, R.string.something_went_wrong, Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onFailure(Call<SoloBookingDataInfo> call, Throwable t) {
                    // Reached on network or conversion errors. The dialog is closed, and the error
                    // is printed and shown.
                    call.cancel();
                    if (dialogProgress != null && dialogProgress.isShowing())
                        dialogProgress.dismiss();
                    System.out.println("AP:---->>"+t.getMessage());
                    Toast.makeText(context, R.string.something_went_wrong, Toast.LENGTH_SHORT).show();
                }
            });
        } else {
            // Closes the dialog opened above, since no callback will come to close it.
            dialogProgress.dismiss();
        }

    }

    /**
     * Null input is ignored. A non-empty list shows the RecyclerView and hides the error text, and
     * an empty one does the reverse. The field is pointed at the response's own list, and a new
     * adapter is built on it for each response.
     */
    public void seData(SoloBookingDataInfo data) {
        if (data != null) {
            if (data.getSoloGroundList().size()>0){
                rvGround.setVisibility(View.VISIBLE);
                tvError.setVisibility(View.GONE);
                soloGroundList.clear();
                soloGroundList = data.getSoloGroundList();
                // Rows stack vertically, and LinearSnapHelper settles a fling so that the row
                // nearest the centre lands centred.
                rvGround.setLayoutManager(new LinearLayoutManager(context));
                LinearSnapHelper snapHelper = new LinearSnapHelper();
                snapHelper.attachToRecyclerView(rvGround);
                soloListAdapter = new SoloListAdapter(context, soloGroundList);
                rvGround.setAdapter(soloListAdapter);
                // The adapter calls back onItemSoloGroundClicked with its list and the tapped
                // position.
                soloListAdapter.setOnclicked(this);

            }else {


                rvGround.setVisibility(View.GONE);
                tvError.setVisibility(View.VISIBLE);

            }

        }


    }

    @Override
    public void onItemSoloGroundClicked(View v, ArrayList<SoloGroundData> soloGroundItems, int pos) {

        if (soloGroundItems != null) {
            // pos must index soloGroundItems; ArrayList.get throws for any other value.
            SoloGroundData data = soloGroundItems.get(pos);
            if (data != null) {

                // Create-game entries skip the detail screen; only other items are passed on as
                // booking data.
                if (data.isCreateGame()){
                    GroundFragment newfragment = new GroundFragment();
                    newfragment.setCategoryId("1");
                    showFragmentWithBack(newfragment, "GroundFragment");

                }else {
                    SoloGroundDetailFragment newFragment = new SoloGroundDetailFragment();
                    Bundle bundle = new Bundle();
                    // The key "SOLO" must match the one SoloGroundDetailFragment reads in
                    // onViewCreated, and putSerializable requires SoloGroundData to be
                    // Serializable.
                    bundle.putSerializable("SOLO", data);
                    newFragment.setArguments(bundle);
                    showFragmentWithBack(newFragment, "SoloGroundDetailFragment");

                }

            }

        }

    }
}
