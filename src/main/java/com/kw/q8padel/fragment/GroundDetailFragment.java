/*
 * Collects the players for a court booking and sends the booking request. The caller sets the
 * date, time slot, ground, solo flag and player list through the setters before the view is built,
 * because initView reads several of them once. Player one is filled from the signed-in user, and
 * players two to four are edited in RecyclerView rows backed by playerDataArrayList, which this
 * fragment and PlayerItemAdapter share. A book-now click copies the rows into the name and phone
 * fields and checks them in order, then bookGround posts everything through NetworkClient. The
 * reply either logs the user out, opens GroundBookingFragment with the booking data, or shows the
 * server message.
 */
package com.kw.q8padel.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.InflateException;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.kw.q8padel.MainActivity;
import com.kw.q8padel.R;
import com.kw.q8padel.SplashActivity;
import com.kw.q8padel.adapter.PlayerItemAdapter;
import com.kw.q8padel.dialog.DialogProgress;
import com.kw.q8padel.listeners.OnItemPlayerRemoveClick;
import com.kw.q8padel.locale.LanguageHelper;
import com.kw.q8padel.network.NetworkClient;
import com.kw.q8padel.network.response.BookingDataInfo;
import com.kw.q8padel.network.response.PlayerData;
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
 * Is both the click listener for its own views and the listener the adapter calls when a player
 * row is removed, so rlAddPlaerisibleCount and playerDataArrayList change only through onClick,
 * initView and onPlayerRemoveClicked.
 */
public class GroundDetailFragment extends BaseFragment implements View.OnClickListener, OnItemPlayerRemoveClick {

    public static final String TAG = "MainActivity";
    /**
     * At most one progress dialog is kept: bookGround dismisses any showing one before it creates
     * a new one, and both network callbacks dismiss it.
     */
    private DialogProgress dialogProgress;
    /**
     * Both hold the host activity from onViewCreated onward and are null before it; the click
     * handlers and callbacks use context for resources, toasts and the cast to MainActivity.
     */
    private Activity mActivity;
    private Context context;
    private ImageView ivBack;
    /**
     * Only the player one fields are read when booking; players two to four are taken from the
     * adapter rows in onClick.
     */
    private EditText etNameOne, etNameTwo, etNameThree, etNameFour, etPhoneOne, etPhoneTwo, etPhoneThree, etPhoneFour;
    private RecyclerView rvPlayer;
    private AppSession appSession;
    private TextView tvDate, tvTime;
    private LinearLayout llPlayerTwo, llPlayerThree, llPlayerFour;
    /**
     * Number of player slots read when booking, counting player one, so 1 to 4. It starts at 4,
     * which reads all three extra rows. It goes up on an add-player click, which adds a row, and
     * down when a row is removed, so it stays one more than the number of rows.
     */
    private int rlAddPlaerisibleCount = 4;
    private PlayerItemAdapter playerItemAdapter;
    /**
     * Add-player row; initView hides it, a row removal shows it, and it hides again once the count
     * reaches four.
     */
    private RelativeLayout rlAddPlayer;
    /**
     * Backing list of playerItemAdapter: index 0 is player two, 1 is player three, 2 is player
     * four, and onClick reads these indices by the current count.
     */
    private ArrayList<PlayerData> playerDataArrayList = new ArrayList<>();
    /**
     * Supplied by the caller through setAllPlayerHomeList and handed to the adapter in initView,
     * so it must be set before the view is created.
     */
    public ArrayList<PlayerData> allPlayerHomeList = new ArrayList<>();
    /**
     * After initView this refers to the same list object as allPlayerHomeList, not a copy.
     */
    public ArrayList<PlayerData> allPlayerDummyHomeList = new ArrayList<>();
    PreferenceManager manager;
    /**
     * Booking inputs set by the caller; date and timeSlotName are shown once in initView, while
     * timeSlotId and groundId are only sent in bookGround.
     */
    private String date = "";
    private String timeSlotId = "";
    private String timeSlotName = "";
    private String leftPLayer = "";
    private String groundId = "";
    /**
     * Chosen before the view is built: it decides whether initView adds the three empty player
     * rows and whether onClick validates extra players.
     */
    private boolean isSoloGround = false;
    /**
     * Filled on each book-now click and read by bookGround as the name1 to name4 and phone1 to
     * phone4 request fields.
     */
    private String nameOne = "";
    private String nameTwo = "";
    private String nameThree = "";
    private String nameFour = "";
    private String phoneOne = "";
    private String phoneTwo = "";
    private String phoneThree = "";
    private String phoneFour = "";
    private Button btnBookNow;

    public GroundDetailFragment() {
        // Required empty public constructor
    }

    /**
     * Has to be called before onViewCreated, because initView copies the date into tvDate only
     * once.
     */
    public void setDate(String date) {
        this.date = date;
    }

    public void setTimeSlotId(String timeSlotId) {
        this.timeSlotId = timeSlotId;
    }

    /**
     * Shown in tvTime by initView, so it also has to be set before the view is created.
     */
    public void setTimeSlotName(String timeSlotName) {
        this.timeSlotName = timeSlotName;
    }

    public String getLeftPLayer() {
        return leftPLayer;
    }

    public void setLeftPLayer(String leftPLayer) {
        this.leftPLayer = leftPLayer;
    }

    public boolean isSoloGround() {
        return isSoloGround;
    }

    /**
     * Read in initView to build the rows and in onClick to pick the validation path, so changing
     * it after the view exists only affects validation.
     */
    public void setSoloGround(boolean soloGround) {
        isSoloGround = soloGround;
    }

    /**
     * Sent as ground_id; nothing in this fragment displays it.
     */
    public void setGroundId(String groundId) {
        this.groundId = groundId;
    }

    public void setAllPlayerHomeList(ArrayList<PlayerData> allPlayerHomeList) {
        this.allPlayerHomeList = allPlayerHomeList;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // On an InflateException the stack trace is printed and null is returned, so the fragment
        // gets no view and the view setup in onViewCreated does not run.
        try {
            return inflater.inflate(R.layout.fragment_ground_detail, container, false);
        } catch (InflateException e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Window.setStatusBarColor exists only from Lollipop, so the white status bar is set only
        // on those versions.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getActivity().getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getActivity().getResources().getColor(R.color.white));
        }

        // context is the host activity set in onViewCreated, which runs before onResume; the
        // bottom bar is hidden each time this screen resumes.
        MainActivity navigationActivity = (MainActivity) context;
        if (navigationActivity != null) {
            navigationActivity.showMainBottombarHidden();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // context and appSession have to be set before initView, which reads the signed-in user
        // from appSession and builds the adapter with context.
        context = getActivity();
        mActivity = getActivity();
        appSession = AppSession.getInstance(context);
        StatusBarColor.darkenStatusBar(mActivity, R.color.white);
        initView(view);
        System.out.println("AP:--allPlayerHomeList->>" + allPlayerHomeList.size());
    }

    private void initView(View view) {
        ivBack = view.findViewById(R.id.iv_back);
        // The back arrow is rotated half a turn for Arabic so it points the right way in a
        // right-to-left layout.
        if (LanguageHelper.isLanguageArabic(context)) {
            ivBack.setRotation(180);
        }

        llPlayerTwo = view.findViewById(R.id.ll_player_two);
        llPlayerThree = view.findViewById(R.id.ll_player_three);
        llPlayerFour = view.findViewById(R.id.ll_player_four);
        btnBookNow = view.findViewById(R.id.btn_book_now);
        btnBookNow.setOnClickListener(this);


        etNameOne = view.findViewById(R.id.et_name_one);
        etNameTwo = view.findViewById(R.id.et_name_two);
        etNameThree = view.findViewById(R.id.et_name_three);
        etNameFour = view.findViewById(R.id.et_name_four);

        etPhoneOne = view.findViewById(R.id.et_phone_one);
        etPhoneTwo = view.findViewById(R.id.et_phone_two);
        etPhoneThree = view.findViewById(R.id.et_phone_three);
        etPhoneFour = view.findViewById(R.id.et_phone_four);

        // Player one is always the signed-in user: the fields are filled from the session and
        // disabled, so onClick reads back these same values.
        etNameOne.setText(appSession.getUser().getName());
        etPhoneOne.setText(appSession.getUser().getPhone());
        etNameOne.setEnabled(false);
        etPhoneOne.setEnabled(false);

        tvDate = view.findViewById(R.id.tv_date);
        tvTime = view.findViewById(R.id.tv_time);

        tvDate.setText(date);
        tvTime.setText(timeSlotName);

        rlAddPlayer = view.findViewById(R.id.rl_add_player);
        rlAddPlayer.setOnClickListener(this);

        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MainActivity mainActivity = (MainActivity) context;
                if (mainActivity != null) {
                    mainActivity.onBackPressed();
                }
            }
        });

        // Plain assignment, so both fields name one list and any change the adapter makes to it is
        // visible through allPlayerHomeList too.
        allPlayerDummyHomeList = allPlayerHomeList;
        rvPlayer = view.findViewById(R.id.rv_player);
        rvPlayer.setLayoutManager(new LinearLayoutManager(context));
        // The adapter gets playerDataArrayList itself, so adding to or removing from that list and
        // then notifying the adapter is enough to update the rows.
        playerItemAdapter = new PlayerItemAdapter(context, playerDataArrayList, allPlayerDummyHomeList);
        rvPlayer.setAdapter(playerItemAdapter);
        // Registers this fragment as the remove listener, which routes row deletions to
        // onPlayerRemoveClicked.
        playerItemAdapter.setOnclicked(this);
        // Both branches hide the add-player row; it only appears after a row is removed, and in
        // the solo case no rows exist and the count stays at four.
        if (isSoloGround) {
            rlAddPlayer.setVisibility(View.GONE);
        } else {
            rlAddPlayer.setVisibility(View.GONE);
            System.out.println("AP----ground--->>>" + allPlayerHomeList);
            // One empty entry for each of the three additional players
            PlayerData playerData = new PlayerData();
            playerDataArrayList.add(playerData);
            playerItemAdapter.notifyItemInserted(0);

            PlayerData playerData2 = new PlayerData();
            playerDataArrayList.add(playerData2);
            playerItemAdapter.notifyItemInserted(1);

            PlayerData playerData3 = new PlayerData();
            playerDataArrayList.add(playerData3);
            playerItemAdapter.notifyItemInserted(2);
        }
    }


    /**
     * Waits delayMillis on a Handler for the current thread's looper, then replaces this screen
     * with LoginFragment without adding a back-stack entry.
     */
    private void goWithDelay(long delayMillis) {
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                replaceFragmentWithoutBack(new LoginFragment(), "LoginFragment");
            }
        }, delayMillis);
    }

    @Override
    public void onClick(View v) {
        // Two views reach this handler: the book-now button, which validates and books, and the
        // add-player row, which adds an empty player row.
        switch (v.getId()) {
            case R.id.btn_book_now:

                // A solo booking sends only player one; the other name and phone fields are not
                // touched here and keep their values, which start empty.
                if (isSoloGround) {
                    nameOne = etNameOne.getText().toString();
                    phoneOne = etPhoneOne.getText().toString();
                    callBookNowAPIData();
                } else {
                    // Players two to four are cleared first so values read on an earlier click
                    // with more rows are not sent; for example a count of 3 leaves name4 and
                    // phone4 empty.
                    nameOne = etNameOne.getText().toString();
                    nameTwo = "";
                    nameThree = "";
                    nameFour = "";
                    phoneOne = etPhoneOne.getText().toString();
                    phoneTwo = "";
                    phoneThree = "";
                    phoneFour = "";
                    // With a count of one there are no extra rows, so only player one is checked
                    // before booking.
                    if (rlAddPlaerisibleCount == 1) {
                        if (TextUtils.isEmpty(nameOne)) {
                            ArrayList<String> arrayList = new ArrayList<>();
                            arrayList.add(getResources().getString(R.string.please_enter_name));
                            dialogValidation(context, "", "", arrayList);
                            return;
                        } else if (TextUtils.isEmpty(phoneOne)) {
                            ArrayList<String> arrayList = new ArrayList<>();
                            arrayList.add(getResources().getString(R.string.please_enter_phone));
                            dialogValidation(context, "", "", arrayList);
                            return;
                        } else {
                            callBookNowAPIData();
                        }
                    } else if (rlAddPlaerisibleCount == 2) {

                        // Player two's name is built as first name, a space, then last name; an
                        // empty row gives an empty name.
                        PlayerData playerData = playerDataArrayList.get(0);
                        nameTwo = (playerData.getName() + " " + playerData.getLname()).trim();
                        phoneTwo = playerData.getPhone();

                        System.out.println("AP:--nameTwo>>"+nameTwo);
                        System.out.println("AP:--phoneTwo>>"+phoneTwo);

                        // TextUtils.isEmpty is true for null as well as an empty string, so a row
                        // whose phone was never set fails the phone check.
                        if (TextUtils.isEmpty(nameTwo)) {
                            ArrayList<String> arrayList = new ArrayList<>();
                            arrayList.add(getResources().getString(R.string.please_enter_name_two));
                            dialogValidation(context, "", "", arrayList);
                            return;
                        } else if (TextUtils.isEmpty(phoneTwo)) {
                            ArrayList<String> arrayList = new ArrayList<>();
                            arrayList.add(getResources().getString(R.string.please_enter_phone_two));
                            dialogValidation(context, "", "", arrayList);
                            return;
                        } else {
                            callBookNowAPIData();
                        }
                    } else if (rlAddPlaerisibleCount == 3) {

                        PlayerData playerData = playerDataArrayList.get(0);
                        nameTwo = (playerData.getName() + " " + playerData.getLname()).trim();
                        phoneTwo = playerData.getPhone();
                        System.out.println("AP:--nameTwo>>"+nameTwo);
                        System.out.println("AP:--phoneTwo>>"+phoneTwo);

                        if (TextUtils.isEmpty(nameTwo)) {
                            ArrayList<String> arrayList = new ArrayList<>();
                            arrayList.add(getResources().getString(R.string.please_enter_name_two));
                            dialogValidation(context, "", "", arrayList);
                            return;
                        } else if (TextUtils.isEmpty(phoneTwo)) {
                            ArrayList<String> arrayList = new ArrayList<>();
                            arrayList.add(getResources().getString(R.string.please_enter_phone_two));
                            dialogValidation(context, "", "", arrayList);
                            return;
                        }

                        PlayerData playerDataT = playerDataArrayList.get(1);
                        nameThree = (playerDataT.getName() + " " + playerDataT.getLname()).trim();
                        phoneThree = playerDataT.getPhone();
                        System.out.println("AP:--nameThree>>"+nameThree);
                        System.out.println("AP:--phoneThree>>"+phoneThree);

                        if (TextUtils.isEmpty(nameThree)) {
                            ArrayList<String> arrayList = new ArrayList<>();
                            arrayList.add(getResources().getString(R.string.please_enter_name_three));
                            dialogValidation(context, "", "", arrayList);
                            return;
                        } else if (TextUtils.isEmpty(phoneThree)) {
                            ArrayList<String> arrayList = new ArrayList<>();
                            arrayList.add(getResources().getString(R.string.please_enter_phone_three));
                            dialogValidation(context, "", "", arrayList);
                            return;
                        } else {
                            callBookNowAPIData();
                        }

                    } else if (rlAddPlaerisibleCount == 4) {

                        PlayerData playerData = playerDataArrayList.get(0);
                        nameTwo = (playerData.getName() + " " + playerData.getLname()).trim();
                        phoneTwo = playerData.getPhone();

                        System.out.println("AP:--nameTwo>>"+nameTwo);
                        System.out.println("AP:--phoneTwo>>"+phoneTwo);

                        if (TextUtils.isEmpty(nameTwo)) {
                            ArrayList<String> arrayList = new ArrayList<>();
                            arrayList.add(getResources().getString(R.string.please_enter_name_two));
                            dialogValidation(context, "", "", arrayList);
                            return;
                        } else if (TextUtils.isEmpty(phoneTwo)) {
                            ArrayList<String> arrayList = new ArrayList<>();
                            arrayList.add(getResources().getString(R.string.please_enter_phone_two));
                            dialogValidation(context, "", "", arrayList);
                            return;
                        }

                        PlayerData playerDataT = playerDataArrayList.get(1);
                        nameThree = (playerDataT.getName() + " " + playerDataT.getLname()).trim();
                        phoneThree = playerDataT.getPhone();
                        System.out.println("AP:--nameThree>>"+nameThree);
                        System.out.println("AP:--phoneThree>>"+phoneThree);

                        if (TextUtils.isEmpty(nameThree)) {
                            ArrayList<String> arrayList = new ArrayList<>();
                            arrayList.add(getResources().getString(R.string.please_enter_name_three));
                            dialogValidation(context, "", "", arrayList);
                            return;
                        } else if (TextUtils.isEmpty(phoneThree)) {
                            ArrayList<String> arrayList = new ArrayList<>();
                            arrayList.add(getResources().getString(R.string.please_enter_phone_three));
                            dialogValidation(context, "", "", arrayList);
                            return;
                        }

                        // Example: a name "Sam" with an empty last name gives "Sam " before trim
                        // and "Sam" after, so a row with only a first name passes the name check.
                        PlayerData playerDataF = playerDataArrayList.get(2);
                        nameFour = (playerDataF.getName() + " " + playerDataF.getLname()).trim();
                        phoneFour = playerDataF.getPhone();
                        System.out.println("AP:--nameFour>>"+nameFour);
                        System.out.println("AP:--phoneFour>>"+phoneFour);

                        if (TextUtils.isEmpty(nameFour)) {
                            ArrayList<String> arrayList = new ArrayList<>();
                            arrayList.add(getResources().getString(R.string.please_enter_name_four));
                            dialogValidation(context, "", "", arrayList);
                            return;
                        } else if (TextUtils.isEmpty(phoneFour)) {
                            ArrayList<String> arrayList = new ArrayList<>();
                            arrayList.add(getResources().getString(R.string.please_enter_phone_four));
                            dialogValidation(context, "", "", arrayList);
                            return;
                        } else {
                            callBookNowAPIData();
                        }
                    }
                }

                break;

            case R.id.rl_add_player:

                // An empty row is added for the new slot; at four players the add-player row
                // hides again.
                rlAddPlaerisibleCount = rlAddPlaerisibleCount + 1;
                // The new row goes at the end of the list and only that position is notified, so
                // the existing rows keep their input.
                playerDataArrayList.add(new PlayerData());
                playerItemAdapter.notifyItemInserted(playerDataArrayList.size() - 1);
                // Example: after one removal the count is 3; this click makes it 4, adds row index
                // 2 and hides the add row, while a click from 2 gives 3 and leaves it visible.
                if (rlAddPlaerisibleCount == 4) {
                    rlAddPlayer.setVisibility(View.GONE);
                }
                System.out.println("AP:---->.>>>" + rlAddPlaerisibleCount);
                break;
        }

    }

    /**
     * Checks the name and phone fields already stored in the fields, player one first, for as many
     * players as the count says, shows the first missing one and books only when every checked
     * field is filled.
     */
    private void checkValidation() {
        if (rlAddPlaerisibleCount == 1) {
            if (TextUtils.isEmpty(nameOne)) {
                ArrayList<String> arrayList = new ArrayList<>();
                arrayList.add(getResources().getString(R.string.please_enter_name));
                dialogValidation(context, "", "", arrayList);
                return;
            } else if (TextUtils.isEmpty(phoneOne)) {
                ArrayList<String> arrayList = new ArrayList<>();
                arrayList.add(getResources().getString(R.string.please_enter_phone));
                dialogValidation(context, "", "", arrayList);
                return;
            } else {
                callBookNowAPIData();
            }
        } else if (rlAddPlaerisibleCount == 2) {
            if (TextUtils.isEmpty(nameOne)) {
                ArrayList<String> arrayList = new ArrayList<>();
                arrayList.add(getResources().getString(R.string.please_enter_name));
                dialogValidation(context, "", "", arrayList);
                return;
            } else if (TextUtils.isEmpty(phoneOne)) {
                ArrayList<String> arrayList = new ArrayList<>();
                arrayList.add(getResources().getString(R.string.please_enter_phone));
                dialogValidation(context, "", "", arrayList);
                return;
            } else if (TextUtils.isEmpty(nameTwo)) {
                ArrayList<String> arrayList = new ArrayList<>();
                arrayList.add(getResources().getString(R.string.please_enter_name_two));
                dialogValidation(context, "", "", arrayList);
                return;
            } else if (TextUtils.isEmpty(phoneTwo)) {
                ArrayList<String> arrayList = new ArrayList<>();
                arrayList.add(getResources().getString(R.string.please_enter_phone_two));
                dialogValidation(context, "", "", arrayList);
                return;
            } else {
                callBookNowAPIData();
            }
        } else if (rlAddPlaerisibleCount == 3) {
            if (TextUtils.isEmpty(nameOne)) {
                ArrayList<String> arrayList = new ArrayList<>();
                arrayList.add(getResources().getString(R.string.please_enter_name));
                dialogValidation(context, "", "", arrayList);
                return;
            } else if (TextUtils.isEmpty(phoneOne)) {
                ArrayList<String> arrayList = new ArrayList<>();
                arrayList.add(getResources().getString(R.string.please_enter_phone));
                dialogValidation(context, "", "", arrayList);
                return;
            } else if (TextUtils.isEmpty(nameTwo)) {
                ArrayList<String> arrayList = new ArrayList<>();
                arrayList.add(getResources().getString(R.string.please_enter_name_two));
                dialogValidation(context, "", "", arrayList);
                return;
            } else if (TextUtils.isEmpty(phoneTwo)) {
                ArrayList<String> arrayList = new ArrayList<>();
                arrayList.add(getResources().getString(R.string.please_enter_phone_two));
                dialogValidation(context, "", "", arrayList);
                return;
            } else if (TextUtils.isEmpty(nameThree)) {
                ArrayList<String> arrayList = new ArrayList<>();
                arrayList.add(getResources().getString(R.string.please_enter_name_three));
                dialogValidation(context, "", "", arrayList);
                return;
            } else if (TextUtils.isEmpty(phoneThree)) {
                ArrayList<String> arrayList = new ArrayList<>();
                arrayList.add(getResources().getString(R.string.please_enter_phone_three));
                dialogValidation(context, "", "", arrayList);
                return;
            } else {
                callBookNowAPIData();
            }
        } else if (rlAddPlaerisibleCount == 4) {
            if (TextUtils.isEmpty(nameOne)) {
                ArrayList<String> arrayList = new ArrayList<>();
                arrayList.add(getResources().getString(R.string.please_enter_name));
                dialogValidation(context, "", "", arrayList);
                return;
            } else if (TextUtils.isEmpty(phoneOne)) {
                ArrayList<String> arrayList = new ArrayList<>();
                arrayList.add(getResources().getString(R.string.please_enter_phone));
                dialogValidation(context, "", "", arrayList);
                return;
            } else if (TextUtils.isEmpty(nameTwo)) {
                ArrayList<String> arrayList = new ArrayList<>();
                arrayList.add(getResources().getString(R.string.please_enter_name_two));
                dialogValidation(context, "", "", arrayList);
                return;
            } else if (TextUtils.isEmpty(phoneTwo)) {
                ArrayList<String> arrayList = new ArrayList<>();
                arrayList.add(getResources().getString(R.string.please_enter_phone_two));
                dialogValidation(context, "", "", arrayList);
                return;
            } else if (TextUtils.isEmpty(nameThree)) {
                ArrayList<String> arrayList = new ArrayList<>();
                arrayList.add(getResources().getString(R.string.please_enter_name_three));
                dialogValidation(context, "", "", arrayList);
                return;
            } else if (TextUtils.isEmpty(phoneThree)) {
                ArrayList<String> arrayList = new ArrayList<>();
                arrayList.add(getResources().getString(R.string.please_enter_phone_three));
                dialogValidation(context, "", "", arrayList);
                return;
            } else if (TextUtils.isEmpty(nameFour)) {
                ArrayList<String> arrayList = new ArrayList<>();
                arrayList.add(getResources().getString(R.string.please_enter_name_four));
                dialogValidation(context, "", "", arrayList);
                return;
            } else if (TextUtils.isEmpty(phoneFour)) {
                ArrayList<String> arrayList = new ArrayList<>();
                arrayList.add(getResources().getString(R.string.please_enter_phone_four));
                dialogValidation(context, "", "", arrayList);
                return;
            } else {
                callBookNowAPIData();
            }
        }
    }

    /**
     * Without a connection only a toast is shown and no request or progress dialog is created.
     */
    private void callBookNowAPIData() {
        if (NetworkState.checkConnection(context)) {
            bookGround();
        } else {
            Toast.makeText(context, getResources().getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * Shows a progress dialog, builds the request from the session user and the stored fields, and
     * sends it asynchronously; the callbacks below decide what comes next.
     */
    private void bookGround() {
        if (dialogProgress != null && dialogProgress.isShowing()) {
            dialogProgress.dismiss();
        }
        dialogProgress = new DialogProgress(context);
        dialogProgress.show();
        UserLoginInfo userLoginInfo = appSession.getUser();
        // With no signed-in user nothing is sent and the dialog just shown is dismissed.
        if (userLoginInfo != null) {
            HashMap<String, String> params = new HashMap<>();
            params.put("sessionToken", userLoginInfo.getSessionToken());
            params.put("user_id", userLoginInfo.getUserId());
            params.put("name1", nameOne);
            params.put("name2", nameTwo);
            params.put("name3", nameThree);
            params.put("name4", nameFour);
            params.put("phone1", phoneOne);
            params.put("phone2", phoneTwo);
            params.put("phone3", phoneThree);
            params.put("phone4", phoneFour);
            params.put("booking_date", date);
            params.put("time_slot_id", timeSlotId);
            params.put("ground_id", groundId);
            // The language from the session is sent as lang with every booking request.
            params.put("lang", appSession.getLanguage());
            // The session token is left out of the log
            HashMap<String, String> logParams = new HashMap<>(params);
            logParams.remove("sessionToken");
            Utility.log(getClass().getName(), "ParamStr : " + logParams.toString());
            // enqueue returns at once; Retrofit on Android runs these callbacks on the main
            // thread, so they may touch views and show toasts.
            NetworkClient.getInstance().getBookingData(params).enqueue(new Callback<BookingDataInfo>() {
                @Override
                public void onResponse(Call<BookingDataInfo> call, Response<BookingDataInfo> response) {
                    // The dialog is dismissed before the body is read, so it closes whatever the
                    // reply holds.
                    if (dialogProgress != null && dialogProgress.isShowing()) {
                        dialogProgress.dismiss();
                    }
                    // Retrofit gives a null body for a non-2xx reply. The calls below then throw
                    // inside the try, and the error is printed and shown.
                    BookingDataInfo bookingResponse = response.body();
                    try {
                        Utility.logLargeString(response.body().toString());
                        // The status code is compared with Constants.STATUS_CODE only when
                        // present; a null code falls through to the status flag check.
                        if (bookingResponse.getStatusCode() != null && bookingResponse.getStatusCode().equals(Constants.STATUS_CODE)) {
                            // Invalid session: log out and restart from the splash screen
                            MainActivity mainActivity = (MainActivity) context;
                            if (mainActivity != null) {
                                // The login flag and user are cleared before SplashActivity
                                // starts, and finishing MainActivity ends this screen with it.
                                appSession.setLogin(false);
                                appSession.setUser(null);
                                Intent i = new Intent(getActivity(), SplashActivity.class);
                                i.putExtra("INVALID_TOCKEN", "INVALID_TOCKEN");
                                mainActivity.startActivity(i);
                                mainActivity.finish();
                            }
                        } else if (bookingResponse.isStatus()) {
                            System.out.println("AP:--new->>>" + bookingResponse.getBookingData().toString());
                            GroundBookingFragment fragment = new GroundBookingFragment();
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("Object", bookingResponse.getBookingData());
                            fragment.setArguments(bundle);
                            showFragmentWithoutBack(fragment, "GroundBookingFragment");


                        } else {
                            // Both language branches show the server message as given.
                            if (LanguageHelper.isLanguageArabic(context)) {
                                Toast.makeText(context, bookingResponse.getMessage(), Toast.LENGTH_SHORT).show();
                            } else {
                                Toast.makeText(context, bookingResponse.getMessage(), Toast.LENGTH_SHORT).show();
                            }

                        }


                    } catch (Exception e) {
                        // Any exception while reading the reply, including a null body, ends here
                        // and the user sees the generic error toast.
                        e.printStackTrace();
                        System.out.println("AP:---->>" + e.getMessage());
                        Toast.makeText(context, R.string.something_went_wrong, Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onFailure(Call<BookingDataInfo> call, Throwable t) {
                    // A failed call only closes the dialog and prints the error; the user gets no
                    // toast here.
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


    @Override
    public void onPlayerRemoveClicked(View view, ArrayList<PlayerData> playerDataArrayList, int position) {
        if (playerDataArrayList != null) {
            // The count drops by one so the next booking reads one row fewer; for example removing
            // a row at a count of 4 leaves 3 and rows 0 and 1.
            rlAddPlaerisibleCount = rlAddPlaerisibleCount - 1;
            PlayerData deletedData = playerDataArrayList.get(position);
            // The removed entry's name and phone are blanked before it leaves the list, so any
            // other list that still holds the same object sees it empty.
            deletedData.setName("");
            deletedData.setPhone("");
            // Removes by object rather than by index from this fragment's list, so the right entry
            // goes even if the passed list is a different instance.
            this.playerDataArrayList.remove(deletedData);
            // A full refresh is used because the removed position is not reported to the adapter.
            playerItemAdapter.notifyDataSetChanged();
            // After any removal there is room for another player, so the add row is shown and
            // enabled again.
            rlAddPlayer.setVisibility(View.VISIBLE);
            rlAddPlayer.setEnabled(true);
        }
    }
}
