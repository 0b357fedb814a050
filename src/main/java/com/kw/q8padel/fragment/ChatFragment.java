/*
 * Shows one chat thread, either a group chat or a one-to-one member chat, as a scrolling list, and
 * sends new messages to it over the network. The host sets the origin, chat kind and target id
 * through the setters before the view is built. onCreateView then wires the list, send box and
 * back arrow, and starts a load that shows a progress dialog. Every load and send posts the
 * session token, user id and language through the shared network client, and every response first
 * checks for the expired-session status code, which logs the user out. The host activity can
 * switch the open chat through the registered callback, which reloads without a dialog, and a
 * successful send appends a local item instead of refetching the thread.
 */
package com.kw.q8padel.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.kw.q8padel.MainActivity;
import com.kw.q8padel.R;
import com.kw.q8padel.SplashActivity;
import com.kw.q8padel.adapter.ChatListAdapter;
import com.kw.q8padel.dialog.DialogProgress;
import com.kw.q8padel.locale.LanguageHelper;
import com.kw.q8padel.network.NetworkClient;
import com.kw.q8padel.network.response.ChatDataInfo;
import com.kw.q8padel.network.response.ChatItem;
import com.kw.q8padel.network.response.ChatSTATUSInfo;
import com.kw.q8padel.network.response.UserLoginInfo;
import com.kw.q8padel.util.AppSession;
import com.kw.q8padel.util.Constants;
import com.kw.q8padel.util.NetworkState;
import com.kw.q8padel.util.Utility;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The fragment must be hosted by MainActivity, because onCreateView, both back handlers and the
 * session-expiry path cast the context to it, so any other host fails at the first cast.
 */
public class ChatFragment extends BaseFragment {

    private View view;
    ImageView backImage;
    private Context context;
    private Activity mActivity;
    /**
     * Session store that every request reads for the user, token and language, and that is cleared
     * on an expired-session response.
     */
    private AppSession appSession;
    /**
     * Progress dialog used only by the two foreground loads; each of them dismisses any dialog
     * still showing before creating a new one, so only one is tracked at a time.
     */
    private DialogProgress dialogProgress;


    private RecyclerView recyclerView;
    private ChatListAdapter adapter;
    /**
     * Backing list for the adapter: it starts empty, is replaced by each non-empty fetch and is
     * appended to on a successful send. Every place that replaces the reference also rebuilds the
     * adapter around the new list.
     */
    private List<ChatItem> itemsList = new ArrayList<>();


    /**
     * Both back handlers compare this case-sensitively with "MainActivity": that exact value goes
     * to the home fragment, and anything else, including the default empty string, uses the
     * activity's normal back handling.
     */
    private String from = "";
    /**
     * Chat kind: only "group", in any letter case, selects the group endpoints, so the default
     * empty string and any other value take the member path.
     */
    private String type = "";
    /**
     * Target of group sends and of the foreground group load; the host callback overwrites it when
     * it opens another group.
     */
    private String groupId = "";
    /**
     * Receiver of member sends and of the foreground member load; the host callback overwrites it
     * when it opens another member chat.
     */
    private String toUserId = "";

    /**
     * These setters must run before the fragment's view is created, because onCreateView reads
     * type, groupId and toUserId to choose and fill in the first load.
     */
    public void setFrom(String from) {
        this.from = from;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public void setToUserId(String toUserId) {
        this.toUserId = toUserId;
    }

    private EditText editText;
    /**
     * Send control: it is disabled while the box is empty and again as soon as a send starts.
     */
    private ImageView button;
    /**
     * Receives chat-switch requests once onCreateView hands it to MainActivity.
     */
    private PermissionCallback permissionCallback = new PermissionCallback() {
        @Override
        public void doProcess(String mesage) {
            System.out.println("AP-----mesage-->>>>>>" + mesage);
            // Message format: "<member|group>-<id>"
            String[] parts = mesage.split("-");
            // parts[1] is read unconditionally, so the message needs at least one dash. With more
            // dashes, e.g. "group-7-x", only "group" and "7" are used, and a kind other than
            // member or group is ignored.
            String kind = parts[0];
            String chatId = parts[1];
            if (kind.equalsIgnoreCase("member")) {
                // Stored before the reload, with the kind, so that a later send goes to the chat
                // just opened.
                type = kind;
                toUserId = chatId;
                // Background reload: it shows no progress dialog, and an empty result leaves the
                // messages already on screen in place.
                callMemberChatAPIDataBG(chatId);
            } else if (kind.equalsIgnoreCase("group")) {
                type = kind;
                groupId = chatId;
                callGroupChatAPIDataBG(chatId);
            }
        }
    };

    // Copy of the request params without the session token, for logging
    private static HashMap<String, String> paramsForLog(HashMap<String, String> params) {
        // The map is copied first so that removing the token does not strip it from the map that
        // is actually sent.
        HashMap<String, String> copy = new HashMap<>(params);
        copy.remove("sessionToken");
        return copy;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_chat, container, false);
        context = getActivity();
        mActivity = getActivity();
        appSession = AppSession.getInstance(context);
        ((MainActivity) getActivity()).setCHATCallback(permissionCallback);

        recyclerView = (RecyclerView) view.findViewById(R.id.recycler_chat);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(mLayoutManager);

        // The list starts empty so the view has an adapter before the first response arrives;
        // later loads swap in a new adapter.
        adapter = new ChatListAdapter(getActivity(), (ArrayList<ChatItem>) itemsList);
        recyclerView.setAdapter(adapter);
        // Keeps the newest message, the last item, in view; with an empty list the position passed
        // is -1.
        recyclerView.scrollToPosition(recyclerView.getAdapter().getItemCount() - 1);

        backImage = (ImageView) view.findViewById(R.id.iv_back);
        // Mirrors the back arrow for Arabic's right-to-left layout so it points the right way.
        if (LanguageHelper.isLanguageArabic(context)){
            backImage.setRotation(180);
        }

        editText = (EditText) view.findViewById(R.id.edittext_chatbox);
        button = (ImageView) view.findViewById(R.id.button_chatbox_send);
        // The send icon is mirrored the same way.
        if (LanguageHelper.isLanguageArabic(context)){
            button.setRotation(180);
        }

        // Only onTextChanged acts: any non-empty text, even whitespace alone, enables send, while
        // the click handler trims the text and ignores blank input.
        editText.addTextChangedListener(new TextWatcher() {
            //Enable or disable send button when user types some text
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                //if the edit text does not have any text, then disable the send button
                if(s.length() != 0) {
                    button.setEnabled(true); //Enable the button
                    System.out.println("AP:--tr-->>"+s);
                } else {
                    button.setEnabled(false); //Disable the button
                    System.out.println("AP:--fa-->>"+s);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });


        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Whitespace-only input does nothing, and e.g. "  hi " is sent as "hi".
                if (!editText.getText().toString().trim().isEmpty())
                {
                    String message = editText.getText().toString().trim();
                    System.out.println("AP:---->>"+message);
                    // The button is disabled before the request so a second tap cannot resend the
                    // same text while the request is in flight. On success the box is cleared, and
                    // the watcher then keeps the button disabled until new text is typed.
                    button.setEnabled(false);

                    // Routes by the current type, which the host callback may have changed since
                    // the view was built.
                    if(type.equalsIgnoreCase("group")){
                        getSendGroupMsgData(message);
                    }else {
                        getSendMemberMsgData(message);
                    }

                }
            }
        });


        // Uses the same rule as the hardware back key handled in onResume.
        backImage.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                MainActivity mainActivity = (MainActivity) context;
                if (mainActivity != null) {
                    if (from.equals("MainActivity")){
                        mainActivity.showHomeFragment();
                    }else {
                        mainActivity.onBackPressed();
                    }
                }
            }
        });

        // First load, with a progress dialog; it runs once per view creation, using the values the
        // setters stored.
        if(type.equalsIgnoreCase("group")){
            callGroupChatAPIData();
        }else {
            callMemberChatAPIData();
        }

        return view;
    }

    @Override
    public void onResume() {
        // Hides the main bottom bar while the chat is visible.
        super.onResume();
        System.out.println("AP:---OrderFragment");
        MainActivity mainActivity = (MainActivity) context;
        if (mainActivity != null) {
            mainActivity.showMainBottombarHidden();
        }


        //handle the hardware back key
        getView().setFocusableInTouchMode(true);
        // The root view must be focusable and focused to receive key events, and the listener is
        // installed again on every resume.
        getView().requestFocus();
        getView().setOnKeyListener( new View.OnKeyListener() {
            @Override
            public boolean onKey( View v, int keyCode, KeyEvent event ) {
                // Acts only on key release, so one press is handled once. Returning true consumes
                // the back key, and other keys pass through.
                if( event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK ) {

                    MainActivity mainActivity = (MainActivity) context;
                    if (mainActivity != null) {
                        if (from.equals("MainActivity")){
                            mainActivity.showHomeFragment();
                        }else {
                            mainActivity.onBackPressed();
                        }
                    }
                    return true;
                }
                return false;
            }
        } );

    }


    /**
     * Both connectivity wrappers only show a toast when offline; nothing is retried or queued.
     */
    private void callGroupChatAPIData() {
        if (NetworkState.checkConnection(context)) {
            getGroupChatListData();
        } else {
            Toast.makeText(context, getResources().getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
        }
    }

    private void callMemberChatAPIData() {
        if (NetworkState.checkConnection(context)) {
            getMemberChatListData();
        } else {
            Toast.makeText(context, getResources().getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Both background wrappers are called from the host callback with the id just parsed from its
     * message.
     */
    private void callGroupChatAPIDataBG(String groupId) {
        if (NetworkState.checkConnection(context)) {
            getGroupChatListDataBg(groupId);
        } else {
            Toast.makeText(context, getResources().getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
        }
    }
    private void callMemberChatAPIDataBG(String chatId) {
        if (NetworkState.checkConnection(context)) {
            getMemberChatListDataBg(chatId);
        } else {
            Toast.makeText(context, getResources().getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    /**
     * Foreground group load: it shows a progress dialog, posts the user, the stored groupId and
     * the language, and on success rebuilds the adapter over the returned messages.
     */
    private void getGroupChatListData() {
        // Closes a dialog left over from an earlier load so that two never stack.
        if (dialogProgress != null && dialogProgress.isShowing()) {
            dialogProgress.dismiss();
        }
        dialogProgress = new DialogProgress(context);
        dialogProgress.show();

        UserLoginInfo userLoginInfo = appSession.getUser();
        // Without a logged-in user no request is made, and the dialog just shown is closed in the
        // else branch.
        if(userLoginInfo != null) {
            HashMap<String, String> mapString = new HashMap<>();
            mapString.put("sessionToken", userLoginInfo.getSessionToken());
            mapString.put("user_id", userLoginInfo.getUserId());
            mapString.put("group_id", groupId);
            mapString.put("lang", appSession.getLanguage());
            Utility.log(getClass().getName(), "ParamStr : " + paramsForLog(mapString).toString());

            // Retrofit on Android delivers these callbacks on the main thread, which is why they
            // can update the views directly.
            NetworkClient.getInstance().getGroupChatData(mapString).enqueue(new Callback<ChatDataInfo>() {
                @Override
                public void onResponse(Call<ChatDataInfo> call, Response<ChatDataInfo> response) {
                    // The dialog is dismissed before parsing so it closes even when parsing
                    // throws.
                    if (dialogProgress != null && dialogProgress.isShowing()) {
                        dialogProgress.dismiss();
                    }
                    ChatDataInfo chatDataInfo = response.body();
                    try {
                        // A null body, as Retrofit returns for an HTTP error, throws here and is
                        // caught below, so nothing changes on screen.
                        Utility.logLargeString(response.body().toString());
                        // The expired-session code is checked before the status flag. It clears
                        // the stored login and user, starts the splash screen with an extra
                        // marking the invalid token and finishes the current activity.
                        if (chatDataInfo.getStatusCode()!=null && chatDataInfo.getStatusCode().equals(Constants.STATUS_CODE)){
                            MainActivity mainActivity = (MainActivity) context;
                            if (mainActivity != null) {
                                appSession.setLogin(false);
                                appSession.setUser(null);
                                Intent intent = new Intent(getActivity(), SplashActivity.class);
                                intent.putExtra("INVALID_TOCKEN", "INVALID_TOCKEN");
                                mainActivity.startActivity(intent);
                                mainActivity.finish();
                            }
                        }else
                        if (chatDataInfo.isStatus()) {
                            // A non-empty result replaces itemsList. An empty one rebuilds the
                            // adapter around the list already held, e.g. the initial empty list on
                            // first open.
                            if(chatDataInfo.getChatItems().size() > 0) {
                                // The cast below needs the parsed list to be an ArrayList; any
                                // exception inside this block is only logged.
                                itemsList = chatDataInfo.getChatItems();
                                adapter = new ChatListAdapter(getActivity(), (ArrayList<ChatItem>) itemsList);
                                recyclerView.setAdapter(adapter);
                                recyclerView.scrollToPosition(recyclerView.getAdapter().getItemCount() - 1);
                            }else {
                                adapter = new ChatListAdapter(getActivity(), (ArrayList<ChatItem>) itemsList);
                                recyclerView.setAdapter(adapter);
                                recyclerView.scrollToPosition(recyclerView.getAdapter().getItemCount() - 1);
                            }
                        } else {
                            LanguageHelper.isLanguageArabic(context);
                            // A false status shows the server's own message.
                            Toast.makeText(context, chatDataInfo.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        System.out.println("AP:---->>" + e.getMessage());
                    }
                }

                @Override
                public void onFailure(Call<ChatDataInfo> call, Throwable t) {
                    // On a network or conversion failure the dialog is closed and the error is
                    // logged, but nothing is shown to the user.
                    call.cancel();
                    if (dialogProgress != null && dialogProgress.isShowing()) {
                        dialogProgress.dismiss();
                    }
                    System.out.println("AP:---->>" + t.getMessage());
                }
            });
        } else {
            // With no user, this closes the dialog shown at the start of the method.
            dialogProgress.dismiss();
        }
    }

    /**
     * Same flow as getGroupChatListData, but against the member endpoint and keyed by the stored
     * toUserId as to_user_id.
     */
    private void getMemberChatListData() {
        if (dialogProgress != null && dialogProgress.isShowing()) {
            dialogProgress.dismiss();
        }
        dialogProgress = new DialogProgress(context);
        dialogProgress.show();

        UserLoginInfo userLoginInfo = appSession.getUser();
        if(userLoginInfo != null) {
            HashMap<String, String> mapString = new HashMap<>();
            mapString.put("sessionToken", userLoginInfo.getSessionToken());
            mapString.put("user_id", userLoginInfo.getUserId());
            mapString.put("to_user_id", toUserId);
            mapString.put("lang", appSession.getLanguage());
            Utility.log(getClass().getName(), "ParamStr : " + paramsForLog(mapString).toString());

            NetworkClient.getInstance().getMemberChatData(mapString).enqueue(new Callback<ChatDataInfo>() {
                @Override
                public void onResponse(Call<ChatDataInfo> call, Response<ChatDataInfo> response) {
                    if (dialogProgress != null && dialogProgress.isShowing()) {
                        dialogProgress.dismiss();
                    }
                    ChatDataInfo chatDataInfo = response.body();
                    try {
                        Utility.logLargeString(response.body().toString());
                        if (chatDataInfo.getStatusCode()!=null && chatDataInfo.getStatusCode().equals(Constants.STATUS_CODE)){
                            MainActivity mainActivity = (MainActivity) context;
                            if (mainActivity != null) {
                                appSession.setLogin(false);
                                appSession.setUser(null);
                                Intent intent = new Intent(getActivity(), SplashActivity.class);
                                intent.putExtra("INVALID_TOCKEN", "INVALID_TOCKEN");
                                mainActivity.startActivity(intent);
                                mainActivity.finish();
                            }
                        }else
                        if (chatDataInfo.isStatus()) {
                            // Same empty-result rule as in the group load.
                            if(chatDataInfo.getChatItems().size() > 0) {
                                itemsList = chatDataInfo.getChatItems();
                                adapter = new ChatListAdapter(getActivity(), (ArrayList<ChatItem>) itemsList);
                                recyclerView.setAdapter(adapter);
                                recyclerView.scrollToPosition(recyclerView.getAdapter().getItemCount() - 1);
                            }else {
                                adapter = new ChatListAdapter(getActivity(), (ArrayList<ChatItem>) itemsList);
                                recyclerView.setAdapter(adapter);
                                recyclerView.scrollToPosition(recyclerView.getAdapter().getItemCount() - 1);
                            }
                        } else {
                            LanguageHelper.isLanguageArabic(context);
                            Toast.makeText(context, chatDataInfo.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        System.out.println("AP:---->>" + e.getMessage());
                    }
                }

                @Override
                public void onFailure(Call<ChatDataInfo> call, Throwable t) {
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
     * Background variant used by the host callback: no progress dialog, and the id comes from the
     * argument, which shadows the groupId field that the callback has already updated.
     */
    private void getGroupChatListDataBg(String groupId) {
        UserLoginInfo userLoginInfo = appSession.getUser();
        if(userLoginInfo != null) {
            HashMap<String, String> mapString = new HashMap<>();
            mapString.put("sessionToken", userLoginInfo.getSessionToken());
            mapString.put("user_id", userLoginInfo.getUserId());
            mapString.put("group_id", groupId);
            mapString.put("lang", appSession.getLanguage());
            Utility.log(getClass().getName(), "ParamStr : " + paramsForLog(mapString).toString());

            NetworkClient.getInstance().getGroupChatData(mapString).enqueue(new Callback<ChatDataInfo>() {
                @Override
                public void onResponse(Call<ChatDataInfo> call, Response<ChatDataInfo> response) {
                    ChatDataInfo chatDataInfo = response.body();
                    try {
                        Utility.logLargeString(response.body().toString());
                        if (chatDataInfo.getStatusCode()!=null && chatDataInfo.getStatusCode().equals(Constants.STATUS_CODE)){
                            MainActivity mainActivity = (MainActivity) context;
                            if (mainActivity != null) {
                                appSession.setLogin(false);
                                appSession.setUser(null);
                                Intent intent = new Intent(getActivity(), SplashActivity.class);
                                intent.putExtra("INVALID_TOCKEN", "INVALID_TOCKEN");
                                mainActivity.startActivity(intent);
                                mainActivity.finish();
                            }
                        }else
                        if (chatDataInfo.isStatus()) {
                            // Only a non-empty result touches the list, so opening an empty chat
                            // keeps showing the previous chat's messages.
                            if(chatDataInfo.getChatItems().size() > 0) {
                                itemsList = chatDataInfo.getChatItems();
                                adapter = new ChatListAdapter(getActivity(), (ArrayList<ChatItem>) itemsList);
                                recyclerView.setAdapter(adapter);
                                recyclerView.scrollToPosition(recyclerView.getAdapter().getItemCount() - 1);
                            }
                        } else {
                            LanguageHelper.isLanguageArabic(context);
                            Toast.makeText(context, chatDataInfo.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        System.out.println("AP:---->>" + e.getMessage());
                    }
                }

                @Override
                public void onFailure(Call<ChatDataInfo> call, Throwable t) {
                    // Failures here are only logged, with no dialog to close.
                    call.cancel();
                    System.out.println("AP:---->>" + t.getMessage());
                }
            });
        }
    }

    /**
     * Member counterpart of getGroupChatListDataBg, sending the argument as to_user_id.
     */
    private void getMemberChatListDataBg(String chatId) {
        UserLoginInfo userLoginInfo = appSession.getUser();
        if(userLoginInfo != null) {
            HashMap<String, String> mapString = new HashMap<>();
            mapString.put("sessionToken", userLoginInfo.getSessionToken());
            mapString.put("user_id", userLoginInfo.getUserId());
            mapString.put("to_user_id", chatId);
            mapString.put("lang", appSession.getLanguage());
            Utility.log(getClass().getName(), "ParamStr : " + paramsForLog(mapString).toString());

            NetworkClient.getInstance().getMemberChatData(mapString).enqueue(new Callback<ChatDataInfo>() {
                @Override
                public void onResponse(Call<ChatDataInfo> call, Response<ChatDataInfo> response) {
                    ChatDataInfo chatDataInfo = response.body();
                    try {
                        Utility.logLargeString(response.body().toString());
                        if (chatDataInfo.getStatusCode()!=null && chatDataInfo.getStatusCode().equals(Constants.STATUS_CODE)){
                            MainActivity mainActivity = (MainActivity) context;
                            if (mainActivity != null) {
                                appSession.setLogin(false);
                                appSession.setUser(null);
                                Intent intent = new Intent(getActivity(), SplashActivity.class);
                                intent.putExtra("INVALID_TOCKEN", "INVALID_TOCKEN");
                                mainActivity.startActivity(intent);
                                mainActivity.finish();
                            }
                        }else
                        if (chatDataInfo.isStatus()) {
                            if(chatDataInfo.getChatItems().size() > 0) {
                                itemsList = chatDataInfo.getChatItems();
                                adapter = new ChatListAdapter(getActivity(), (ArrayList<ChatItem>) itemsList);
                                recyclerView.setAdapter(adapter);
                                recyclerView.scrollToPosition(recyclerView.getAdapter().getItemCount() - 1);
                            }
                        } else {
                            LanguageHelper.isLanguageArabic(context);
                            Toast.makeText(context, chatDataInfo.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        System.out.println("AP:---->>" + e.getMessage());
                    }
                }

                @Override
                public void onFailure(Call<ChatDataInfo> call, Throwable t) {
                    call.cancel();
                    System.out.println("AP:---->>" + t.getMessage());
                }
            });
        }
    }


    /**
     * Posts one message to the stored groupId, and on success appends a local copy instead of
     * reloading the thread.
     */
    private void getSendGroupMsgData(String msg) {
        UserLoginInfo userLoginInfo = appSession.getUser();
        if(userLoginInfo != null) {
            HashMap<String, String> mapString = new HashMap<>();
            mapString.put("sessionToken", userLoginInfo.getSessionToken());
            mapString.put("user_id", userLoginInfo.getUserId());
            mapString.put("group_id", groupId);
            mapString.put("msg", msg);
            mapString.put("lang", appSession.getLanguage());
            Utility.log(getClass().getName(), "ParamStr : " + paramsForLog(mapString).toString());

            NetworkClient.getInstance().getSendGroupMsgData(mapString).enqueue(new Callback<ChatSTATUSInfo>() {
                @Override
                public void onResponse(Call<ChatSTATUSInfo> call, Response<ChatSTATUSInfo> response) {
                    ChatSTATUSInfo chatSTATUSInfo = response.body();
                    try {
                        Utility.logLargeString(response.body().toString());
                        if (chatSTATUSInfo.getStatusCode()!=null && chatSTATUSInfo.getStatusCode().equals(Constants.STATUS_CODE)){
                            MainActivity mainActivity = (MainActivity) context;
                            if (mainActivity != null) {
                                appSession.setLogin(false);
                                appSession.setUser(null);
                                Intent intent = new Intent(getActivity(), SplashActivity.class);
                                intent.putExtra("INVALID_TOCKEN", "INVALID_TOCKEN");
                                mainActivity.startActivity(intent);
                                mainActivity.finish();
                            }
                        }else
                        if (chatSTATUSInfo.isStatus()) {
                            // Clearing the box fires the text watcher with empty text, which keeps
                            // the send button disabled.
                            editText.setText("");
                            // The local id is the list size before adding, e.g. 4 existing
                            // messages give id "4"; it is derived here, not taken from the
                            // response.
                            int id = itemsList.size();
                            String userId = "";
                            // The session user is read again, and if there is none the item's
                            // sender id stays empty.
                            UserLoginInfo userLoginInfo = appSession.getUser();
                            if(userLoginInfo != null){
                                userId = userLoginInfo.getUserId();
                            }
                            Date c = new Date();
                            // Timestamp from the device clock in the default locale: day,
                            // abbreviated month name, four-digit year and 24-hour time.
                            SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MMM-yyyy HH:mm:ss", Locale.getDefault());
                            String formattedDate = dateFormat.format(c);
                            ChatItem chatItem = new ChatItem("" + id, userId, groupId, formattedDate, msg);
                            itemsList.add(chatItem);
                            // This relies on the adapter having been built over this same list
                            // object; every place that replaces itemsList rebuilds the adapter
                            // with it.
                            adapter.notifyDataSetChanged();
                            // With a single item the list already shows its only position, so the
                            // scroll is skipped.
                            if(itemsList.size() > 1){
                                recyclerView.scrollToPosition(recyclerView.getAdapter().getItemCount() - 1);
                            }
                        } else {
                            LanguageHelper.isLanguageArabic(context);
                            Toast.makeText(context, chatSTATUSInfo.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        System.out.println("AP:---->>" + e.getMessage());
                        // Unlike the loads, an exception while handling a send response also shows
                        // a generic error toast.
                        Toast.makeText(context, R.string.something_went_wrong, Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onFailure(Call<ChatSTATUSInfo> call, Throwable t) {
                    // After a failure the text stays in the box and the button stays disabled
                    // until the text is edited.
                    call.cancel();
                    System.out.println("AP:---->>" + t.getMessage());
                }
            });
        }
    }

    /**
     * Member counterpart of getSendGroupMsgData: it sends to the stored toUserId, which also
     * becomes the receiver field of the local item.
     */
    private void getSendMemberMsgData(String msg) {
        UserLoginInfo userLoginInfo = appSession.getUser();
        if(userLoginInfo != null) {
            HashMap<String, String> mapString = new HashMap<>();
            mapString.put("sessionToken", userLoginInfo.getSessionToken());
            mapString.put("user_id", userLoginInfo.getUserId());
            mapString.put("to_user_id", toUserId);
            mapString.put("msg", msg);
            mapString.put("lang", appSession.getLanguage());
            Utility.log(getClass().getName(), "ParamStr : " + paramsForLog(mapString).toString());

            NetworkClient.getInstance().getSendMemberMsgData(mapString).enqueue(new Callback<ChatSTATUSInfo>() {
                @Override
                public void onResponse(Call<ChatSTATUSInfo> call, Response<ChatSTATUSInfo> response) {
                    ChatSTATUSInfo chatSTATUSInfo = response.body();
                    try {
                        Utility.logLargeString(response.body().toString());
                        if (chatSTATUSInfo.getStatusCode()!=null && chatSTATUSInfo.getStatusCode().equals(Constants.STATUS_CODE)){
                            MainActivity mainActivity = (MainActivity) context;
                            if (mainActivity != null) {
                                appSession.setLogin(false);
                                appSession.setUser(null);
                                Intent intent = new Intent(getActivity(), SplashActivity.class);
                                intent.putExtra("INVALID_TOCKEN", "INVALID_TOCKEN");
                                mainActivity.startActivity(intent);
                                mainActivity.finish();
                            }
                        }else
                        if (chatSTATUSInfo.isStatus()) {
                            editText.setText("");
                            int id = itemsList.size();
                            String userId = "";
                            UserLoginInfo userLoginInfo = appSession.getUser();
                            if(userLoginInfo != null){
                                userId = userLoginInfo.getUserId();
                            }
                            Date c = new Date();
                            SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MMM-yyyy HH:mm:ss", Locale.getDefault());
                            String formattedDate = dateFormat.format(c);
                            ChatItem chatItem = new ChatItem("" + id, userId, toUserId, formattedDate, msg);
                            itemsList.add(chatItem);
                            adapter.notifyDataSetChanged();
                            if(itemsList.size() > 1){
                                recyclerView.scrollToPosition(recyclerView.getAdapter().getItemCount() - 1);
                            }
                        } else {
                            LanguageHelper.isLanguageArabic(context);
                            Toast.makeText(context, chatSTATUSInfo.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        System.out.println("AP:---->>" + e.getMessage());
                        Toast.makeText(context, R.string.something_went_wrong, Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onFailure(Call<ChatSTATUSInfo> call, Throwable t) {
                    call.cancel();
                    System.out.println("AP:---->>" + t.getMessage());
                }
            });
        }
    }


    /**
     * The fragment hands its implementation to MainActivity, and doProcess receives the
     * "<kind>-<id>" string that permissionCallback parses.
     */
    public interface PermissionCallback {
        void doProcess(String mesage);
    }
}
