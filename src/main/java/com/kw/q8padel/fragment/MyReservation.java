/*
 * Shows the signed-in user's court reservations as a list and opens a reservation's details when a
 * row is tapped. Once the view exists, onViewCreated caches the host activity, marks the bottom
 * bar, hides the main container in initView and then calls the reservation service.
 * getReservationData shows a progress dialog and sends the stored phone and language. seData then
 * reveals the container and fills the RecyclerView, or shows the empty-state text. The date fields
 * and the picker serve the date and time click handlers, and onResume restores the white status
 * bar each time the screen returns.
 */
package com.kw.q8padel.fragment;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.InflateException;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.DatePicker;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.kw.q8padel.MainActivity;
import com.kw.q8padel.R;
import com.kw.q8padel.adapter.GroundTimeAdapter;
import com.kw.q8padel.adapter.ReservationAdapter;
import com.kw.q8padel.dialog.DialogProgress;
import com.kw.q8padel.listeners.OnItemReservationClick;
import com.kw.q8padel.locale.LanguageHelper;
import com.kw.q8padel.network.NetworkClient;
import com.kw.q8padel.network.response.MyReservationDataInfo;
import com.kw.q8padel.network.response.ReservationItemData;
import com.kw.q8padel.network.response.UserLoginInfo;
import com.kw.q8padel.util.AppSession;
import com.kw.q8padel.util.NetworkState;
import com.kw.q8padel.util.StatusBarColor;
import com.kw.q8padel.util.Utility;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Acts as both the click listener for its views and the row-tap callback that ReservationAdapter
 * calls.
 */
public class MyReservation extends BaseFragment implements View.OnClickListener, OnItemReservationClick {
    public static final String TAG = "MainActivity";
    public String categoryId = "";
    public String timeSlotId = "";
    /**
     * Filled by the date picker as month/day/year text; onClick treats an empty value as "no date
     * chosen yet".
     */
    public String date = "";
    public String timeSlotName = "";
    private NestedScrollView llDateSlot, llTimeSlot, llMain;
    private RecyclerView rvReservations;
    private TextView tvDate, tvTime, tvError;
    private AppSession appSession;
    private DialogProgress dialogProgress;
    private Context context;
    private Activity mActivity;
    private int mYear, mMonth, mDay, mHour, mMinute;
    private GroundTimeAdapter groundTimeAdapter;
    private ReservationAdapter reservationAdapter;
    /**
     * Replaced by the list from each successful response in seData.
     */
    private ArrayList<ReservationItemData> reservationItemList = new ArrayList<>();

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        try {
            // attachToRoot is false because the fragment manager attaches the returned view
            // itself.
            return inflater.inflate(R.layout.fragment_my_reservations, container, false);
        } catch (InflateException e) {
            e.printStackTrace();
        }
        // A null view means the fragment has no UI, so onViewCreated, and with it the request,
        // does not run.
        return null;
    }

    @Override
    public void onResume() {
        super.onResume();
        // setStatusBarColor exists only from Lollipop on, and it takes effect only with
        // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS set.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getActivity().getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getActivity().getResources().getColor(R.color.white));
        }
        // context is the host activity set in onViewCreated; the cast assumes that host is
        // MainActivity.
        MainActivity mainActivity = (MainActivity) context;
        if (mainActivity != null) {
            mainActivity.showMainBottombarVisible();
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Both fields hold the host activity; later toasts, dialogs and the adapter use them.
        context = getActivity();
        mActivity = getActivity();


        appSession = AppSession.getInstance(context);

        MainActivity mainActivity = (MainActivity) context;
        if (mainActivity != null) {
            // Passes true only in the second position, selecting that bottom-bar item for this
            // screen.
            mainActivity.setClickedBottom(false, true, false, false, false);
        }


        StatusBarColor.darkenStatusBar(mActivity, R.color.white);

        // initView must run before the request so that llMain, rvReservations and tvError exist
        // when seData runs.
        initView(view);
        callReservationAPIData();
    }

    private void callReservationAPIData() {
        // When offline, only a toast is shown and the container stays hidden.
        if (NetworkState.checkConnection(context)) {
            getReservationData();
        } else {
            Toast.makeText(context, getResources().getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
        }
    }

    private void initView(View view) {


        llMain = (NestedScrollView) view.findViewById(R.id.ll_main);


        // Stays hidden until a response with a true status reaches seData.
        llMain.setVisibility(View.GONE);


        rvReservations = (RecyclerView) view.findViewById(R.id.rv_list);
        tvError = (TextView) view.findViewById(R.id.tv_error);
    }

    private void getReservationData() {


        // Dismisses any earlier dialog so that repeated calls never stack progress dialogs.
        if (dialogProgress != null && dialogProgress.isShowing())
            dialogProgress.dismiss();

        dialogProgress = new DialogProgress(context);
        dialogProgress.show();

        // With no stored user, no request is made and the dialog is dismissed again.
        UserLoginInfo userLoginInfo = appSession.getUser();

        if (userLoginInfo != null) {
            // The service identifies the user by phone number and localizes by the "lang" value.
            HashMap<String, String> paramStr = new HashMap<>();
            paramStr.put("phone", userLoginInfo.getPhone());
            paramStr.put("lang", appSession.getLanguage());

            Utility.log(getClass().getName(), "ParamStr : " + paramStr.toString());
            Call<MyReservationDataInfo> call = NetworkClient.getInstance().getMyReservationList(paramStr);
            call.enqueue(new Callback<MyReservationDataInfo>() {
                @Override
                public void onResponse(Call<MyReservationDataInfo> call, Response<MyReservationDataInfo> response) {
                    // Dismissed before parsing so that the dialog closes on every outcome of the
                    // response.
                    if (dialogProgress != null && dialogProgress.isShowing())
                        dialogProgress.dismiss();
                    MyReservationDataInfo dataInfo = response.body();
                    // A null body or an error thrown while parsing is caught here, logged and
                    // shown, leaving the list hidden.
                    try {
                        Utility.logLargeString(response.body().toString());
                        // A false status shows the server's message and leaves the list hidden.
                        if (dataInfo.isStatus()) {

                            seData(dataInfo);

                        } else {

                            LanguageHelper.isLanguageArabic(context);
                            Toast.makeText(context, dataInfo.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        System.out.println("AP:---->>" + e.getMessage());
                        Toast.makeText(context, R.string.something_went_wrong, Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onFailure(Call<MyReservationDataInfo> call, Throwable t) {
                    // A failed call is cancelled and logged, and the dialog is closed; no toast is
                    // shown and the container stays hidden.
                    call.cancel();

                    if (dialogProgress != null && dialogProgress.isShowing())
                        dialogProgress.dismiss();

                    System.out.println("AP:---->>" + t.getMessage());
                }
            });

        } else {
            dialogProgress.dismiss();
        }

    }

    /**
     * A null argument changes nothing. A non-empty list, for example three reservations, shows
     * three rows and hides the error text. An empty list hides the RecyclerView and shows the
     * error text instead.
     */
    public void seData(MyReservationDataInfo dataInfo) {
        if (dataInfo != null) {
            llMain.setVisibility(View.VISIBLE);
            if (dataInfo.getReserveList().size() > 0) {

                rvReservations.setVisibility(View.VISIBLE);
                tvError.setVisibility(View.GONE);
                // Empties the list from the previous response, which the previous adapter was
                // bound to, before the field points to the new list.
                reservationItemList.clear();
                reservationItemList = dataInfo.getReserveList();
                // A fresh layout manager and adapter are created for each response, so a reload
                // rebuilds the whole list.
                rvReservations.setLayoutManager(new LinearLayoutManager(context));
                reservationAdapter = new ReservationAdapter(context, reservationItemList);
                rvReservations.setAdapter(reservationAdapter);
                // Registers this fragment so that tapping a row reaches onReservationItemClicked.
                reservationAdapter.setOnclicked(this);
            } else {
                rvReservations.setVisibility(View.GONE);
                tvError.setVisibility(View.VISIBLE);
            }
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_date:
                openDatePickerDialog();
                break;
            case R.id.ll_time:
                // Choosing the time before a date opens a validation dialog with one message; with
                // a date set, this branch does nothing more.
                if (date.isEmpty()) {
                    ArrayList<String> errorList = new ArrayList<>();
                    errorList.add(getResources().getString(R.string.please_select_date));
                    dialogValidation(context, "", "", errorList);
                }

                break;
        }
    }

    private void openDatePickerDialog() {
        DatePickerDialog datePickerDialog;
        final Calendar c = Calendar.getInstance();
        mYear = c.get(Calendar.YEAR);
        mMonth = c.get(Calendar.MONTH);
        mDay = c.get(Calendar.DAY_OF_MONTH);


        c.add(Calendar.DAY_OF_MONTH, 1);

        datePickerDialog = new DatePickerDialog(context,
                new DatePickerDialog.OnDateSetListener() {

                    @Override
                    public void onDateSet(DatePicker view, int year,
                                          int monthOfYear, int dayOfMonth) {

                        // The picker's month is zero-based, so January (monthOfYear 0) with day 9
                        // becomes "1/9/" followed by the year.
                        tvDate.setText((monthOfYear + 1) + "/"
                                + dayOfMonth + "/" + year);

                        date = "" + (monthOfYear + 1) + "/"
                                + dayOfMonth + "/"
                                + year;

                        tvDate.setTextColor(context.getResources().getColor(R.color.black_text));


                    }
                }, mYear, mMonth, mDay);
        // The minimum is set one second before now, so earlier days are disabled while today can
        // still be picked.
        datePickerDialog.getDatePicker().setMinDate(System.currentTimeMillis() - 1000);
        datePickerDialog.show();
    }

    @Override
    public void onReservationItemClicked(View v, ArrayList<ReservationItemData> reservationItemList, int selectedPos) {
        // The position indexes the list the adapter passes in, not the fragment's own field.
        if(reservationItemList!=null) {
            String bookingId = reservationItemList.get(selectedPos).getBookingId();
            System.out.println("AP:---Booking Id:=>"+bookingId);
            ReservationDetailFragment reservationDetailFragment = new ReservationDetailFragment();
            // The booking id must be set before the detail fragment is shown, and it is pushed
            // with a back entry so that Back returns here.
            reservationDetailFragment.setBookingId(bookingId);
            showFragmentWithBack(reservationDetailFragment, "ReservationDetailFragment");
        }
    }
}
