/*
 * Shows a searchable list of players for chat, lets the user pick several of them, and opens a
 * group-creation screen with that selection. The caller supplies the player list and an origin tag
 * through the setters before the view is created. onCreateView builds the adapter over that list
 * and wires the search, back and create actions, while onResume hides the main bottom bar and
 * takes over the hardware back key. Taps arrive through the OnChatUserItemClick callback and
 * toggle players in a selection list kept by the fragment. A separate network routine fetches the
 * chat list and sends the user to the splash screen when the server reports the session as
 * invalid.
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
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.kw.q8padel.MainActivity;
import com.kw.q8padel.R;
import com.kw.q8padel.SplashActivity;
import com.kw.q8padel.adapter.ChatUserAdapter;
import com.kw.q8padel.dialog.DialogProgress;
import com.kw.q8padel.listeners.OnChatUserItemClick;
import com.kw.q8padel.locale.LanguageHelper;
import com.kw.q8padel.network.NetworkClient;
import com.kw.q8padel.network.response.ChatListDataResponse;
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

public class ChatUserListFragment extends BaseFragment implements OnChatUserItemClick {
    private AppSession appSession;
    private ImageView button;
    ImageView backImage;
    private Context context;
    private Activity mActivity;
    private View view;
    private RecyclerView recyclerView;
    private TextView tvCreate;
    private EditText editText;
    private ChatUserAdapter adapter;
    /**
     * Full list supplied by the caller. Search always filters from this list, so deleting letters
     * brings earlier matches back. It must be an ArrayList when the view is created, because
     * onCreateView casts it.
     */
    public List<PlayerData> itemsList = new ArrayList<>();
    /**
     * Origin tag checked by both back handlers: "MainActivity" sends the user to the home
     * fragment, and any other value calls onBackPressed. The empty-string default keeps the equals
     * calls from failing when setFrom is never called.
     */
    private String from ="";
    /**
     * Players the user has picked, in tap order. Only onChatUserItemClicked adds or removes
     * entries, and the list is handed to the group screen.
     */
    ArrayList<PlayerData> multiselect_list=new ArrayList<>();
    private DialogProgress dialogProgress;
    private PermissionCallback permissionCallback = new PermissionCallback() {

        @Override
        public void doProcess() {


        }
    };

    /**
     * Must be called before onCreateView, because the adapter is built once over the list held at
     * that moment.
     */
    public void setItemsList(List<PlayerData> itemsList) {
        this.itemsList = itemsList;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    /**
     * Single-method hook for work to run once a permission step is done; the field above holds an
     * implementation with an empty body.
     */
    public interface PermissionCallback {
        void doProcess();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.fragment_chat_group_user_list, container, false);

        context = this.getActivity();
        mActivity = this.getActivity();
        appSession = AppSession.getInstance(context);
        System.out.println("AP:--->>>"+itemsList.size());
        recyclerView = (RecyclerView) view.findViewById(R.id.recycler_user);
        tvCreate = (TextView) view.findViewById(R.id.tv_create_group);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        // The adapter receives the same list object held in itemsList, cast to ArrayList.
        adapter = new ChatUserAdapter(getActivity(), (ArrayList<PlayerData>) itemsList);
        recyclerView.setAdapter(adapter);
        adapter.setOnclicked(this);
        editText =(EditText) view.findViewById(R.id.et_search);
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Filters on every keystroke, so the shown rows follow the current text; an empty
                // text matches every player.
                filterList(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        backImage = (ImageView) view.findViewById(R.id.iv_back);
        backImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

               // context holds the host activity, so this cast requires the fragment to sit inside
               // MainActivity.
               MainActivity activity = (MainActivity) context;
                if (activity != null) {
                    if(from.equals("MainActivity")){
                        activity.showHomeFragment();
                    }else {
                        activity.onBackPressed();
                    }

                }
            }
        });


        tvCreate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ChatCreateGroupFragment createGroupFragment = new ChatCreateGroupFragment();
                // Passes the selection gathered by item taps; if nothing was tapped, the group
                // screen gets an empty list.
                createGroupFragment.setItemsList(multiselect_list);
                addFragmentWithBack(createGroupFragment,"ChatCreateGroupFragment");

            }
        });

        return view;
    }





    @Override
    public void onResume() {
        super.onResume();

        System.out.println("AP:---OrderFragment");
        MainActivity activity = (MainActivity) context;
        if (activity != null) {
            activity.showMainBottombarHidden();
        }

        // The root view must hold focus to receive key events, so focus is requested before the
        // key listener is attached.
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        getView().setOnKeyListener(new View.OnKeyListener() {

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the release of the back key is handled. Returning true consumes it so the
                // activity does not also process it, while every other key passes through.
                if (event.getAction() == KeyEvent.ACTION_UP
                        && keyCode == KeyEvent.KEYCODE_BACK) {


                    MainActivity activity = (MainActivity) context;
                    if (activity != null) {
                        if(from.equals("MainActivity")){
                            activity.showHomeFragment();
                        }else {
                            activity.onBackPressed();
                        }

                    }

                    return true;
                } else {
                    return false;
                }
            }
        });

    }

    /**
     * Keeps a player when the lower-cased text occurs in the lower-cased name or phone. For
     * example, "AL" matches the name "Khalid" because "al" is in "khalid". The result goes to the
     * adapter while itemsList stays untouched.
     */
    void filterList(String text) {
        ArrayList<PlayerData> temp = new ArrayList();
        for (PlayerData items : itemsList) {
            if (LanguageHelper.isLanguageArabic(context)) {
                if (items.getName().toLowerCase().contains(text.toLowerCase()) || items.getPhone().toLowerCase().contains(text.toLowerCase())) {
                    temp.add(items);
                }
            } else {
                if (items.getName().toLowerCase().contains(text.toLowerCase()) || items.getPhone().toLowerCase().contains(text.toLowerCase())) {
                    temp.add(items);
                }
            }
        }
        adapter.updateList(temp);
    }


    @Override
    public void onChatUserItemClicked(View v, ArrayList<PlayerData> list, int position) {
        // Whatever the selected flag, the tapped player is added to multiselect_list when absent
        // and removed when present, so two taps on the same player leave the selection unchanged.
        // Membership is decided by the player's equals method.
        if(list!=null){
            if (list.get(position).isSelected()) {
                if(multiselect_list.contains(list.get(position))){
                    multiselect_list.remove(list.get(position));
                }else {
                    multiselect_list.add(list.get(position));
                }

            } else {
                if(multiselect_list.contains(list.get(position))){
                    multiselect_list.remove(list.get(position));
                }else {
                    multiselect_list.add(list.get(position));
                }

            }


            // Redraws every row so the selection marks follow the tap.
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Replaces the shown rows with only the picked players.
     */
    public void refreshAdapter(){
        adapter.updateList(multiselect_list);
        adapter.notifyDataSetChanged();

    }


    /** Loads the chat list if a network connection is available. */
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
     * get Chat list data API
     */
    private void getChatListData() {

        // Dismisses any dialog left from an earlier request so that only one progress dialog is on
        // screen.
        if (dialogProgress != null && dialogProgress.isShowing()) {
            dialogProgress.dismiss();
        }
        dialogProgress = new DialogProgress(context);
        dialogProgress.show();


        UserLoginInfo userData = appSession.getUser();
        if (userData != null) {
            HashMap paramStr = new HashMap<>();
            paramStr.put("sessionToken", userData.getSessionToken());
            paramStr.put("user_id", userData.getUserId());
            paramStr.put("lang", appSession.getLanguage());

            // Only the parameter names are logged, so the token and user id values stay out of the
            // log.
            Utility.log(getClass().getName(), "ParamStr : " + paramStr.keySet().toString());
            NetworkClient.getInstance().getChatList(paramStr).enqueue(new Callback<ChatListDataResponse>() {
                @Override
                public void onResponse(Call<ChatListDataResponse> call, Response<ChatListDataResponse> response) {
                    // The dialog is closed before the body is examined, so it also disappears when
                    // reading the body below throws.
                    if (dialogProgress != null && dialogProgress.isShowing()) {
                        dialogProgress.dismiss();
                    }
                    ChatListDataResponse chatListResponse = response.body();
                    try {
                        Utility.logLargeString(response.body().toString());
                        // A status code equal to Constants.STATUS_CODE is treated as a rejected
                        // session. The stored login flag and user are cleared, the splash screen
                        // is started with an INVALID_TOCKEN extra, and the host activity is
                        // finished.
                        if (chatListResponse.getStatusCode()!=null && chatListResponse.getStatusCode().equals(Constants.STATUS_CODE)){
                            MainActivity activity = (MainActivity) context;
                            if (activity != null) {
                                appSession.setLogin(false);
                                appSession.setUser(null);
                                Intent intent = new Intent(getActivity(), SplashActivity.class);
                                intent.putExtra("INVALID_TOCKEN","INVALID_TOCKEN");
                                activity.startActivity(intent);
                                activity.finish();
                            }
                        }
                        else if (chatListResponse.isStatus()) {

                        } else {
                            Toast.makeText(context, chatListResponse.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        System.out.println("AP:---->>" + e.getMessage());
                    }
                }

                @Override
                public void onFailure(Call<ChatListDataResponse> call, Throwable t) {
                    // On failure the call is cancelled and the dialog closed, and the user sees no
                    // message.
                    call.cancel();
                    if (dialogProgress != null && dialogProgress.isShowing()) {
                        dialogProgress.dismiss();
                    }
                    System.out.println("AP:---->>" + t.getMessage());
                }
            });
        } else {
            // Without a stored user no request is sent, so the dialog shown above is closed at
            // once.
            dialogProgress.dismiss();
        }
    }


}
