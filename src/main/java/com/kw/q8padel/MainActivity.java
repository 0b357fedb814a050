package com.kw.q8padel;

import android.app.Activity;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.NotificationCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Observer;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.kw.q8padel.db.model.NotificationEvent;
import com.kw.q8padel.db.repository.NoteRepository;
import com.kw.q8padel.fragment.ChatFragment;
import com.kw.q8padel.fragment.CivilUploadFragmentMainActivity;
import com.kw.q8padel.fragment.FriendsFragment;
import com.kw.q8padel.fragment.GroundFragment;
import com.kw.q8padel.fragment.HomeFragment;
import com.kw.q8padel.fragment.MoreFragment;
import com.kw.q8padel.fragment.MyNotification;
import com.kw.q8padel.fragment.MyProfileFragment;
import com.kw.q8padel.fragment.MyReservation;
import com.kw.q8padel.fragment.SoloFragment;
import com.kw.q8padel.locale.LanguageHelper;
import com.kw.q8padel.network.response.UserLoginInfo;
import com.kw.q8padel.util.AppSession;
import com.kw.q8padel.util.Constants;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;
import com.wildma.idcardcamera.camera.IDCardCamera;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Set;

/**
 * Hosts the bottom-tab screens in fragment_container and turns push notifications into chat or
 * notification screens. It also passes permission, activity and date-picker results to fragments
 * that registered a callback. Each callback slot holds one listener, and a later set replaces the
 * earlier one.
 */
public class MainActivity extends AppCompatActivity implements Constants , DatePickerDialog.OnDateSetListener {
    private Context context;
    /**
     * Selection flags for the bottom tabs. setClickedBottom keeps at most one of them true, and
     * home starts selected.
     */
    private boolean isClickedHome = true;
    private boolean isClickedActivity = false;
    private boolean isClickedFriends = false;
    private boolean isClickedSideMenu = false;
    private boolean isClickedMatch = false;
    private AppSession appSession;
    private TextView tvBadgeTrainingCount, tvBadgeCartCount;
    private RelativeLayout llMain;

    /**
     * 0x0000ffff is 65535, the largest request code FragmentActivity accepts, since only the lower
     * 16 bits are allowed.
     */
    public final int CUSTOMIZED_REQUEST_CODE = 0x0000ffff;
    private Activity mActivty;
    private LinearLayout llActivty, llFriends, llHome, llMore, llMatch, llNavLive;
    private TextView tvSideMenu, tvHome, tvActivity, tvFriends, tvMatch;
    private ImageView ivSideMenu, ivHome, ivFriends, ivMatch, ivActivity;
    Calendar calendar;

    DatePickerDialog datePickerDialog;
    /**
     * Today's date and time, captured once in onCreate.
     */
    int Year, Month, Day, Hour, Minute;
    private ConstraintLayout bottomNavigationView;
    public static final int PERMISSIONS_REQUEST_READ_CONTACTS = 100;
    public static final int PERMISSIONS_REQUEST_READ_CAMERA = 101;
    private ChatFragment.PermissionCallback permissionCallbackCHAT;
    private GroundFragment.PermissionCallback datePickerCallBack;
    private MyProfileFragment.PermissionCallback permissionCallbackCAMERA;
    private MyProfileFragment.ActivityResultCallback activityResultCallback;
    private CivilUploadFragmentMainActivity.PermissionCallback permissionCallbackCAMERACivil;
    private CivilUploadFragmentMainActivity.ActivityResultCallback activityResultCallbackCivil;
    private View viewLine;
    Cursor cursor;
    ArrayList<String> vCard;
    String vfile;
    private NoteRepository repository;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout must be inflated before initView looks up views. appSession must exist before
        // the login and language checks below.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        context = this;
        mActivty = this;
        this.appSession = AppSession.getInstance(this);
        LanguageHelper.setLocale(this.mActivty, LanguageHelper.getLanguage(this.mActivty));
        initView();

        bottomNavigationView = (ConstraintLayout) findViewById(R.id.home_bottom_navigation_view);

        calendar = Calendar.getInstance();
        Year = calendar.get(Calendar.YEAR);
        Month = calendar.get(Calendar.MONTH);
        Day = calendar.get(Calendar.DAY_OF_MONTH);
        Hour = calendar.get(Calendar.HOUR_OF_DAY);
        Minute = calendar.get(Calendar.MINUTE);

        //Checking user models for login/ relogin to application
        if(appSession.getUser() == null){
            // finish() does not end onCreate, so the setup below still runs after the splash
            // screen is started.
            showLogin();
        }

        repository = new NoteRepository(this);
        setLanguage();

        String language = appSession.getLanguage();

        // Only exactly "en" gives left-to-right. Every other stored language sets right alignment,
        // which setNavigation then reads.
        if(language.equals("en")){
            appSession.setRightAlignment(false);
        }else{
            appSession.setRightAlignment(true);
        }

        setNavigation();
        setNavigation();

        Bundle extras = getIntent().getExtras();
        // A non-blank LANGUAGE_CHANGE extra takes the language-change path, and the push receiver
        // is not registered. Unless the value is "PROFILE_FRAGMENT", no fragment is placed.
        if(extras != null && !TextUtils.isEmpty(extras.getString("LANGUAGE_CHANGE")) && extras.getString("LANGUAGE_CHANGE").trim().length() != 0){
            handleIntent(getIntent());
        }else{
            //For FCM
            LocalBroadcastManager.getInstance(this).registerReceiver(mPushMessageReceiver, new IntentFilter("BROADCAST_RANDOM_NUMBER"));
            // Any extras, not only push payloads, go through handleNotificationIntent. With no
            // "gcm.notification.from" it falls back to home.
            if (getIntent().getExtras() != null) {
                handleNotificationIntent(getIntent());
            }else{
                showHomeFragment();
            }
        }
    }

    /**
     * Logs every key of a push payload. A null bundle is ignored.
     */
    private void handleMessage(Bundle data) {
        System.out.println("PG: PN Data: " + data);
        if (data == null) {
            return;
        }
        Set<String> keys = data.keySet();
        if (keys != null) {
            for (String key : keys) {
                System.out.println("PG: PN Key: " + key + ", Value: " + data.get(key));
            }
        }
    }

    /**
     * Opens the screen a notification points to. Only a from of "CUSTOM" opens a screen here. A
     * null from shows home, and any other from leaves the container unchanged.
     */
    public void handleNotificationIntent(Intent intent) {
        if (intent != null && intent.getExtras() != null) {
            Bundle extras = intent.getExtras();
            handleMessage(extras);
            String fcmId = extras.getString("google.message_id");
            String catgory = extras.getString("gcm.notification.category");
            String from = extras.getString("gcm.notification.from");
            System.out.println("AP:---fcmId->>>"+fcmId+" :catgory: "+catgory+"  :from: "+from);
            if (from != null) {
                if (from.equals("CUSTOM")) {
                    if(catgory.contains("member")){
                        // The category is read as "<type>-<id>", so "member-42" gives type
                        // "member" and id "42". A category without "-" has no s[1] and throws.
                        // Matching uses contains, so "member" anywhere in the string picks this
                        // branch, and it is tested before "group".
                        String[] s = catgory.split("-");
                        String type = s[0];
                        String userId = s[1];
                        ChatFragment fragment = new ChatFragment();
                        fragment.setFrom("MainActivity");
                        fragment.setToUserId(userId);
                        fragment.setType(type);
                        showFragment(fragment, "ChatFragment");
                    }else if(catgory.contains("group")){
                        String[] s = catgory.split("-");
                        String type = s[0];
                        String groupId = s[1];
                        ChatFragment fragment = new ChatFragment();
                        fragment.setFrom("MainActivity");
                        fragment.setGroupId(groupId);
                        fragment.setType(type);
                        showFragment(fragment, "ChatFragment");
                    }else{
                        MyNotification fragment = new MyNotification();
                        fragment.setFrom("MainActivity");
                        showFragment(fragment, "MyNotification");
                    }
                }
            } else {
                showHomeFragment();
            }

            System.out.println("AP_20_04" + fcmId);
            // showSmallNotification stores the literal "null" as message id. Only intents carrying
            // a real message id reach the stored events.
            if (fcmId != null && !fcmId.equalsIgnoreCase("null")) {
                // This list is declared outside the observer, so events from every emission pile
                // up here. Routing below uses only the latest notes list.
                List<NotificationEvent> lstNotification = new ArrayList<>();
                // The observer is bound to this activity's lifecycle and runs again on every
                // change to the stored events. It replaces the screen each time the list is
                // non-empty.
                repository.getTasks().observe(this, new Observer<List<NotificationEvent>>() {
                    @Override
                    public void onChanged(List<NotificationEvent> notes) {

                        if (notes.size() > 0) {
                            lstNotification.addAll(notes);
                            for (int i = 0; i < lstNotification.size(); i++) {
                                String productId = lstNotification.get(i).getProductId();
                                System.out.println("AP:---productId->>>productId " + productId);
                            }

                            // The last row of the current emission decides the screen. Its
                            // productId holds the same "<type>-<id>" category parsed above.
                            NotificationEvent latestEvent = notes.get(notes.size() - 1);
                            String productId = latestEvent.getProductId();
                            String title = latestEvent.getFcmId();
                            String message = latestEvent.getOrderId();
                            String messageId = latestEvent.getRedirectTo();
                            System.out.println("AP:---->>>" + productId);
                            System.out.println("AP:---->>>" + title);
                            System.out.println("AP:---->>>" + message);
                            System.out.println("AP:---->>>" + messageId);
                            System.out.println("AP:----->>>" + lstNotification.size());

                            if(productId.contains("member")){
                                String[] s = productId.split("-");
                                String type = s[0];
                                String id = s[1];
                                ChatFragment fragment = new ChatFragment();
                                fragment.setFrom("MainActivity");
                                fragment.setToUserId(id);
                                fragment.setType(type);
                                showFragment(fragment, "ChatFragment");
                            }else if(productId.contains("group")){
                                String[] s = productId.split("-");
                                String type = s[0];
                                String id = s[1];
                                ChatFragment fragment = new ChatFragment();
                                fragment.setFrom("MainActivity");
                                fragment.setGroupId(id);
                                fragment.setType(type);
                                showFragment(fragment, "ChatFragment");
                            }else{
                                MyNotification fragment = new MyNotification();
                                fragment.setFrom("MainActivity");
                                showFragment(fragment, "MyNotification");
                            }
                            // The size is fixed before deleting. Rows are removed only when two or
                            // more have piled up, so a single stored event is kept. Once that
                            // threshold is met, every row goes, including the one just routed.
                            int lstSize = lstNotification.size();
                            System.out.println("AP:--1243--"+lstNotification.size());
                            for (int i = 0; i < lstNotification.size(); i++) {
                                NotificationEvent event = lstNotification.get(i);
                                if(lstSize >=2) {
                                    repository.deleteTask(event);
                                }
                            }
                        }else{
                            System.out.println("AP:----->>>" + notes.size());
                        }
                    }
                });
            }
        }
    }

    public void showHomeFragment(){
        showMainBottombarVisible();
        showFragment(new HomeFragment(), "HomeFragment");
    }
    public void showMoreFragment(){
        showMainBottombarVisible();
        showFragment(new MoreFragment(), "MoreFragment");
    }

    public void showActivityFragment(){
        showMainBottombarVisible();
        clearBackStackLocal();
        showFragment(new MyReservation(), "MyReservation");
    }

    //Push notification broadcasts
    private BroadcastReceiver mPushMessageReceiver = new BroadcastReceiver() {
        // When ChatFragment is on screen, a "member" or "group" category goes to its callback
        // instead of being posted, and any other category is dropped. On every other screen a
        // system notification is shown.
        @Override
        public void onReceive(Context context, Intent intent) {
            String messageId = intent.getStringExtra("google.message_id");
            String category = intent.getStringExtra("gcm.notification.category");
            String title = intent.getStringExtra("gcm.notification.title");
            String message = intent.getStringExtra("gcm.notification.body");
            FragmentManager manager = getSupportFragmentManager();
            // The tag is the one given to showFragment when the current fragment was placed.
            String tag = manager.findFragmentById(R.id.fragment_container).getTag();
                Log.i(MainActivity.class.getName(), "FFFFFFFFFFFF tag: " + tag);
                Log.i(MainActivity.class.getName(), "FFFFFFFFFFFF getBackStackEntryCount: " + manager.getBackStackEntryCount());
            if (tag != null && tag.equals("ChatFragment")) {
                System.out.println("AP:--ChatFragment-ChatFragment>>>>");

                if (category.contains("member")) {
                    if (permissionCallbackCHAT != null) {
                        permissionCallbackCHAT.doProcess(category);
                    }
                } else if (category.contains("group")) {
                    if (permissionCallbackCHAT != null) {
                        permissionCallbackCHAT.doProcess(category);
                    }
                }
            } else {
                    Log.i(MainActivity.class.getName(), "FFFFFFFFFFFF tag: " + tag);
                System.out.println("AP:--1-..."+category);
                System.out.println("AP:---2..."+title);
                System.out.println("AP:---3..."+message);
                showSmallNotification(messageId, title, message, category);
            }
        }
    };

    /**
     * Posts a system notification whose tap reopens this activity with the given category. The
     * receiver passes the message id and the category. messageId is not put on the intent, and
     * the title extra carries category.
     */
    private void showSmallNotification(String messageId, String title, String message, String category) {
        try {
            Intent resultIntent = new Intent(context, MainActivity.class);
            // The literal "null" is what handleNotificationIntent compares against. Tapping this
            // notification therefore routes by category alone and skips the stored-event lookup.
            resultIntent.putExtra("google.message_id", "null");
            resultIntent.putExtra("gcm.notification.category", category);
            resultIntent.putExtra("gcm.notification.title", category);
            resultIntent.putExtra("gcm.notification.body", message);
            // "CUSTOM" is the only from value that handleNotificationIntent turns into a chat or
            // notification screen.
            resultIntent.putExtra("gcm.notification.from", "CUSTOM");
            resultIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // A unique action per call keeps each intent distinct under Intent.filterEquals.
            // Without it, every notification would share request code 0 and reuse the first
            // one-shot PendingIntent along with its extras.
            resultIntent.setAction(Long.toString(System.currentTimeMillis()));
            PendingIntent resultPendingIntent = PendingIntent.getActivity(context, 0, resultIntent, PendingIntent.FLAG_ONE_SHOT);
            Uri soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context, "q8Padel")
                    .setSmallIcon(R.drawable.ic_stat_ic_notification)
                    .setContentTitle(title)
                    .setContentText(message)
                    .setAutoCancel(true)
                    .setSound(soundUri)
                    .setContentIntent(resultPendingIntent);

            NotificationManager notificationManager =
                    (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

            // Channels exist only from API 26. The id must match the builder's "q8Padel", and
            // creating an existing channel again leaves the user's settings for it in place.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                NotificationChannel channel = new NotificationChannel("q8Padel", "q8Padel_notification",
                        NotificationManager.IMPORTANCE_DEFAULT);
                notificationManager.createNotificationChannel(channel);
            }
            // Casting the current time to int gives each post its own id, so a new notification is
            // added rather than replacing the last one. The cast wraps and can give a negative id,
            // which notify accepts.
            notificationManager.notify((int) System.currentTimeMillis(), mBuilder.build());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // Only the language-change extra is handled for an instance already running. Notification
        // extras arriving here are not routed.
        super.onNewIntent(intent);
        handleIntent(intent);
    }

    /**
     * Only the LANGUAGE_CHANGE extra is read. "PROFILE_FRAGMENT" in any letter case opens the more
     * screen, and other values change nothing.
     */
    public void handleIntent(Intent intent) {
        if(intent != null && intent.getExtras() != null){
            String data = intent.getExtras().getString("LANGUAGE_CHANGE");
            if("PROFILE_FRAGMENT".equalsIgnoreCase(data)){
                showMoreFragment();
            }
        }
    }

    /**
     * Starts the splash screen with the INVALID_TOCKEN extra and closes this activity.
     */
    public void showLogin(){
        Intent intent = new Intent(this, SplashActivity.class);
        intent.putExtra("INVALID_TOCKEN", "INVALID_TOCKEN");
        startActivity(intent);
        finish();
    }

    private void initView() {
        llMain = findViewById(R.id.ll_main_view);

        llActivty = findViewById(R.id.nav_activity);
        llMatch = findViewById(R.id.nav_match);
        llMore = findViewById(R.id.nav_side_menu);
        llFriends = findViewById(R.id.nav_friends);
        llHome = findViewById(R.id.nav_home);

        tvHome = findViewById(R.id.tv_home);
        tvSideMenu = findViewById(R.id.tv_side_menu);
        tvActivity = findViewById(R.id.tv_activity);
        tvFriends = findViewById(R.id.tv_friends);
        tvMatch = findViewById(R.id.tv_matches);
        tvBadgeTrainingCount = findViewById(R.id.badge_training);
        tvBadgeCartCount = findViewById(R.id.badge_cart);
        ivHome = findViewById(R.id.nav_iv_home);
        ivSideMenu = findViewById(R.id.nav_iv_menu);
        ivActivity = findViewById(R.id.nav_iv_activity);
        ivFriends = findViewById(R.id.nav_iv_friends);
        ivMatch = findViewById(R.id.nav_iv_matches);
    }

    /**
     * Replaces the container's content without adding to the back stack. commitAllowingStateLoss
     * lets this run from broadcast and observer callbacks even after state is saved. A change made
     * then is lost if the activity is restored.
     */
    public void showFragment(Fragment fragment, String tag) {
        FragmentManager fm = getSupportFragmentManager();

        FragmentTransaction fragmentTransaction = fm.beginTransaction();
        fragmentTransaction.replace(R.id.fragment_container, fragment,tag);
        fragmentTransaction.commitAllowingStateLoss();
    }

    /**
     * Unlike showFragment, this adds a back-stack entry named by tag, and commit() throws if
     * called after state is saved.
     */
    private void showFragmentNewInstance(Fragment fragment, String tag) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fm.beginTransaction();
        fragmentTransaction.replace(R.id.fragment_container, fragment, tag);
        fragmentTransaction.addToBackStack(tag);
        fragmentTransaction.commit();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();


    }

    public void showMainBottombarHidden(){
        bottomNavigationView.setVisibility(View.GONE);
    }

    public void showMainBottombarVisible(){
        bottomNavigationView.setVisibility(View.VISIBLE);
    }

    /**
     * Each branch is skipped when its tab is already marked selected. Each clears the back stack
     * first so Back does not return into the previous tab's screens.
     */
    public void navClickListener(View v){
        switch(v.getId()){

            case R.id.nav_side_menu:
                if (!isClickedSideMenu) {
                    clearBackStackLocal();
                    showFragment(new MoreFragment(), "MoreFragment");
                }
                break;

            case R.id.nav_activity:
                if (!isClickedActivity) {
                    setClickedBottom(false,true,false,false,false);
                    clearBackStackLocal();
                    showFragment(new MyReservation(), "MyReservation");
                }
                break;

            case R.id.nav_match:
                if (!isClickedMatch) {
                    setClickedBottom(false,false,false,false,true);
                    clearBackStackLocal();
                    showFragment(new SoloFragment(), "SoloFragment");
                }
                break;

            case R.id.nav_home:
                if (!isClickedHome) {
                    clearBackStackLocal();
                    showHomeFragment();
                }
                break;

            case R.id.nav_friends:
                if (!isClickedFriends) {
                    setClickedBottom(false,false,false,true,false);
                    clearBackStackLocal();
                    showFragment(new FriendsFragment(), "FriendsFragment");
                }
                break;
        }
    }

    /**
     * Large and extra-large screen buckets both count as tablets.
     */
    public boolean isTablet(Context context) {
        boolean xlarge = ((context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE);
        boolean large = ((context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE);
        return (xlarge || large);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context before any resources are read, so the activity starts in the
        // language LanguageHelper returns.
        super.attachBaseContext(LanguageHelper.onAttach(newBase));
    }

    /**
     * Sets at most one selection flag, the first true argument winning, and restyles the bar.
     * With all false no flag is set, yet setNoMenuClickedTextColor still highlights home.
     */
    public void setClickedBottom(boolean isSideMenu, boolean isActivity, boolean isHome, boolean isFriends, boolean isMatch){
        if (isSideMenu){
            isClickedSideMenu = true;
            isClickedHome = false;
            isClickedFriends = false;
            isClickedActivity = false;
            isClickedMatch = false;
            // side menu
            setSideTextColor();
        }
        else if (isActivity){
            isClickedSideMenu = false;
            isClickedHome = false;
            isClickedFriends = false;
            isClickedActivity = true;
            isClickedMatch = false;
            // activity
            setActivityTextColor();
        }
        else if (isHome){
            isClickedSideMenu = false;
            isClickedHome = true;
            isClickedFriends = false;
            isClickedActivity = false;
            isClickedMatch = false;
            // home
            setHomeTextColor();
        }
        else if (isFriends){
            isClickedSideMenu = false;
            isClickedHome = false;
            isClickedFriends = true;
            isClickedActivity = false;
            isClickedMatch = false;
            // friends
            setFriendsTextColor();
        }
        else if (isMatch){
            isClickedSideMenu = false;
            isClickedHome = false;
            isClickedFriends = false;
            isClickedActivity = false;
            isClickedMatch = true;
            // matches
            setMatchTextColor();
        }
        else{
            isClickedSideMenu = false;
            isClickedHome = false;
            isClickedFriends = false;
            isClickedActivity = false;
            isClickedMatch = false;
            setNoMenuClickedTextColor();
        }
    }

    /**
     * Styles the bar the same way setHomeTextColor does: home text and icon in btn_color, the rest
     * in nav_text_color, all backgrounds transparent.
     */
    private void setNoMenuClickedTextColor() {
        // side menu
        tvSideMenu.setTextColor(getResources().getColor(R.color.nav_text_color));
        // home
        tvHome.setTextColor(getResources().getColor(R.color.btn_color));
        // activity
        tvActivity.setTextColor(getResources().getColor(R.color.nav_text_color));
        // friends
        tvFriends.setTextColor(getResources().getColor(R.color.nav_text_color));
        // Mathces
        tvMatch.setTextColor(getResources().getColor(R.color.nav_text_color));

        llHome.setBackgroundColor(context.getResources().getColor(R.color.transparent));
        llFriends.setBackgroundColor(context.getResources().getColor(R.color.transparent));
        llActivty.setBackgroundColor(context.getResources().getColor(R.color.transparent));
        llMore.setBackgroundColor(context.getResources().getColor(R.color.transparent));
        llMatch.setBackgroundColor(context.getResources().getColor(R.color.transparent));

        if (LanguageHelper.isLanguageArabic(context)){
            Typeface tp = ResourcesCompat.getFont(this, R.font.arabic_regular);
            tvSideMenu.setTypeface(tp);
            tvHome.setTypeface(tp);
            tvActivity.setTypeface(tp);
            tvFriends.setTypeface(tp);
            tvMatch.setTypeface(tp);
        }else{
            Typeface tp = ResourcesCompat.getFont(this, R.font.nunito_regular);
            tvSideMenu.setTypeface(tp);
            tvHome.setTypeface(tp);
            tvActivity.setTypeface(tp);
            tvFriends.setTypeface(tp);
            tvMatch.setTypeface(tp);
        }

        Drawable unwrappedDrawable = AppCompatResources.getDrawable(context, R.drawable.nav_more);
        Drawable wrappedDrawable = DrawableCompat.wrap(unwrappedDrawable);
        DrawableCompat.setTint(wrappedDrawable, context.getResources().getColor(R.color.nav_text_color));

        Drawable unwrappedDrawable1 = AppCompatResources.getDrawable(context, R.drawable.nav_home);
        Drawable wrappedDrawable1 = DrawableCompat.wrap(unwrappedDrawable1);
        DrawableCompat.setTint(wrappedDrawable1, context.getResources().getColor(R.color.btn_color));

        Drawable unwrappedDrawable2 = AppCompatResources.getDrawable(context, R.drawable.nav_matches);
        Drawable wrappedDrawable2 = DrawableCompat.wrap(unwrappedDrawable2);
        DrawableCompat.setTint(wrappedDrawable2, context.getResources().getColor(R.color.nav_text_color));

        Drawable unwrappedDrawable3 = AppCompatResources.getDrawable(context, R.drawable.nav_activity);
        Drawable wrappedDrawable3 = DrawableCompat.wrap(unwrappedDrawable3);
        DrawableCompat.setTint(wrappedDrawable3, context.getResources().getColor(R.color.nav_text_color));

        Drawable unwrappedDrawable4 = AppCompatResources.getDrawable(context, R.drawable.nav_friends);
        Drawable wrappedDrawable4 = DrawableCompat.wrap(unwrappedDrawable4);
        DrawableCompat.setTint(wrappedDrawable4, context.getResources().getColor(R.color.nav_text_color));

        ivSideMenu.setImageDrawable(unwrappedDrawable);
        ivHome.setImageDrawable(unwrappedDrawable1);
        ivMatch.setImageDrawable(unwrappedDrawable2);
        ivFriends.setImageDrawable(unwrappedDrawable4);
        ivActivity.setImageDrawable(unwrappedDrawable3);
    }

    /**
     * Highlights the more tab. It also reloads every label from string resources, so labels pick
     * up a locale changed through setLocale; the other styling methods leave label text as it is.
     */
    public void setSideTextColor(){

        // side menu
        tvSideMenu.setTextColor(getResources().getColor(R.color.btn_color));
        // home
        tvHome.setTextColor(getResources().getColor(R.color.nav_text_color));
        // activity
        tvActivity.setTextColor(getResources().getColor(R.color.nav_text_color));
        // friends
        tvFriends.setTextColor(getResources().getColor(R.color.nav_text_color));

        tvMatch.setTextColor(getResources().getColor(R.color.nav_text_color));
        if (LanguageHelper.isLanguageArabic(context)){
            Typeface tp = ResourcesCompat.getFont(this, R.font.arabic_regular);
            tvSideMenu.setTypeface(tp);
            tvHome.setTypeface(tp);
            tvActivity.setTypeface(tp);
            tvFriends.setTypeface(tp);
            tvMatch.setTypeface(tp);
        }else{
            Typeface tp = ResourcesCompat.getFont(this, R.font.nunito_regular);
            tvSideMenu.setTypeface(tp);
            tvHome.setTypeface(tp);
            tvActivity.setTypeface(tp);
            tvFriends.setTypeface(tp);
            tvMatch.setTypeface(tp);
        }

        tvSideMenu.setText(context.getResources().getString(R.string.nav_more));
        tvHome.setText(context.getResources().getString(R.string.nav_home));
        tvActivity.setText(context.getResources().getString(R.string.nav_activity));
        tvFriends.setText(context.getResources().getString(R.string.nav_friends));
        tvMatch.setText(context.getResources().getString(R.string.nav_matches));
        llHome.setBackgroundColor(context.getResources().getColor(R.color.transparent));
        llFriends.setBackgroundColor(context.getResources().getColor(R.color.transparent));
        llActivty.setBackgroundColor(context.getResources().getColor(R.color.transparent));
        llMore.setBackgroundColor(context.getResources().getColor(R.color.transparent));
        llMatch.setBackgroundColor(context.getResources().getColor(R.color.transparent));

        Drawable unwrappedDrawable = AppCompatResources.getDrawable(context, R.drawable.nav_more);
        Drawable wrappedDrawable = DrawableCompat.wrap(unwrappedDrawable);
        DrawableCompat.setTint(wrappedDrawable, context.getResources().getColor(R.color.btn_color));

        Drawable unwrappedDrawable1 = AppCompatResources.getDrawable(context, R.drawable.nav_home);
        Drawable wrappedDrawable1 = DrawableCompat.wrap(unwrappedDrawable1);
        DrawableCompat.setTint(wrappedDrawable1, context.getResources().getColor(R.color.nav_text_color));

        Drawable unwrappedDrawable2 = AppCompatResources.getDrawable(context, R.drawable.nav_matches);
        Drawable wrappedDrawable2 = DrawableCompat.wrap(unwrappedDrawable2);
        DrawableCompat.setTint(wrappedDrawable2, context.getResources().getColor(R.color.nav_text_color));

        Drawable unwrappedDrawable3 = AppCompatResources.getDrawable(context, R.drawable.nav_activity);
        Drawable wrappedDrawable3 = DrawableCompat.wrap(unwrappedDrawable3);
        DrawableCompat.setTint(wrappedDrawable3, context.getResources().getColor(R.color.nav_text_color));

        Drawable unwrappedDrawable4 = AppCompatResources.getDrawable(context, R.drawable.nav_friends);
        Drawable wrappedDrawable4 = DrawableCompat.wrap(unwrappedDrawable4);
        DrawableCompat.setTint(wrappedDrawable4, context.getResources().getColor(R.color.nav_text_color));

        ivSideMenu.setImageDrawable(unwrappedDrawable);
        ivHome.setImageDrawable(unwrappedDrawable1);
        ivMatch.setImageDrawable(unwrappedDrawable2);
        ivFriends.setImageDrawable(unwrappedDrawable4);
        ivActivity.setImageDrawable(unwrappedDrawable3);
    }

    /**
     * Highlights home in btn_color for both text and icon. The font follows the current language.
     */
    private void setHomeTextColor() {
        // side menu
        tvSideMenu.setTextColor(getResources().getColor(R.color.nav_text_color));
        // home
        tvHome.setTextColor(getResources().getColor(R.color.btn_color));
        // activity
        tvActivity.setTextColor(getResources().getColor(R.color.nav_text_color));
        // friends
        tvFriends.setTextColor(getResources().getColor(R.color.nav_text_color));
        // Mathces
        tvMatch.setTextColor(getResources().getColor(R.color.nav_text_color));

        llHome.setBackgroundColor(context.getResources().getColor(R.color.transparent));
        llFriends.setBackgroundColor(context.getResources().getColor(R.color.transparent));
        llActivty.setBackgroundColor(context.getResources().getColor(R.color.transparent));
        llMore.setBackgroundColor(context.getResources().getColor(R.color.transparent));
        llMatch.setBackgroundColor(context.getResources().getColor(R.color.transparent));

        if (LanguageHelper.isLanguageArabic(context)){
            Typeface tp = ResourcesCompat.getFont(this, R.font.arabic_regular);
            tvSideMenu.setTypeface(tp);
            tvHome.setTypeface(tp);
            tvActivity.setTypeface(tp);
            tvFriends.setTypeface(tp);
            tvMatch.setTypeface(tp);
        }else{
            Typeface tp = ResourcesCompat.getFont(this, R.font.nunito_regular);
            tvSideMenu.setTypeface(tp);
            tvHome.setTypeface(tp);
            tvActivity.setTypeface(tp);
            tvFriends.setTypeface(tp);
            tvMatch.setTypeface(tp);
        }

        Drawable unwrappedDrawable = AppCompatResources.getDrawable(context, R.drawable.nav_more);
        Drawable wrappedDrawable = DrawableCompat.wrap(unwrappedDrawable);
        DrawableCompat.setTint(wrappedDrawable, context.getResources().getColor(R.color.nav_text_color));

        Drawable unwrappedDrawable1 = AppCompatResources.getDrawable(context, R.drawable.nav_home);
        Drawable wrappedDrawable1 = DrawableCompat.wrap(unwrappedDrawable1);
        DrawableCompat.setTint(wrappedDrawable1, context.getResources().getColor(R.color.btn_color));

        Drawable unwrappedDrawable2 = AppCompatResources.getDrawable(context, R.drawable.nav_matches);
        Drawable wrappedDrawable2 = DrawableCompat.wrap(unwrappedDrawable2);
        DrawableCompat.setTint(wrappedDrawable2, context.getResources().getColor(R.color.nav_text_color));

        Drawable unwrappedDrawable3 = AppCompatResources.getDrawable(context, R.drawable.nav_activity);
        Drawable wrappedDrawable3 = DrawableCompat.wrap(unwrappedDrawable3);
        DrawableCompat.setTint(wrappedDrawable3, context.getResources().getColor(R.color.nav_text_color));

        Drawable unwrappedDrawable4 = AppCompatResources.getDrawable(context, R.drawable.nav_friends);
        Drawable wrappedDrawable4 = DrawableCompat.wrap(unwrappedDrawable4);
        DrawableCompat.setTint(wrappedDrawable4, context.getResources().getColor(R.color.nav_text_color));

        ivSideMenu.setImageDrawable(unwrappedDrawable);
        ivHome.setImageDrawable(unwrappedDrawable1);
        ivMatch.setImageDrawable(unwrappedDrawable2);
        ivFriends.setImageDrawable(unwrappedDrawable4);
        ivActivity.setImageDrawable(unwrappedDrawable3);
    }

    /**
     * Highlights the activity tab in btn_color for both text and icon.
     */
    private void setActivityTextColor() {
        // side menu
        tvSideMenu.setTextColor(getResources().getColor(R.color.nav_text_color));
        // home
        tvHome.setTextColor(getResources().getColor(R.color.nav_text_color));
        // activity
        tvActivity.setTextColor(getResources().getColor(R.color.btn_color));
        // friends
        tvFriends.setTextColor(getResources().getColor(R.color.nav_text_color));

        tvMatch.setTextColor(getResources().getColor(R.color.nav_text_color));

        llActivty.setBackgroundColor(context.getResources().getColor(R.color.transparent));
        llFriends.setBackgroundColor(context.getResources().getColor(R.color.transparent));
        llHome.setBackgroundColor(context.getResources().getColor(R.color.transparent));
        llMore.setBackgroundColor(context.getResources().getColor(R.color.transparent));
        llMatch.setBackgroundColor(context.getResources().getColor(R.color.transparent));

        if (LanguageHelper.isLanguageArabic(context)){
            Typeface tp = ResourcesCompat.getFont(this, R.font.arabic_regular);
            tvSideMenu.setTypeface(tp);
            tvHome.setTypeface(tp);
            tvActivity.setTypeface(tp);
            tvFriends.setTypeface(tp);
            tvMatch.setTypeface(tp);
        }else{
            Typeface tp = ResourcesCompat.getFont(this, R.font.nunito_regular);
            tvSideMenu.setTypeface(tp);
            tvHome.setTypeface(tp);
            tvActivity.setTypeface(tp);
            tvFriends.setTypeface(tp);
            tvMatch.setTypeface(tp);
        }

        Drawable unwrappedDrawable = AppCompatResources.getDrawable(context, R.drawable.nav_more);
        Drawable wrappedDrawable = DrawableCompat.wrap(unwrappedDrawable);
        DrawableCompat.setTint(wrappedDrawable, context.getResources().getColor(R.color.nav_text_color));

        Drawable unwrappedDrawable1 = AppCompatResources.getDrawable(context, R.drawable.nav_home);
        Drawable wrappedDrawable1 = DrawableCompat.wrap(unwrappedDrawable1);
        DrawableCompat.setTint(wrappedDrawable1, context.getResources().getColor(R.color.nav_text_color));

        Drawable unwrappedDrawable2 = AppCompatResources.getDrawable(context, R.drawable.nav_matches);
        Drawable wrappedDrawable2 = DrawableCompat.wrap(unwrappedDrawable2);
        DrawableCompat.setTint(wrappedDrawable2, context.getResources().getColor(R.color.nav_text_color));

        Drawable unwrappedDrawable3 = AppCompatResources.getDrawable(context, R.drawable.nav_activity);
        Drawable wrappedDrawable3 = DrawableCompat.wrap(unwrappedDrawable3);
        DrawableCompat.setTint(wrappedDrawable3, context.getResources().getColor(R.color.btn_color));

        Drawable unwrappedDrawable4 = AppCompatResources.getDrawable(context, R.drawable.nav_friends);
        Drawable wrappedDrawable4 = DrawableCompat.wrap(unwrappedDrawable4);
        DrawableCompat.setTint(wrappedDrawable4, context.getResources().getColor(R.color.nav_text_color));

        ivSideMenu.setImageDrawable(unwrappedDrawable);
        ivHome.setImageDrawable(unwrappedDrawable1);
        ivMatch.setImageDrawable(unwrappedDrawable2);
        ivFriends.setImageDrawable(unwrappedDrawable4);
        ivActivity.setImageDrawable(unwrappedDrawable3);
    }

    /**
     * Highlights the friends tab in btn_color for both text and icon.
     */
    private void setFriendsTextColor() {
        // side menu
        tvSideMenu.setTextColor(getResources().getColor(R.color.nav_text_color));
        // home
        tvHome.setTextColor(getResources().getColor(R.color.nav_text_color));
        // activity
        tvActivity.setTextColor(getResources().getColor(R.color.nav_text_color));
        // friends
        tvFriends.setTextColor(getResources().getColor(R.color.btn_color));

        tvMatch.setTextColor(getResources().getColor(R.color.nav_text_color));

        llFriends.setBackgroundColor(context.getResources().getColor(R.color.transparent));
        llHome.setBackgroundColor(context.getResources().getColor(R.color.transparent));
        llActivty.setBackgroundColor(context.getResources().getColor(R.color.transparent));
        llMore.setBackgroundColor(context.getResources().getColor(R.color.transparent));
        llMatch.setBackgroundColor(context.getResources().getColor(R.color.transparent));

        if (LanguageHelper.isLanguageArabic(context)){
            Typeface tp = ResourcesCompat.getFont(this, R.font.arabic_regular);
            tvSideMenu.setTypeface(tp);
            tvHome.setTypeface(tp);
            tvActivity.setTypeface(tp);
            tvFriends.setTypeface(tp);
            tvMatch.setTypeface(tp);
        }else{
            Typeface tp = ResourcesCompat.getFont(this, R.font.nunito_regular);
            tvSideMenu.setTypeface(tp);
            tvHome.setTypeface(tp);
            tvActivity.setTypeface(tp);
            tvFriends.setTypeface(tp);
            tvMatch.setTypeface(tp);
        }

        Drawable unwrappedDrawable = AppCompatResources.getDrawable(context, R.drawable.nav_more);
        Drawable wrappedDrawable = DrawableCompat.wrap(unwrappedDrawable);
        DrawableCompat.setTint(wrappedDrawable, context.getResources().getColor(R.color.nav_text_color));

        Drawable unwrappedDrawable1 = AppCompatResources.getDrawable(context, R.drawable.nav_home);
        Drawable wrappedDrawable1 = DrawableCompat.wrap(unwrappedDrawable1);
        DrawableCompat.setTint(wrappedDrawable1, context.getResources().getColor(R.color.nav_text_color));

        Drawable unwrappedDrawable2 = AppCompatResources.getDrawable(context, R.drawable.nav_matches);
        Drawable wrappedDrawable2 = DrawableCompat.wrap(unwrappedDrawable2);
        DrawableCompat.setTint(wrappedDrawable2, context.getResources().getColor(R.color.nav_text_color));

        Drawable unwrappedDrawable3 = AppCompatResources.getDrawable(context, R.drawable.nav_activity);
        Drawable wrappedDrawable3 = DrawableCompat.wrap(unwrappedDrawable3);
        DrawableCompat.setTint(wrappedDrawable3, context.getResources().getColor(R.color.nav_text_color));

        Drawable unwrappedDrawable4 = AppCompatResources.getDrawable(context, R.drawable.nav_friends);
        Drawable wrappedDrawable4 = DrawableCompat.wrap(unwrappedDrawable4);
        DrawableCompat.setTint(wrappedDrawable4, context.getResources().getColor(R.color.btn_color));

        ivSideMenu.setImageDrawable(unwrappedDrawable);
        ivHome.setImageDrawable(unwrappedDrawable1);
        ivMatch.setImageDrawable(unwrappedDrawable2);
        ivFriends.setImageDrawable(unwrappedDrawable4);
        ivActivity.setImageDrawable(unwrappedDrawable3);
    }

    /**
     * Highlights the matches tab in btn_color for both text and icon.
     */
    private void setMatchTextColor() {
        // side menu
        tvSideMenu.setTextColor(getResources().getColor(R.color.nav_text_color));
        // home
        tvHome.setTextColor(getResources().getColor(R.color.nav_text_color));
        // activity
        tvActivity.setTextColor(getResources().getColor(R.color.nav_text_color));
        // friends
        tvFriends.setTextColor(getResources().getColor(R.color.nav_text_color));
        // matches
        tvMatch.setTextColor(getResources().getColor(R.color.btn_color));

        llMatch.setBackgroundColor(context.getResources().getColor(R.color.transparent));
        llFriends.setBackgroundColor(context.getResources().getColor(R.color.transparent));
        llActivty.setBackgroundColor(context.getResources().getColor(R.color.transparent));
        llMore.setBackgroundColor(context.getResources().getColor(R.color.transparent));
        llHome.setBackgroundColor(context.getResources().getColor(R.color.transparent));

        if (LanguageHelper.isLanguageArabic(context)){
            Typeface tp = ResourcesCompat.getFont(this, R.font.arabic_regular);
            tvSideMenu.setTypeface(tp);
            tvHome.setTypeface(tp);
            tvActivity.setTypeface(tp);
            tvFriends.setTypeface(tp);
            tvMatch.setTypeface(tp);
        }else{
            Typeface tp = ResourcesCompat.getFont(this, R.font.nunito_regular);
            tvSideMenu.setTypeface(tp);
            tvHome.setTypeface(tp);
            tvActivity.setTypeface(tp);
            tvFriends.setTypeface(tp);
            tvMatch.setTypeface(tp);
        }

        Drawable unwrappedDrawable = AppCompatResources.getDrawable(context, R.drawable.nav_more);
        Drawable wrappedDrawable = DrawableCompat.wrap(unwrappedDrawable);
        DrawableCompat.setTint(wrappedDrawable, context.getResources().getColor(R.color.nav_text_color));

        Drawable unwrappedDrawable1 = AppCompatResources.getDrawable(context, R.drawable.nav_home);
        Drawable wrappedDrawable1 = DrawableCompat.wrap(unwrappedDrawable1);
        DrawableCompat.setTint(wrappedDrawable1, context.getResources().getColor(R.color.nav_text_color));

        Drawable unwrappedDrawable2 = AppCompatResources.getDrawable(context, R.drawable.nav_matches);
        Drawable wrappedDrawable2 = DrawableCompat.wrap(unwrappedDrawable2);
        DrawableCompat.setTint(wrappedDrawable2, context.getResources().getColor(R.color.btn_color));

        Drawable unwrappedDrawable3 = AppCompatResources.getDrawable(context, R.drawable.nav_activity);
        Drawable wrappedDrawable3 = DrawableCompat.wrap(unwrappedDrawable3);
        DrawableCompat.setTint(wrappedDrawable3, context.getResources().getColor(R.color.nav_text_color));

        Drawable unwrappedDrawable4 = AppCompatResources.getDrawable(context, R.drawable.nav_friends);
        Drawable wrappedDrawable4 = DrawableCompat.wrap(unwrappedDrawable4);
        DrawableCompat.setTint(wrappedDrawable4, context.getResources().getColor(R.color.nav_text_color));

        ivSideMenu.setImageDrawable(unwrappedDrawable);
        ivHome.setImageDrawable(unwrappedDrawable1);
        ivMatch.setImageDrawable(unwrappedDrawable2);
        ivFriends.setImageDrawable(unwrappedDrawable4);
        ivActivity.setImageDrawable(unwrappedDrawable3);
    }

    /**
     * Pops up to and including the oldest entry, which empties the back stack. With no entries it
     * does nothing.
     */
    public void clearBackStackLocal() {
        FragmentManager fm = getSupportFragmentManager();
        if (fm.getBackStackEntryCount() > 0) {
            FragmentManager.BackStackEntry first = fm.getBackStackEntryAt(0);
            fm.popBackStack(first.getId(), FragmentManager.POP_BACK_STACK_INCLUSIVE);
        }
    }

    public void setLanguage(){
        if(appSession != null) {
            String lang = LanguageHelper.getLanguage(context);
            setLocale(lang);
        }
    }
    /**
     * Changes the locale on this activity's Resources in place. Strings loaded afterwards follow
     * it, while views already showing text keep it until set again. new Locale(lang) expects a
     * language code such as "en".
     */
    public void setLocale(String lang) {
        Locale myLocale = new Locale(lang);
        Resources res = getResources();
        DisplayMetrics dm = res.getDisplayMetrics();
        Configuration conf = res.getConfiguration();
        conf.locale = myLocale;
        res.updateConfiguration(conf, dm);
    }

    /**
     * Sets llMain's direction, which children inheriting layout direction follow. Both SDK
     * branches set the same direction.
     */
    public void setNavigation(){
        if(appSession != null) {
            Log.i(MainActivity.class.getName(), "========= LANGUAGE: " + appSession.getLanguage());
            if (appSession.isRightAlignment()) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                    llMain.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
                } else {
                    llMain.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
                }
            } else {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                    llMain.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
                } else {
                    llMain.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
                }
            }
        }
    }

    //Profile
    public void setPermissionCallbackCAMERA(MyProfileFragment.PermissionCallback permissionCallback) {
        // Overloaded by parameter type with the civil ID setter below. The profile and civil ID
        // slots are separate, and both run after a granted permission.
        this.permissionCallbackCAMERA = permissionCallback;
    }

    public void setDatePickerCallback(GroundFragment.PermissionCallback permissionCallback) {
        this.datePickerCallBack = permissionCallback;
    }

    public void setCHATCallback(ChatFragment.PermissionCallback permissionCallback) {
        this.permissionCallbackCHAT = permissionCallback;
    }

    public void setActivityResultCallback(MyProfileFragment.ActivityResultCallback activityResultCallback) {
        this.activityResultCallback = activityResultCallback;
    }

    //For FCM
    @Override
    protected void onDestroy() {
        // Unregisters the push receiver before teardown so broadcasts stop reaching this instance.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mPushMessageReceiver);
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_MENU) {
        }else if (keyCode == KeyEvent.KEYCODE_UNKNOWN) {
            System.out.println("AP:---back click");
        }
        // Every key, menu included, reaches the default handling; the branches above at most log.
        return super.onKeyDown(keyCode, event);
    }

    public void showDatePicker() {
        // Opens on the date captured in onCreate, so an activity kept open past midnight still
        // starts from that day.
        datePickerDialog = DatePickerDialog.newInstance(MainActivity.this, Year, Month, Day);
        datePickerDialog.setThemeDark(false);
        datePickerDialog.showYearPickerFirst(false);
        // Set Title.
        datePickerDialog.setTitle("Date Picker");

        Calendar min_date_c = Calendar.getInstance();
        // Set Min Date
        long lMinDate = (System.currentTimeMillis() - 1000);
        // The minimum is one second before now, which is today's date except during the first
        // second after midnight.
        Date dateMin = new Date();
        dateMin.setTime(lMinDate);
        min_date_c.setTime(dateMin);
        datePickerDialog.setMinDate(min_date_c);

        Calendar max_date_c = Calendar.getInstance();
        Calendar dDisableDate = Calendar.getInstance();
        long maxYear = (System.currentTimeMillis() - 1000);
        Date nextWeek = new Date();
        Date nextFourWeek = new Date();
        // A day is 1000*60*60*24 = 86,400,000 ms. Times 7 is 604,800,000 and times 8 is
        // 691,200,000, both within int range. The maximum date is seven days ahead.
        nextWeek.setTime(maxYear + ((1000 * 60 * 60 * 24) * 7));
        nextFourWeek.setTime(maxYear + ((1000 * 60 * 60 * 24) * 8));
        max_date_c.setTime(nextWeek);
        dDisableDate.setTime(nextFourWeek);
        datePickerDialog.setMaxDate(max_date_c);

        // With no user, isVip keeps its initial value, the "0" check below fails and no days are
        // disabled.
        UserLoginInfo information = appSession.getUser();
        String isVip = "";
        if (information != null) {
            isVip = information.getIsVip();
        }
        // Non-VIP users cannot pick Thursday, Friday or Saturday
        if (isVip.equals("0")) {
            // Walks min_date_c forward one day at a time from the minimum until eight days ahead.
            // That covers eight consecutive days, offsets 0 through 7.
            while (min_date_c.before(dDisableDate)) {
                int dayOfWeek = min_date_c.get(Calendar.DAY_OF_WEEK);
                // Create a list of calendar objects that you want to disable.
                Calendar[] disabledDays = null;
                if (dayOfWeek == Calendar.THURSDAY) {
                    disabledDays = new Calendar[]{min_date_c};
                    datePickerDialog.setDisabledDays(disabledDays);
                }
                if (dayOfWeek == Calendar.FRIDAY) {
                    disabledDays = new Calendar[]{min_date_c};
                    datePickerDialog.setDisabledDays(disabledDays);
                }
                if (dayOfWeek == Calendar.SATURDAY) {
                    disabledDays = new Calendar[]{min_date_c};
                    datePickerDialog.setDisabledDays(disabledDays);
                }
                min_date_c.add(Calendar.DATE, 1); // number of days to add
            }
        }
        datePickerDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {
            }
        });
        datePickerDialog.show(getSupportFragmentManager(), "DatePickerDialog");
    }

    @Override
    public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
        // Evaluated left to right, so the + 1 is integer addition before the first string.
        // monthOfYear is zero-based: monthOfYear 0 and dayOfMonth 9 give "1/9/" followed by the
        // year, with no zero padding.
        String date = monthOfYear + 1 + "/" + dayOfMonth + "/" + year;
        if (datePickerCallBack != null) {
            datePickerCallBack.doProcess(date);
        }
    }

    //Civil ID
    public void setPermissionCallbackCAMERA(CivilUploadFragmentMainActivity.PermissionCallback permissionCallback) {
        this.permissionCallbackCAMERACivil = permissionCallback;
    }

    public void setActivityResultCallback(CivilUploadFragmentMainActivity.ActivityResultCallback activityResultCallback) {
        this.activityResultCallbackCivil = activityResultCallback;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        try {
            System.out.println("AP:---->>>activty  granted permisssion---" + requestCode);
            // requestCode is not checked, so any granted request runs both camera callbacks that
            // are set. An interrupted request delivers an empty grantResults, and the catch
            // absorbs the resulting index error.
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                System.out.println("AP:---->>>activty  granted permisssion---");

                Handler mainHandler = new Handler(Looper.getMainLooper());

                // Posting runs the callbacks only after this method has returned.
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        //Profile
                        if (permissionCallbackCAMERA != null) {
                            permissionCallbackCAMERA.doProcess();
                        }
                        if (permissionCallbackCAMERACivil != null) {
                            permissionCallbackCAMERACivil.doProcess();
                        }
                        }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        //Profile
        super.onActivityResult(requestCode, resultCode, data);
        // These constants serve here as activity request codes. 100 passes data only on RESULT_OK.
        // 101 passes data whatever the result code, and a null data there is absorbed by the
        // catch.
        if (requestCode == PERMISSIONS_REQUEST_READ_CONTACTS) {
            if (resultCode == RESULT_OK) {
                    data.getData();
                System.out.println("AP:--success->>>");

                //call methods here
                if (activityResultCallback != null) {
                    activityResultCallback.doActivityProcess(data.getData());
                }
            }
        }else if (requestCode == PERMISSIONS_REQUEST_READ_CAMERA) {
            try {
                System.out.println("AP:--success->>>");

                data.getData();

                //call methods here
                if (activityResultCallback != null) {
                    activityResultCallback.doActivityProcess(data.getData());
                }
            }catch (Exception e){
                e.printStackTrace();
            }

        }

        //Civil ID
        if (resultCode == IDCardCamera.RESULT_CODE) {
            // This runs independently of the profile branches above. The front of the civil ID
            // and the back are passed on with labels "" and "Back". An empty image path passes
            // nothing on.
            String imagePath = IDCardCamera.getImagePath(data);
            if (!TextUtils.isEmpty(imagePath)) {
                if (requestCode == IDCardCamera.TYPE_IDCARD_FRONT) {
                    //to display front of civil id
                    data.getData();
                    System.out.println("AP:--success->>>");

                    //call methods here
                    if (activityResultCallbackCivil != null) {
                        activityResultCallbackCivil.doActivityProcess(data.getData(),"",imagePath);
                    }

                    System.out.println("AP:-->>.Front");
                } else if (requestCode == IDCardCamera.TYPE_IDCARD_BACK) {
                    //to display back of civil id
                    data.getData();
                    System.out.println("AP:--success->>>");
                    //call methods here
                    if (activityResultCallbackCivil != null) {
                        activityResultCallbackCivil.doActivityProcess(data.getData(),"Back",imagePath);
                    }
                }
            }
        }
    }
}
