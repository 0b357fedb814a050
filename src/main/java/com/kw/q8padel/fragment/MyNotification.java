/*
 * Shows the signed-in user's notifications from the server in a list, with three tabs that filter
 * by kind, and lets the user accept or reject friend and join requests from the list. On view
 * creation the layout is bound, then every notification is requested; tab clicks store a new
 * filter in type and request again. The adapter sends item actions back to
 * onNotificationItemClicked, which posts the status to one of two update endpoints and, on
 * success, reloads the list with the stored filter. All three requests share one progress dialog
 * field, and each request closes any dialog still showing before it replaces it.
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
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.kw.q8padel.MainActivity;
import com.kw.q8padel.R;
import com.kw.q8padel.adapter.GroundTimeAdapter;
import com.kw.q8padel.adapter.NotificationAdapter;
import com.kw.q8padel.dialog.DialogProgress;
import com.kw.q8padel.listeners.OnNotificationItemClick;
import com.kw.q8padel.locale.LanguageHelper;
import com.kw.q8padel.network.NetworkClient;
import com.kw.q8padel.network.response.MyInfo;
import com.kw.q8padel.network.response.MyNotificationDataInfo;
import com.kw.q8padel.network.response.NotificationItemData;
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
 * Acts as the click listener for the three filter tabs and as the adapter's item listener, so both
 * tab taps and accept or reject taps end up in this class.
 */
public class MyNotification extends BaseFragment implements View.OnClickListener, OnNotificationItemClick {
    public static final String TAG = MainActivity.class.getSimpleName();
    private ImageView ivBack;
    /**
     * llMain is the scrolling container for the whole content; it stays hidden until seData gets
     * its first non-null response.
     */
    private NestedScrollView llDateSlot, llTimeSlot, llMain;
    private RecyclerView rvNotifications;
    private TextView tvDate, tvTime,tvAll,tvFriend,tvBooking,tvError;
    private Activity mActivity;
    private Context context;
    private AppSession appSession;
    /**
     * One dialog shared by the list request and both update requests; each callback closes
     * whatever dialog this field holds when it runs.
     */
    private DialogProgress dialogProgress;
    private GroundTimeAdapter groundTimeAdapter;
    private NotificationAdapter notificationAdapter;
    private int mYear, mMonth, mDay, mHour, mMinute;
    /**
     * Holds the list bound to the current adapter. seData replaces the reference with the list
     * from each non-empty response.
     */
    private ArrayList<NotificationItemData> notificationList = new ArrayList<>();
    /**
     * type is the active filter: "" for all, "friend_request" or "booking_request". It is kept so
     * reloads after an accept or reject stay on the same tab. The back arrow compares from with
     * "MainActivity".
     */
    public String categoryId = "", timeSlotId = "", date = "", timeSlotName = "",from="",type="";

    /**
     * val must not be null, since the back arrow handler calls from.equals.
     */
    public void setFrom(String val) {
        this.from = val;
    }
    public void setCategoryId(String catId) {
        this.categoryId = catId;
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout of this fragment
        View rootView = null;
        try {
            // attachToRoot is false because the fragment's container attaches the returned view
            // itself.
            rootView = inflater.inflate(R.layout.fragment_my_notification, container, false);
        } catch (InflateException e) {
            e.printStackTrace();
        }
        // Returns null if inflation failed. Android then skips onViewCreated, so no views are
        // bound and no request is sent.
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Window.setStatusBarColor only exists from Lollipop, so older devices keep their default
        // status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getActivity().getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getActivity().getResources().getColor(R.color.white));
        }
        // context is only assigned in onViewCreated, so this check guards the cast. The cast
        // assumes the host activity is MainActivity.
        if (context != null) {
            MainActivity mainActivity = (MainActivity) context;
            mainActivity.showMainBottombarHidden();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Both fields must be set before initView and the first request, because those use context
        // for the language check, the connection check and the dialog.
        context = getActivity();
        mActivity = getActivity();
        appSession = AppSession.getInstance(context);
        StatusBarColor.darkenStatusBar(mActivity, R.color.white);

        initView(view);
        // type is still "" here, so the first load asks for every kind of notification.
        callNotificationAPIData(type);
    }

    private void callNotificationAPIData(String filterType) {
        // When offline, only a toast is shown. No dialog opens, and the list on screen is left as
        // it was.
        if (NetworkState.checkConnection(context)) {
            getNotificationData(filterType);

        } else {
            Toast.makeText(context, getResources().getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
        }
    }

    private void initView(View view) {
        llMain = view.findViewById(R.id.ll_main);
        // Hidden so that no empty layout shows before the first response arrives.
        llMain.setVisibility(View.GONE);
        rvNotifications = view.findViewById(R.id.rv_list);
        tvError = view.findViewById(R.id.tv_error);

        tvAll = view.findViewById(R.id.tv_all);
        tvFriend = view.findViewById(R.id.tv_friend);
        tvBooking = view.findViewById(R.id.tv_booking);
        tvAll.setOnClickListener(this);
        tvFriend.setOnClickListener(this);
        tvBooking.setOnClickListener(this);
        ivBack = view.findViewById(R.id.iv_back);
        // Turns the back arrow around for the right-to-left Arabic layout.
        if(LanguageHelper.isLanguageArabic(context)){
            ivBack.setRotation(180);
        }
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MainActivity mainActivity = (MainActivity) context;
                if (mainActivity != null) {
                    // When opened with from set to "MainActivity", back shows the home fragment
                    // instead of popping the back stack.
                    if (from.equals("MainActivity")) {
                        mainActivity.showHomeFragment();
                    } else {
                        mainActivity.onBackPressed();
                    }
                }
            }
        });

    }

    /**
     * Any dialog still showing is dismissed before the field is replaced. Otherwise the older
     * dialog would keep showing with no reference left to close it. filterType is sent as "type",
     * so "" requests every kind of notification.
     */
    private void getNotificationData(String filterType) {
        if (dialogProgress != null && dialogProgress.isShowing()) {
            dialogProgress.dismiss();
        }

        dialogProgress = new DialogProgress(context);
        dialogProgress.show();
        // The session user supplies the id and token. If no user is stored, the else branch below
        // closes the dialog and nothing is sent.
        UserLoginInfo user = appSession.getUser();

        if (user != null) {
            HashMap<String, String> paramStr = new HashMap<String, String>();
            paramStr.put("user_id", user.getUserId());
            paramStr.put("sessionToken", user.getSessionToken());
            paramStr.put("type", filterType);
            paramStr.put("lang", appSession.getLanguage());
            Utility.log(getClass().getName(), "ParamStr : " + paramStr.toString());
            // Retrofit on Android delivers these callbacks on the main thread, so they can change
            // views and show toasts directly.
            NetworkClient.getInstance().getMyNotificationList(paramStr).enqueue(new Callback<MyNotificationDataInfo>() {
                @Override
                public void onResponse(Call<MyNotificationDataInfo> call, Response<MyNotificationDataInfo> response) {
                    if (dialogProgress != null && dialogProgress.isShowing()) {
                        dialogProgress.dismiss();
                    }
                    // A non-2xx response has a null body. The exception this causes below is
                    // caught, so the list is left unchanged and a message is shown.
                    MyNotificationDataInfo apiResponse = response.body();
                    try {
                        Utility.logLargeString(response.body().toString());
                        // A false status leaves the list unchanged and shows the server's own
                        // message.
                        if (apiResponse.isStatus()) {
                            // seData runs inside the try, so an exception there, such as a null
                            // notification list, is caught and shows something_went_wrong.
                            seData(apiResponse);
                        } else {
                            boolean isArabicLanguage = LanguageHelper.isLanguageArabic(context);
                            if(isArabicLanguage){
                                Toast.makeText(context, apiResponse.getMessage(), Toast.LENGTH_SHORT).show();
                            } else {
                                Toast.makeText(context, apiResponse.getMessage(), Toast.LENGTH_SHORT).show();
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        System.out.println("AP:---->>" + e.getMessage());
                        Toast.makeText(context, R.string.something_went_wrong, Toast.LENGTH_SHORT).show();
                    }

                }

                @Override
                public void onFailure(Call<MyNotificationDataInfo> call, Throwable t) {
                    // A network failure is only logged. The dialog closes with no message, and the
                    // list keeps its previous contents.
                    call.cancel();
                    if (dialogProgress != null && dialogProgress.isShowing()) {
                        dialogProgress.dismiss();
                    }
                    System.out.println("AP:---->>" + t.getMessage());

                }
            });
        } else {
            // With no logged-in user, the dialog just shown is closed again, so it is not left on
            // screen.
            dialogProgress.dismiss();
        }
    }

    /**
     * Shows the content container for any non-null response, then picks between the list and the
     * empty-state text.
     */
    public void seData(MyNotificationDataInfo apiResponse) {
        if (apiResponse != null) {
            llMain.setVisibility(View.VISIBLE);
            // For an empty response the recycler is hidden and tvError is shown; notificationList
            // still holds the previous items.
            if(apiResponse.getNotificationList().size()>0) {
                rvNotifications.setVisibility(View.VISIBLE);
                tvError.setVisibility(View.GONE);
                // clear empties the old list object before the field points at the new one from
                // the response.
                notificationList.clear();
                notificationList = apiResponse.getNotificationList();
                // A new layout manager and adapter are made on every load, and the adapter is
                // given this list reference.
                rvNotifications.setLayoutManager(new LinearLayoutManager(context));
                notificationAdapter = new NotificationAdapter(context, notificationList);
                rvNotifications.setAdapter(notificationAdapter);
                // Registering this fragment routes ACCEPT, REJECT, ACCEPT_join and REJECT_join
                // taps to onNotificationItemClicked.
                notificationAdapter.setOnclicked(this);
            } else {
                rvNotifications.setVisibility(View.GONE);
                tvError.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Each case stores the filter, gives the chosen tab the base background with white text,
        // resets the other two to a white background with black text, then reloads. For example,
        // tapping tv_friend sends type "friend_request".
        switch (v.getId()) {

            case R.id.tv_all:
                type = "";
                tvAll.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.circular_corner_base_bg_radius_thirty_one));
                tvFriend.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.circular_corner_white_bg_radius_thirty_one));
                tvBooking.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.circular_corner_white_bg_radius_thirty_one));
                tvAll.setTextColor(context.getResources().getColor(R.color.white));
                tvFriend.setTextColor(context.getResources().getColor(R.color.black_text));
                tvBooking.setTextColor(context.getResources().getColor(R.color.black_text));
                // This goes through the connection check, so an offline tap still moves the
                // highlight but leaves the list as it was.
                callNotificationAPIData(type);
                break;

            case R.id.tv_friend:
                type = "friend_request";
                tvAll.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.circular_corner_white_bg_radius_thirty_one));
                tvFriend.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.circular_corner_base_bg_radius_thirty_one));
                tvBooking.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.circular_corner_white_bg_radius_thirty_one));
                tvAll.setTextColor(context.getResources().getColor(R.color.black_text));
                tvFriend.setTextColor(context.getResources().getColor(R.color.white));
                tvBooking.setTextColor(context.getResources().getColor(R.color.black_text));
                callNotificationAPIData(type);
                break;

            case R.id.tv_booking:
                type = "booking_request";
                tvAll.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.circular_corner_white_bg_radius_thirty_one));
                tvFriend.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.circular_corner_white_bg_radius_thirty_one));
                tvBooking.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.circular_corner_base_bg_radius_thirty_one));
                tvAll.setTextColor(context.getResources().getColor(R.color.black_text));
                tvFriend.setTextColor(context.getResources().getColor(R.color.black_text));
                tvBooking.setTextColor(context.getResources().getColor(R.color.white));
                callNotificationAPIData(type);
                break;

        }
    }

    private void openDatePickerDialog() {
        final Calendar c = Calendar.getInstance();
        // Calendar.MONTH is zero-based, and DatePickerDialog expects it that way.
        mYear = c.get(Calendar.YEAR);
        mMonth = c.get(Calendar.MONTH);
        mDay = c.get(Calendar.DAY_OF_MONTH);
        c.add(Calendar.DATE, 1); // Add 1 days to Calendar
        DatePickerDialog datePickerDialog = new DatePickerDialog(context,
                new DatePickerDialog.OnDateSetListener() {

                    @Override
                    public void onDateSet(DatePicker view, int year,
                                          int monthOfYear, int dayOfMonth) {

                        // monthOfYear is zero-based, so 1 is added: monthOfYear 0, dayOfMonth 9 in
                        // year Y becomes "1/9/Y", month first. date gets the same text.
                        tvDate.setText((monthOfYear + 1) + "/" + dayOfMonth + "/" + year);
                        date = (monthOfYear + 1) + "/" + dayOfMonth + "/" + year;
                        tvDate.setTextColor(context.getResources().getColor(R.color.black_text));

                    }
                }, mYear, mMonth, mDay);
        // A minimum one second before now keeps today selectable and disables earlier days.
        datePickerDialog.getDatePicker().setMinDate(System.currentTimeMillis() - 1000);
        datePickerDialog.show();
    }

    @Override
    public void onNotificationItemClicked(View view, ArrayList<NotificationItemData> notificationList, int pos,String action) {
        // Each test compares the whole string, ignoring case, so "accept_join" matches ACCEPT_join
        // but never ACCEPT. Any other action does nothing. pos must be a valid index into the
        // passed list.
        if (notificationList != null) {
            if (action.equalsIgnoreCase("ACCEPT")) {
                NotificationItemData notificationItem = notificationList.get(pos);
                if (NetworkState.checkConnection(context)) {
                    // Status "1" accepts and "0" rejects. The friend endpoint is used for ACCEPT
                    // and REJECT.
                    getUpdateFriendNotificationData(notificationItem,"1");
                } else {
                    Toast.makeText(context, getResources().getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
                }
            } else if(action.equalsIgnoreCase("REJECT")) {
                NotificationItemData notificationItem = notificationList.get(pos);
                if (NetworkState.checkConnection(context)) {
                    getUpdateFriendNotificationData(notificationItem,"0");
                } else {
                    Toast.makeText(context, getResources().getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
                }
            } else if (action.equalsIgnoreCase("ACCEPT_join")) {
                NotificationItemData notificationItem = notificationList.get(pos);
                if (NetworkState.checkConnection(context)) {
                    // The _join actions go to the booking endpoint with the same "1"/"0" status
                    // values.
                    getUpdateFriendNotificationDataJoin(notificationItem,"1");
                } else {
                    Toast.makeText(context, getResources().getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
                }
            } else if(action.equalsIgnoreCase("REJECT_join")) {
                NotificationItemData notificationItem = notificationList.get(pos);
                if (NetworkState.checkConnection(context)) {
                    getUpdateFriendNotificationDataJoin(notificationItem,"0");
                } else {
                    Toast.makeText(context, getResources().getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
                }
            }

        }
    }



    /**
     * Posts the accept or reject of a friend request. On success the list is reloaded; on failure
     * the server message is shown or the error is only logged.
     */
    private void getUpdateFriendNotificationData(NotificationItemData notificationItem,String status) {
        if (dialogProgress != null && dialogProgress.isShowing()) {
            dialogProgress.dismiss();
        }

        dialogProgress = new DialogProgress(context);
        dialogProgress.show();
        UserLoginInfo user = appSession.getUser();

        if (notificationItem != null) {
            HashMap<String, String> paramStr = new HashMap<String, String>();
            // user_id is taken from the notification item, but sessionToken comes from the session
            // user, so a user must be stored before this runs.
            paramStr.put("user_id", notificationItem.getUser_id());
            paramStr.put("sessionToken", user.getSessionToken());
            // friend_user_id names the other side of the request, also read from the item.
            paramStr.put("friend_user_id", notificationItem.getFriend_user_id());
            paramStr.put("status", status);
            paramStr.put("lang", appSession.getLanguage());
            Utility.log(getClass().getName(), "ParamStr : " + paramStr.toString());
            NetworkClient.getInstance().getUpdateNotificationList(paramStr).enqueue(new Callback<MyInfo>() {
                @Override
                public void onResponse(Call<MyInfo> call, Response<MyInfo> response) {
                    if (dialogProgress != null && dialogProgress.isShowing()) {
                        dialogProgress.dismiss();
                    }
                    // Unlike the list load, an exception here, such as a null body from a non-2xx
                    // reply, is only logged, with no toast.
                    MyInfo apiResponse = response.body();
                    try {
                        Utility.logLargeString(response.body().toString());
                        if (apiResponse.isStatus()) {
                            // Reload the list with the currently selected filter
                            callNotificationAPIData(type);
                        } else {
                            boolean isArabicLanguage = LanguageHelper.isLanguageArabic(context);
                            if (isArabicLanguage) {
                                Toast.makeText(context, apiResponse.getMessage(), Toast.LENGTH_SHORT).show();
                            } else {
                                Toast.makeText(context, apiResponse.getMessage(), Toast.LENGTH_SHORT).show();
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        System.out.println("AP:---->>" + e.getMessage());
                    }

                }

                @Override
                public void onFailure(Call<MyInfo> call, Throwable t) {
                    // A network failure closes the dialog and is only logged, and the list is not
                    // reloaded.
                    call.cancel();
                    if (dialogProgress != null && dialogProgress.isShowing()) {
                        dialogProgress.dismiss();
                    }
                    System.out.println("AP:---->>" + t.getMessage());

                }
            });
        }
    }

    /**
     * Same flow as getUpdateFriendNotificationData. It sends the item's bookid instead of
     * friend_user_id and posts to the booking endpoint.
     */
    private void getUpdateFriendNotificationDataJoin(NotificationItemData notificationItem,String status) {
        if (dialogProgress != null && dialogProgress.isShowing()) {
            dialogProgress.dismiss();
        }

        dialogProgress = new DialogProgress(context);
        dialogProgress.show();
        UserLoginInfo user = appSession.getUser();

        if (notificationItem != null) {
            HashMap<String, String> paramStr = new HashMap<String, String>();
            paramStr.put("user_id", notificationItem.getUser_id());
            paramStr.put("sessionToken", user.getSessionToken());
            // bookid names the booking the join request belongs to, read from the tapped item.
            paramStr.put("bookid", notificationItem.getBookid());
            paramStr.put("status", status);
            paramStr.put("lang", appSession.getLanguage());
            Utility.log(getClass().getName(), "ParamStr : " + paramStr.toString());
            NetworkClient.getInstance().getUpdateGroundNotificationList(paramStr).enqueue(new Callback<MyInfo>() {
                @Override
                public void onResponse(Call<MyInfo> call, Response<MyInfo> response) {
                    if (dialogProgress != null && dialogProgress.isShowing()) {
                        dialogProgress.dismiss();
                    }
                    // A null body makes the call below throw. The catch only logs it, so the user
                    // sees the dialog close with no message.
                    MyInfo apiResponse = response.body();
                    try {
                        Utility.logLargeString(response.body().toString());
                        if (apiResponse.isStatus()) {
                            // Reload the list with the currently selected filter
                            callNotificationAPIData(type);
                        } else {
                            boolean isArabicLanguage = LanguageHelper.isLanguageArabic(context);
                            if (isArabicLanguage) {
                                Toast.makeText(context, apiResponse.getMessage(), Toast.LENGTH_SHORT).show();
                            } else {
                                Toast.makeText(context, apiResponse.getMessage(), Toast.LENGTH_SHORT).show();
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        System.out.println("AP:---->>" + e.getMessage());
                    }

                }

                @Override
                public void onFailure(Call<MyInfo> call, Throwable t) {
                    // A network failure closes the dialog and is only logged, so the list keeps
                    // its current items.
                    call.cancel();
                    if (dialogProgress != null && dialogProgress.isShowing()) {
                        dialogProgress.dismiss();
                    }
                    System.out.println("AP:---->>" + t.getMessage());

                }
            });
        }
    }
}
