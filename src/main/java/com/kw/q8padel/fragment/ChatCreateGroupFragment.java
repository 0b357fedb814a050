/*
 * Creates a chat group from a player list handed in through setItemsList before the view is built.
 * The players are listed through ChatUserAdapter. Tapping Create trims and validates the group
 * name, hides the keyboard, checks the connection, then joins every player id in itemsList into
 * one string and sends it with the session token through createChatGroup. The response takes one
 * of three paths: a matching status code logs the user out to SplashActivity, success shows a
 * dialog that leads to the "more" screen, and anything else toasts the server message. The back
 * arrow and the hardware Back key share one rule: go home when from is "MainActivity", otherwise
 * pop back.
 */
package com.kw.q8padel.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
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
import com.kw.q8padel.locale.LanguageHelper;
import com.kw.q8padel.network.NetworkClient;
import com.kw.q8padel.network.response.ChatGroupData;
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

public class ChatCreateGroupFragment extends BaseFragment {
    private View view;
    private Context context;
    private Activity mActivity;
    private RecyclerView recyclerView;
    ImageView backImage;
    private ImageView button;
    private ChatUserAdapter adapter;
    private AppSession appSession;
    private DialogProgress dialogProgress;
    public List<PlayerData> itemsList = new ArrayList<>();
    private EditText editText;
    private InputMethodManager mgr;
    private TextView tvCreate;
    /**
     * Defaults to "" so the from.equals checks never see null, unless setFrom(null) is called.
     */
    private String from = "";
    private String groupName="";
    ArrayList<PlayerData> multiselect_list = new ArrayList<>();

    public void setItemsList(List<PlayerData> itemsList) {
        this.itemsList = itemsList;}

    public void setFrom(String from) {
        this.from = from;}

    public ChatCreateGroupFragment() {}

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_chat_group_create_user_list, container, false);

        context = getActivity();
        mActivity = getActivity();
        appSession = AppSession.getInstance(context);

       // Kept in a field so the Create handler can hide the soft keyboard before it shows the
       // validation dialog or starts the request.
       mgr = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        //----------set data on recycle views-----------//
      System.out.println("AP:--->>>"+itemsList.size());
        recyclerView = (RecyclerView) view.findViewById(R.id.recycler_user);
        final LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(manager);
        adapter = new ChatUserAdapter(getActivity(), (ArrayList<PlayerData>) itemsList);
        recyclerView.setAdapter(adapter);

        backImage=view.findViewById(R.id.iv_back);
        editText=view.findViewById(R.id.et_group);
        tvCreate=view.findViewById(R.id.tv_create_group);
        backImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The host is assumed to be MainActivity; the cast throws ClassCastException for
                // any other host. The null check only covers a context that was never set.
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

        tvCreate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimming means a name of only spaces counts as empty and fails isValid.
                groupName = editText.getText().toString().trim();
                mgr.hideSoftInputFromWindow(editText.getWindowToken(), 0);

                if(!isValid()){ return;}
                if (NetworkState.checkConnection(context)) {

                    // Every player in itemsList is included, not only selected ones. For example,
                    // ids "12" and "7" become "12, 7", with a space after each comma, and that
                    // string is sent as "players".
                    List<String> strings = new ArrayList<String>();
                    for (int i = 0; i < itemsList.size(); i++) {
                        strings.add(itemsList.get(i).getId());
                    }
                        String commaSep = TextUtils.join(", ", strings);
                        createChatGroup(groupName,commaSep);
                } else {
                    Toast.makeText(context, getResources().getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
                }
            }
        });
    return view;
    }

    /**
     * Collects every failed rule into one list and shows them together in a single validation
     * dialog with empty title and subtitle. The only rule checked is a non-empty group name.
     */
    private boolean isValid() {
        boolean isValid = true;
        ArrayList<String> validations = new ArrayList<>();

        if (TextUtils.isEmpty(groupName)) {
            validations.add(getResources().getString(R.string.enter_group_name));
            isValid = false;
        }
        if (!isValid) {
            dialogValidation(context, "", "", validations);
        }

        return isValid;
    }

    @Override
    public void onResume() {
        super.onResume();
        System.out.println("AP:---OrderFragment");
        MainActivity mainActivity = (MainActivity) context;
        if (mainActivity != null) {
            mainActivity.showMainBottombarHidden();
        }
        // The root view must be focusable and focused to receive key events. Only the key-up of
        // BACK is handled and consumed by returning true; every other event, including BACK's
        // key-down, returns false and is passed on.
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
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


    }
    private void createChatGroup(String groupName,String userId) {

        if (dialogProgress != null) {
            if (dialogProgress.isShowing()) {
                dialogProgress.dismiss();
            }
        }
        dialogProgress = new DialogProgress(context);
        dialogProgress.show();
        final UserLoginInfo userLoginInfo = appSession.getUser();
        if (userLoginInfo != null) {
            // Request fields are the session token and user id, the trimmed group name, the joined
            // player ids, an empty img value, and the session's language.
            final HashMap<String, String> param = new HashMap<String, String>();
            param.put("sessionToken", userLoginInfo.getSessionToken());
            param.put("user_id", userLoginInfo.getUserId());
            param.put("name", groupName);
            param.put("players", userId);
            param.put("img","");
            param.put("lang", appSession.getLanguage());

            // keep the session token out of the log
            HashMap<String, String> logParam = new HashMap<String, String>(param);
            logParam.remove("sessionToken");
            Utility.log(getClass().getName(), "ParamStr : " + logParam.toString());
            // The call runs asynchronously; Retrofit on Android delivers onResponse and onFailure
            // on the main thread, so both can touch views and dialogs directly.
            final Call<ChatGroupData> createGroupCall = NetworkClient.getInstance().getCreateGroup(param);
            createGroupCall.enqueue(new Callback<ChatGroupData>() {
                @Override
                public void onResponse(Call<ChatGroupData> call, Response<ChatGroupData> response) {

                    if (dialogProgress != null) {
                        if (dialogProgress.isShowing()) {
                            dialogProgress.dismiss();
                        }
                    }

                    // A null body makes the next line throw; the catch below logs it and tells the
                    // user.
                    final ChatGroupData groupResponse = response.body();

                    try {
                        Utility.logLargeString(response.body().toString());

                        // This check runs before isStatus. A status code equal to
                        // Constants.STATUS_CODE clears the login flag and stored user, opens
                        // SplashActivity with the INVALID_TOCKEN extra, and finishes MainActivity.
                        if (groupResponse.getStatusCode() != null && groupResponse.getStatusCode().equals(Constants.STATUS_CODE)) {

                            final MainActivity mainActivity = ((MainActivity) context);
                            if (mainActivity != null) {
                                appSession.setLogin(false);
                                appSession.setUser(null);
                                Intent intent = new Intent(getActivity(), SplashActivity.class);
                                intent.putExtra("INVALID_TOCKEN", "INVALID_TOCKEN");
                                mainActivity.startActivity(intent);
                                mainActivity.finish();

                            }
                        } else if (groupResponse.isStatus()) {
                            dialogSuccess(context,"Your Group has been Created Successfully!");

                        }else{
                            LanguageHelper.isLanguageArabic(context);
                            Toast.makeText(context,groupResponse.getMessage(),Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        System.out.println("AP:---->>" + e.getMessage());
                        Toast.makeText(context, R.string.something_went_wrong, Toast.LENGTH_SHORT).show();
                    }
                }
                @Override
                public void onFailure(Call<ChatGroupData> call, Throwable t) {
                    // A failure closes the progress dialog, logs and tells the user.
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

    Dialog dialogSuccess = null;
    /**
     * Builds a fresh dialog on every call without dismissing an earlier one. It cannot be
     * cancelled by Back or an outside touch, so only the tv_update button closes it.
     */
    public void dialogSuccess(final Context context, String message) {
        dialogSuccess = new Dialog(context);
        final Window window = dialogSuccess.getWindow();
        dialogSuccess.setCancelable(false);
        dialogSuccess.setCanceledOnTouchOutside(false);
        dialogSuccess.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // This overwrites the fragment's context field, which the other handlers also read for
        // their MainActivity casts.
        this.context = context;
        // specify the layout
        dialogSuccess.setContentView(R.layout.dialog_message);
        // make dialog itself transparent
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // define width and height according to layout file for dialog
        // this has to be called after setContentView()
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        // assign the layout XML elements to the corresponding Java counterparts
        TextView tv_title = (TextView) window.findViewById(R.id.tv_title);
        TextView tv_update = (TextView) window.findViewById(R.id.tv_update);

        tv_title.setText(message);

        // define the OnClickListener for the button
        tv_update.setOnClickListener(new View.OnClickListener() {
            // Shows the "more" screen first and then dismisses the dialog; the cast again assumes
            // a MainActivity host.
            public void onClick(View v) {
                MainActivity mainActivity = (MainActivity) context;
                if(mainActivity != null){
                    mainActivity.showMoreFragment();
                }
                dialogSuccess.dismiss();
            }
        });

        dialogSuccess.show();
    }
}
