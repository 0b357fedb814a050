/*
 * Lists the current user's group and direct chats and opens a ChatFragment for a tapped row.
 * onCreateView wires the list, the back arrow and the create-group controls, then calls
 * callChatAPIData, which fetches the list only when NetworkState reports a connection. The
 * response fills GroupChatAdapter, stores the returned player list for the create-group screen,
 * shows tv_error instead of the list when there are no groups, and shows the create controls only
 * for a group admin. A matching status code logs the user out to SplashActivity. The back arrow
 * and the hardware Back key go home when from is "MainActivity", otherwise pop back.
 */
package com.kw.q8padel.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.kw.q8padel.MainActivity;
import com.kw.q8padel.R;
import com.kw.q8padel.SplashActivity;
import com.kw.q8padel.adapter.GroupChatAdapter;
import com.kw.q8padel.dialog.DialogProgress;
import com.kw.q8padel.listeners.OnChatListItemClick;
import com.kw.q8padel.locale.LanguageHelper;
import com.kw.q8padel.network.NetworkClient;
import com.kw.q8padel.network.response.ChatItem;
import com.kw.q8padel.network.response.ChatListDataResponse;
import com.kw.q8padel.network.response.GroupItemData;
import com.kw.q8padel.network.response.PlayerData;
import com.kw.q8padel.network.response.UserLoginInfo;
import com.kw.q8padel.util.AppSession;
import com.kw.q8padel.util.Constants;
import com.kw.q8padel.util.NetworkState;
import com.kw.q8padel.util.Utility;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ChatListFragment extends BaseFragment implements View.OnClickListener,
                                                              OnChatListItemClick {
private View view;
private Context context;
private Activity mActivity;
private RecyclerView recyclerView;
ImageView backImage;
private ImageView button,ivCreateGroup;
private GroupChatAdapter adapter;
private AppSession appSession;
private DialogProgress dialogProgress;
private EditText editText;
private TextView tvCreateGroup,tvError;
private List<ChatItem> itemsList = new ArrayList<>();
/**
 * Starts as the empty list handed to the adapter and is replaced by the server's list only when
 * that list is non-empty.
 */
private List<GroupItemData> groupList = new ArrayList<>();
/**
 * Empty until a successful response replaces it. A create-group tap before then passes this empty
 * list to ChatUserListFragment.
 */
private List<PlayerData> playerDataList = new ArrayList<>();
private String from = "";

    public void setFrom(String from) {
        this.from = from;}

    public ChatListFragment() {}

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_chat_list_new, container, false);

        context = getActivity();
        mActivity = getActivity();
        appSession = AppSession.getInstance(context);

        //----------set data on recycle views-----------//

        recyclerView = (RecyclerView) view.findViewById(R.id.recycler_chat);
        final LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(manager);
        backImage=view.findViewById(R.id.iv_back);

        // In Arabic the layout runs right to left, so the back arrow is turned 180 degrees to
        // point the other way.
        if(LanguageHelper.isLanguageArabic(context)){
             backImage.setRotation(180F);
        }

        tvCreateGroup=view.findViewById(R.id.tv_create_group);
        tvError=view.findViewById(R.id.tv_error);
        ivCreateGroup=view.findViewById(R.id.iv_group);

        tvCreateGroup.setOnClickListener(this);
        ivCreateGroup.setOnClickListener(this);

        adapter = new GroupChatAdapter(getActivity(), (ArrayList<GroupItemData>) groupList);
        recyclerView.setAdapter(adapter);
        adapter.setOnclicked(this);

        backImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MainActivity mainActivity = (MainActivity) context;
                if(mainActivity != null){
                    if(from.equals("MainActivity")){
                        mainActivity.showHomeFragment();
                    }else{
                        mainActivity.onBackPressed();
                    }
                }
            }
        });

        // The fetch runs on every view creation. Returning through the back stack after a replace
        // rebuilds this view, so the list reloads each time the screen is shown again.
        callChatAPIData();



        return view;
    }



    @Override
    public void onResume() {
        super.onResume();
        MainActivity mainActivity = (MainActivity) context;
        if (mainActivity != null) {
            mainActivity.showMainBottombarHidden();
        }
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        getView().setOnKeyListener( new View.OnKeyListener()
        {
            @Override
            public boolean onKey( View v, int keyCode, KeyEvent event )
            {
                if( event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK)
                {
                    MainActivity mainActivity = (MainActivity) context;
                    if (mainActivity != null) {
                        if(from.equals("MainActivity")){
                            mainActivity.showHomeFragment();
                        }else{
                            mainActivity.onBackPressed();
                        }
                    }
                    return true;
                }
                return false;
            }
        } );
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // The icon and the label both open ChatUserListFragment with the player list as it is when
        // tapped, on the back stack so Back returns here.
        if (id == R.id.iv_group || id == R.id.tv_create_group) {
                ChatUserListFragment chatUserListFragment= new ChatUserListFragment();
                chatUserListFragment.setItemsList(playerDataList);
                showFragmentWithBack(chatUserListFragment, "ChatUserListFragment");
        }
    }
    private void callChatAPIData() {
        if (NetworkState.checkConnection(context)) {
            getChatListData();
        } else {
            Toast.makeText(context, getResources().getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }


    /**
     * Same progress-dialog and no-user handling as the create-group request: any previous dialog
     * is closed first, and without a stored user the new dialog is dismissed and nothing is sent.
     * Only the session token, user id and language are sent.
     */
    private void getChatListData() {

        if (dialogProgress != null) {
            if (dialogProgress.isShowing()) {
                dialogProgress.dismiss();
            }
        }
        dialogProgress = new DialogProgress(context);
        dialogProgress.show();

        final UserLoginInfo userLoginInfo = appSession.getUser();
        if (userLoginInfo != null) {
            final HashMap<String, String> param = new HashMap<String, String>();
            param.put("sessionToken", userLoginInfo.getSessionToken());
            param.put("user_id", userLoginInfo.getUserId());

            param.put("lang", appSession.getLanguage());

            // keep the session token out of the log
            HashMap<String, String> logParam = new HashMap<String, String>(param);
            logParam.remove("sessionToken");
            Utility.log(getClass().getName(), "ParamStr : " + logParam.toString());

            final Call<ChatListDataResponse> chatListCall = NetworkClient.getInstance().getChatList(param);
            chatListCall.enqueue(new Callback<ChatListDataResponse>() {
                @Override
                public void onResponse(Call<ChatListDataResponse> call, Response<ChatListDataResponse> response) {

                    if (dialogProgress != null) {
                        if (dialogProgress.isShowing()) {
                            dialogProgress.dismiss();
                        }
                    }

                    // A null body, or a null group list later, throws inside the try, and the
                    // catch logs it and tells the user.
                    final ChatListDataResponse chatListResponse = response.body();

                    try {
                        Utility.logLargeString(response.body().toString());

                        // A status code equal to Constants.STATUS_CODE is checked before isStatus
                        // and ends the session: login and user are cleared, SplashActivity opens
                        // with the INVALID_TOCKEN extra, and MainActivity finishes.
                        if (chatListResponse.getStatusCode() != null && chatListResponse.getStatusCode().equals(Constants.STATUS_CODE)) {

                            final MainActivity mainActivity = ((MainActivity) context);
                            if (mainActivity != null) {
                                appSession.setLogin(false);
                                appSession.setUser(null);
                                Intent intent = new Intent(getActivity(), SplashActivity.class);
                                intent.putExtra("INVALID_TOCKEN", "INVALID_TOCKEN");
                                mainActivity.startActivity(intent);
                                mainActivity.finish();

                            }
                        } else if (chatListResponse.isStatus()) {

                            recyclerView.setVisibility(View.VISIBLE);
                            // clear() empties the old list object in place before the field is
                            // repointed to the server's list, so anything still holding the old
                            // reference sees it empty.
                            playerDataList.clear();
                            playerDataList=chatListResponse.getPlayerList();

                            // With no groups, the adapter keeps whatever list it had before, but
                            // the RecyclerView is hidden and tv_error is shown in its place.
                            if(chatListResponse.getGroupList().size()>0){
                                tvError.setVisibility(View.GONE);
                                recyclerView.setVisibility(View.VISIBLE);
                                groupList=chatListResponse.getGroupList();
                                adapter.updateList((ArrayList<GroupItemData>) groupList);
                            }else{
                                tvError.setVisibility(View.VISIBLE);
                                recyclerView.setVisibility(View.GONE);
                            }
                            // Only an is_group_admin value of exactly 1 shows the create-group
                            // label and icon; any other value hides both.
                            if(chatListResponse.getIs_group_admin()==1){
                                tvCreateGroup.setVisibility(View.VISIBLE);
                                ivCreateGroup.setVisibility(View.VISIBLE);
                            }else{
                                tvCreateGroup.setVisibility(View.GONE);
                                ivCreateGroup.setVisibility(View.GONE);
                            }

                        }else{
                            LanguageHelper.isLanguageArabic(context);
                            Toast.makeText(context,chatListResponse.getMessage(),Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        System.out.println("AP:---->>" + e.getMessage());
                        Toast.makeText(context, R.string.something_went_wrong, Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onFailure(Call<ChatListDataResponse> call, Throwable t) {
                    call.cancel();
                    if (dialogProgress != null) {
                        if (dialogProgress.isShowing()) {
                            dialogProgress.dismiss();
                        }
                    }
                    System.out.println("AP:---->>" + t.getMessage());
                    Toast.makeText(context, R.string.something_went_wrong, Toast.LENGTH_SHORT).show();
                }
            });


        } else {
            dialogProgress.dismiss();
        }
    }

    @Override
    public void onChatListItemClicked(View v, ArrayList<GroupItemData> value, int position) {

        // Rows with a null list or null item are ignored; position must be a valid index into
        // value.
        if (value != null) {
            GroupItemData data = value.get(position);
            if (data != null) {

                // The type match ignores case, so "Group" and "GROUP" also open a group chat by
                // its group id.
                if(data.getType().equalsIgnoreCase("group")){

                    String gid = data.getGroup_id();
                    ChatFragment chatFragment = new ChatFragment ();
                    chatFragment.setType(data.getType());
                    chatFragment.setGroupId(gid);
                    showFragmentWithBack(chatFragment, "ChatFragment");
                }else{
                    // In a direct chat the peer is whichever id is not the current user. For
                    // example, if the current user is "5" and the row has user_id "5" and
                    // to_user_id "9", the chat opens with "9". If the row has user_id "9" and
                    // to_user_id "5", "9" is kept as is. This reads appSession.getUser(), so a
                    // user must be logged in.
                    String user_id = data.getUser_id();
                    String to_user_id = data.getTo_user_id();

                    if(appSession.getUser().getUserId().equalsIgnoreCase(user_id)){
                        user_id = to_user_id;
                    }
                    ChatFragment chatFragment = new ChatFragment ();
                    chatFragment.setType(data.getType());
                    chatFragment.setToUserId(user_id);

                    showFragmentWithBack(chatFragment, "ChatFragment");
                }
            }
        }

    }
}
