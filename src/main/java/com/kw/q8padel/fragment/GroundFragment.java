/*
 * Lists grounds, time slots and areas from one network request, and lets the user pick a date, a
 * time slot and an area before opening a ground's detail screen. The host activity's date picker
 * reports the date through datePickerCallback. The list dialog's item clicks write timeSlotId,
 * timeSlotName, areaId and areaName straight into fields. onGroundItemClicked reads those fields,
 * and the next request sends areaId. setCategoryId and setPlayerDataArrayList must run before the
 * view is created, because onViewCreated fires the first request with categoryId and later taps
 * pass playerDataArrayList on. Confirming an area in the dialog repeats the request with the new
 * areaId.
 */
package com.kw.q8padel.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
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
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.kw.q8padel.MainActivity;
import com.kw.q8padel.R;
import com.kw.q8padel.SplashActivity;
import com.kw.q8padel.adapter.GroundAdapter;
import com.kw.q8padel.adapter.GroundTimeAdapter;
import com.kw.q8padel.dialog.DialogProgress;
import com.kw.q8padel.listeners.OnItemGroundClick;
import com.kw.q8padel.listeners.OnItemGroundTimeSlotClick;
import com.kw.q8padel.locale.LanguageHelper;
import com.kw.q8padel.network.NetworkClient;
import com.kw.q8padel.network.response.GroundDataInfo;
import com.kw.q8padel.network.response.GroundITimeData;
import com.kw.q8padel.network.response.GroundItemData;
import com.kw.q8padel.network.response.PlayerData;
import com.kw.q8padel.network.response.UserLoginInfo;
import com.kw.q8padel.util.AppSession;
import com.kw.q8padel.util.Constants;
import com.kw.q8padel.util.NetworkState;
import com.kw.q8padel.util.StatusBarColor;
import com.kw.q8padel.util.Utility;

import org.jetbrains.annotations.NotNull;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.TimeZone;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

@SuppressLint("SetTextI18n")
public class GroundFragment extends BaseFragment implements View.OnClickListener, OnItemGroundClick, OnItemGroundTimeSlotClick {

    public static final String TAG = "MainActivity";
    /**
     * Set in onViewCreated and set again by dialogTimeList. It is cast to MainActivity in several
     * places, so any other host type throws ClassCastException there.
     */
    private Context context;
    private Activity mActivity;
    private LinearLayout llTimeSlot, llAreaSlot, llDateSlot;
    private TextView tvDate, tvTime, tvArea;
    DatePickerDialog datePickerDialog;
    private LinearLayout llMain;
    private RecyclerView rvGround;
    private GroundAdapter groundAdapter;
    /**
     * seData swaps this reference to the response's own list rather than copying into it, so the
     * adapter and this field share one list.
     */
    private ArrayList<GroundItemData> groundItemList = new ArrayList<>();
    private AppSession appSession;
    /**
     * Time slots and areas from the latest response that had any. A later response with an empty
     * list leaves these in place, and the dialog shows them.
     */
    private ArrayList<GroundITimeData> groundTimeSlotList = new ArrayList<>();
    private ArrayList<GroundITimeData> groundAreaList = new ArrayList<>();
    private GroundTimeAdapter groundTimeAdapter;
    private DialogProgress dialogProgress;
    /**
     * Sent as category_id on every request. An empty string is sent if setCategoryId was never
     * called.
     */
    public String categoryId = "";
    /**
     * The selection fields use an empty string to mean "not chosen", and the checks test isEmpty.
     * The cross button resets the ids but not the names.
     */
    public String timeSlotId = "";
    /**
     * Filled either by the activity's picker through datePickerCallback or by openDatePickerDialog
     * in month/day/year form. Empty blocks the time dialog and ground taps.
     */
    public String date = "";
    public String timeSlotName = "";
    public String areaId = "";
    public String areaName = "";
    int Year, Month, Day, Hour, Minute;
    Calendar calendar;
    private int mYear;
    private int mMonth;
    private int mDay;
    private int mHour;
    private int mMinute;
    /**
     * Handed unchanged to GroundDetailFragment on a ground tap. The default is an empty list when
     * no setter ran.
     */
    public ArrayList<PlayerData> playerDataArrayList = new ArrayList<>();
    /**
     * Holds the latest list dialog; its cross and OK listeners dismiss through this field.
     */
    private Dialog dialog = null;

    /**
     * Registered with MainActivity in onViewCreated. Unlike openDatePickerDialog, it stores and
     * shows the date without changing the text colour.
     */
    private PermissionCallback datePickerCallback = date -> {
        System.out.println("AP:--->>" + date);
        GroundFragment.this.date = date;
        tvDate.setText(date);
    };

    /**
     * Must be called before the view exists for the list to reach GroundDetailFragment.
     */
    public void setPlayerDataArrayList(ArrayList<PlayerData> playerDataArrayList) {
        this.playerDataArrayList = playerDataArrayList;
    }

    /**
     * Must be called before onViewCreated, which sends the first request with this value.
     */
    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    /**
     * An inflation failure is logged and null is returned instead of rethrowing.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        try {
            return inflater.inflate(R.layout.fragment_ground, container, false);
        } catch (InflateException e) {
            e.printStackTrace();
            return null;
        }

    }

    /**
     * On API 21 and up, the status bar goes back to white each time the fragment resumes, and the
     * main bottom bar is shown again.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getActivity().getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getActivity().getResources().getColor(R.color.white));
        }

        // context is already set by onViewCreated at this point. The null check does not cover a
        // host of another type, which would fail on the cast.
        MainActivity activity = (MainActivity) context;
        if (activity != null) {
            activity.showMainBottombarVisible();
        }

    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        context = getActivity();
        mActivity = getActivity();
        // The session supplies the logged-in user and language that getGroundData sends.
        appSession = AppSession.getInstance(context);

        MainActivity home = (MainActivity) context;
        if (home != null) {
            home.setClickedBottom(false, false, true, false, false);
        }

        ((MainActivity) getActivity()).setDatePickerCallback(datePickerCallback);


        StatusBarColor.darkenStatusBar(mActivity, R.color.white);

        // Views must be bound before callGroundAPIData, because the response handler writes to
        // llMain and rvGround.
        initView(view);

        calendar = Calendar.getInstance(TimeZone.getTimeZone("UTC"));

        calendar.setTime(calendar.getTime());

        System.out.println("AP:--playerDataArrayList->>" + playerDataArrayList.size());

        // The first load runs with categoryId from the setter and an empty areaId.
        callGroundAPIData();

    }

    private void callGroundAPIData() {

        // With no connection, only a toast is shown. Nothing retries, so a later load needs
        // another trigger such as the area OK button.
        if (NetworkState.checkConnection(context)) {
            getGroundData();
        } else {
            Toast.makeText(context, getResources().getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
        }
    }

    private void initView(View view) {
        llMain = view.findViewById(R.id.ll_main);
        llTimeSlot = view.findViewById(R.id.ll_time);
        llAreaSlot = view.findViewById(R.id.ll_area);
        llDateSlot = view.findViewById(R.id.ll_date);
        llMain = view.findViewById(R.id.ll_main);
        // Kept hidden until a response with a true status arrives.
        llMain.setVisibility(View.GONE);
        rvGround = view.findViewById(R.id.rv_ground);
        tvDate = view.findViewById(R.id.tv_date);
        tvTime = view.findViewById(R.id.tv_time);
        tvArea = view.findViewById(R.id.tv_area);
        llAreaSlot.setOnClickListener(this);
        llTimeSlot.setOnClickListener(this);
        llDateSlot.setOnClickListener(this);
    }


    /**
     * Checks the date first, then the time slot, stopping at the first missing one with a
     * validation dialog. No area is needed. The tapped position's solo flag, remaining players and
     * ground id go to the detail fragment along with the stored selections.
     */
    @Override
    public void onGroundItemClicked(View v, ArrayList<GroundItemData> groundItemArrayList, int position) {
        if (groundItemArrayList != null) {
            if (date.isEmpty()) {
                ArrayList<String> errors = new ArrayList<String>();
                errors.add(getResources().getString(R.string.please_select_date));
                GroundFragment.this.dialogValidation(context, "", "", errors);
                return;
            }

            if (timeSlotId.isEmpty()) {
                ArrayList<String> errors = new ArrayList<String>();
                errors.add(getResources().getString(R.string.please_select_time));
                GroundFragment.this.dialogValidation(context, "", "", errors);
                return;
            }

            GroundDetailFragment fragment = new GroundDetailFragment();
            fragment.setDate(date);
            fragment.setTimeSlotId(timeSlotId);
            fragment.setTimeSlotName(timeSlotName);
            fragment.setSoloGround(groundItemArrayList.get(position).isSoloGround());
            fragment.setLeftPLayer(groundItemArrayList.get(position).getLeftPlayer());
            fragment.setGroundId(groundItemArrayList.get(position).getGroundId());
            fragment.setAllPlayerHomeList(playerDataArrayList);

            showFragmentWithBack(fragment, "GroundDetailFragment");

        }
    }


    /**
     * Any progress dialog still showing is dismissed before a new one is made. Repeated calls,
     * such as several area confirmations, therefore leave one dialog on screen.
     */
    private void getGroundData() {

        if (dialogProgress != null && dialogProgress.isShowing()) {
            dialogProgress.dismiss();
        }

        dialogProgress = new DialogProgress(context);
        dialogProgress.show();
        {

            // Without a stored user, the progress dialog is closed and no request is sent.
            UserLoginInfo userLoginInfo = appSession.getUser();

            if (userLoginInfo != null) {
                // The request carries session token, user id, category id, area id and language.
                // areaId is an empty string until an area is confirmed.
                HashMap<String, String> paramMap = new HashMap<>();
                paramMap.put("sessionToken", userLoginInfo.getSessionToken());
                paramMap.put("user_id", userLoginInfo.getUserId());
                paramMap.put("category_id", categoryId);
                paramMap.put("area_id", areaId);
                paramMap.put("lang", appSession.getLanguage());

                Utility.log(getClass().getName(), "ParamStr" + " : " + paramMap.toString());
                Call<GroundDataInfo> call = NetworkClient.getInstance().getGroundData(paramMap);

                // The call is asynchronous. Retrofit on Android delivers these callbacks on the
                // main thread, so the views can be touched here.
                call.enqueue(new Callback<GroundDataInfo>() {
                    @Override
                    public void onResponse(@NotNull Call<GroundDataInfo> call, @NotNull Response<GroundDataInfo> response) {

                        if (dialogProgress != null && dialogProgress.isShowing()) {
                            dialogProgress.dismiss();
                        }

                        // For an unsuccessful HTTP response the body is null. The calls below then
                        // throw, and the catch only logs, so the user sees nothing.
                        GroundDataInfo dataInfo = response.body();
                        try {

                            Utility.logLargeString(response.body().toString());
                            // A status code equal to Constants.STATUS_CODE is treated as an
                            // invalid session. Login and user are cleared, SplashActivity starts
                            // with the INVALID_TOCKEN extra, and the host finishes.
                            if (dataInfo.getStatusCode() != null && dataInfo.getStatusCode().equals(Constants.STATUS_CODE)) {
                                MainActivity activity = (MainActivity) context;
                                if (activity != null) {

                                    appSession.setLogin(false);

                                    appSession.setUser(null);

                                    Intent intent = new Intent(getActivity(), SplashActivity.class);
                                    intent.putExtra("INVALID_TOCKEN", "INVALID_TOCKEN");
                                    activity.startActivity(intent);
                                    activity.finish();
                                }

                            } else if (dataInfo.isStatus()) {

                                // On success, the list area is shown and the ground, time-slot and
                                // area lists are refreshed.
                                llMain.setVisibility(View.VISIBLE);
                                seData(dataInfo);

                            } else {
                                LanguageHelper.isLanguageArabic(context);
                                // A false status shows the server's message as a toast, and the
                                // previous lists stay.
                                Toast.makeText(context, dataInfo.getMessage(), Toast.LENGTH_SHORT).show();
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                            System.out.println("AP:---->>" + e.getMessage());
                        }

                    }

                    @Override
                    public void onFailure(@NotNull Call<GroundDataInfo> call, @NotNull Throwable t) {
                        // On failure, the progress dialog is closed and the error is only logged,
                        // with no message to the user.
                        call.cancel();
                        if (dialogProgress != null && dialogProgress.isShowing()) {
                            dialogProgress.dismiss();
                        }
                        System.out.println("AP:---->>" + t.getMessage());
                    }
                });
            } else {
                // Closes the dialog opened above when no user is logged in.
                dialogProgress.dismiss();
            }
        }
    }


    public void seData(GroundDataInfo groundDataInfo) {
        if (groundDataInfo != null) {
            // The grounds are always replaced, so an area without grounds shows none. The other
            // lists are replaced only when the response has entries; an empty one leaves the
            // previous one in place.
            if (groundDataInfo.getGroundList() != null) {
                // Clearing empties the previous list object before the reference moves to the new
                // one. A new layout manager and adapter are then built on each response.
                groundItemList.clear();
                groundItemList = groundDataInfo.getGroundList();
                rvGround.setLayoutManager(new LinearLayoutManager(context));
                groundAdapter = new GroundAdapter(context, groundItemList);
                rvGround.setAdapter(groundAdapter);
                // Ground taps come back to onGroundItemClicked.
                groundAdapter.setOnclicked(this);
            }

            if (groundDataInfo.getTimeSlotList().size() > 0) {
                groundTimeSlotList.clear();
                groundTimeSlotList = groundDataInfo.getTimeSlotList();
                System.out.println("AP:---Size:" + groundTimeSlotList.size());
            }

            if (groundDataInfo.getAreaList().size() > 0) {
                groundAreaList.clear();
                groundAreaList = groundDataInfo.getAreaList();
            }
        }
    }

    /**
     * type is "area" or "time" and picks both the stored list shown and the selection field that
     * the cross and OK buttons act on. items only decides between the list and the "no data"
     * text; the adapter always gets the matching field list.
     */
    public void dialogTimeList(final Context context, ArrayList<GroundITimeData> items, String type) {
        // The dialog cannot be cancelled by back or an outside touch, so only the cross or OK
        // button closes it.
        dialog = new Dialog(context);
        Window window = dialog.getWindow();
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.context = context;
        dialog.setContentView(R.layout.dialog_time);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);

        TextView tvTitle = dialog.findViewById(R.id.tv_title);

        TextView tvError = dialog.findViewById(R.id.tv_error);

        TextView tvSubTitle = dialog.findViewById(R.id.tv_sub_title);
        ImageView ivCross = dialog.findViewById(R.id.iv_cross);

        tvSubTitle.setVisibility(View.GONE);

        // The cross resets only the id for this type. The label in tvArea or tvTime, areaName and
        // timeSlotName keep the old choice, and no reload happens.
        ivCross.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (type.equalsIgnoreCase("area")) {
                    areaId = "";
                    dialog.dismiss();
                } else if (type.equalsIgnoreCase("time")) {
                    timeSlotId = "";
                    dialog.dismiss();
                }
            }
        });

        RecyclerView rvTime = dialog.findViewById(R.id.rv_time);
        rvTime.setLayoutManager(new LinearLayoutManager(context));

        // When items is null, neither the list nor the "no data" text is set, and the layout's
        // defaults show.
        if (items != null) {

            if (type.equalsIgnoreCase("area")) {

                if (items.size() > 0) {
                    rvTime.setVisibility(View.VISIBLE);
                    tvError.setVisibility(View.GONE);
                    groundTimeAdapter = new GroundTimeAdapter(context, groundAreaList, type);
                    rvTime.setAdapter(groundTimeAdapter);
                    // Item taps go to onGroundTimeSlotItemClicked with type "area", which stores
                    // the choice at once, before OK is pressed.
                    groundTimeAdapter.setOnclicked(this);
                } else {
                    rvTime.setVisibility(View.GONE);
                    tvError.setVisibility(View.VISIBLE);
                    tvError.setText(context.getResources().getString(R.string.no_data_found));
                }
            } else if (type.equalsIgnoreCase("time")) {

                if (items.size() > 0) {
                    rvTime.setVisibility(View.VISIBLE);
                    tvError.setVisibility(View.GONE);
                    groundTimeAdapter = new GroundTimeAdapter(context, groundTimeSlotList, type);
                    rvTime.setAdapter(groundTimeAdapter);
                    groundTimeAdapter.setOnclicked(this);
                } else {
                    rvTime.setVisibility(View.GONE);
                    tvError.setVisibility(View.VISIBLE);
                    tvError.setText(context.getResources().getString(R.string.no_data_found));
                }
            }

        }
        TextView tvOk = dialog.findViewById(R.id.tv_ok);

        tvOk.setVisibility(View.VISIBLE);

        // For "area", OK needs areaId and then reloads the data with it. For "time", OK needs
        // timeSlotId and only closes, because the item tap already stored the slot.
        tvOk.setOnClickListener(new View.OnClickListener() {
            @RequiresApi(api = Build.VERSION_CODES.M)
            @Override
            public void onClick(View v) {

                if (type.equalsIgnoreCase("area")) {
                    if (areaId.isEmpty()) {
                        ArrayList<String> errors = new ArrayList<String>();
                        errors.add(getResources().getString(R.string.please_select_area));
                        GroundFragment.this.dialogValidation(context, "", "", errors);
                    } else {
                        // The request starts before the dialog closes. callGroundAPIData shows its
                        // own progress dialog.
                        callGroundAPIData();
                        dialog.dismiss();
                    }
                } else if (type.equalsIgnoreCase("time")) {
                    if (timeSlotId.isEmpty()) {
                        ArrayList<String> errors = new ArrayList<String>();
                        errors.add(getResources().getString(R.string.please_select_time));
                        GroundFragment.this.dialogValidation(context, "", "", errors);
                    } else {

                        dialog.dismiss();
                    }
                }
            }
        });

        dialog.show();
    }


    /**
     * Writes the chosen item into the fields right away. For example, tapping position 2 of the
     * time list copies that item's id and slot text into timeSlotId and timeSlotName, shows the
     * text in tvTime and turns it black. Area taps fill areaId, areaName and tvArea the same way.
     */
    @Override
    public void onGroundTimeSlotItemClicked(View v, ArrayList<GroundITimeData> groundItemArrayList, int position, String type) {
        if (groundItemArrayList != null) {
            System.out.println("AP:--->click item");
            if (type.equalsIgnoreCase("time")) {
                timeSlotId = groundItemArrayList.get(position).getTimeSlotId();
                timeSlotName = groundItemArrayList.get(position).getTimeSlot();
                tvTime.setText(timeSlotName);
                tvTime.setTextColor(context.getResources().getColor(R.color.black_text));

            } else if (type.equalsIgnoreCase("area")) {
                areaId = groundItemArrayList.get(position).getId();
                areaName = groundItemArrayList.get(position).getName();
                tvArea.setText(groundItemArrayList.get(position).getName());
                tvArea.setTextColor(context.getResources().getColor(R.color.black_text));
            }
        }
    }


    /**
     * The area dialog always opens. The time dialog first needs a date. The date row hands off to
     * the activity's picker, which answers through datePickerCallback.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {


            case R.id.ll_area:
                dialogTimeList(context, groundAreaList, "area");
                break;

            case R.id.ll_date:

                MainActivity activity = (MainActivity) context;
                if (activity != null) {

                    activity.showDatePicker();
                }


                break;

            case R.id.ll_time:

                if (date.isEmpty()) {
                    ArrayList<String> errors = new ArrayList<String>();
                    errors.add(getResources().getString(R.string.please_select_date));
                    GroundFragment.this.dialogValidation(context, "", "", errors);
                    return;
                }
                dialogTimeList(context, groundTimeSlotList, "time");
                break;
        }

    }

    //DateSlot
    private void openDatePickerDialog() {
        // The year, month and day are read before the one-day add below, so the picker opens on
        // today. Calendar months start at zero, hence the +1 when formatting: month 4, day 9 gives
        // "5/9/" followed by the year.
        final Calendar c = Calendar.getInstance();
        mYear = c.get(Calendar.YEAR);
        mMonth = c.get(Calendar.MONTH);
        mDay = c.get(Calendar.DAY_OF_MONTH);

        c.add(Calendar.DATE, 1);

        DatePickerDialog dialog = new DatePickerDialog(context, (view, year, monthOfYear, dayOfMonth) -> {

            tvDate.setText((monthOfYear + 1) + "/" + dayOfMonth + "/" + year);

            date = (monthOfYear + 1) + "/" + dayOfMonth + "/" + year;

            tvDate.setTextColor(context.getResources().getColor(R.color.black_text));

        }, mYear, mMonth, mDay);

        // The minimum is now minus one second, so today stays selectable while earlier days are
        // disabled.
        dialog.getDatePicker().setMinDate(System.currentTimeMillis() - 1000);
        dialog.show();
    }

    /**
     * A single-method callback the host activity calls with the chosen date string.
     * datePickerCallback implements it.
     */
    public interface PermissionCallback {
        void doProcess(String date);
    }
}
