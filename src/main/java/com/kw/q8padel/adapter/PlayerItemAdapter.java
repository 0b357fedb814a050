/*
 * Shows player slots as rows labelled player two, three and four, and lets the user fill a slot by
 * picking from a stored player list. Tapping a row's name records that row in selectPosition and
 * opens a dialog whose PlayerListAdapter reports the pick back through onItemPlayerClicked. That
 * callback writes the chosen player into homelist at the recorded row and redraws the row. Every
 * bind reloads PlayerDataList from the PLAYER_LIST preferences, so selectPosition and that list
 * are the state shared by binding, the dialog and the pick callback.
 */
package com.kw.q8padel.adapter;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.kw.q8padel.R;
import com.kw.q8padel.listeners.OnItemPlayerClick;
import com.kw.q8padel.listeners.OnItemPlayerRemoveClick;
import com.kw.q8padel.network.response.PlayerData;
import com.kw.q8padel.util.AppSession;

import de.hdodenhof.circleimageview.CircleImageView;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class PlayerItemAdapter extends RecyclerView.Adapter<PlayerItemAdapter.MyViewholder> implements OnItemPlayerClick {
    /**
     * One entry per slot; the constructor keeps the caller's list and updateItem writes into it,
     * so the caller's list holds the picks.
     */
    private ArrayList<PlayerData> homelist;
    private Context contexts;
    private OnItemPlayerRemoveClick itemRemoveListener;
    private Dialog dialog = null;
    private AppSession appSession;
    private InputMethodManager mgr;
    private PlayerListAdapter playerListAdapter;
    AutoCompleteAdapter autoCompleteAdapter;
    /**
     * Row whose name was tapped last; it is -1 until the first tap, and updateItem writes to this
     * index.
     */
    int selectPosition = -1;
    public ArrayList<PlayerData> PlayerDataList;

    public PlayerItemAdapter(Context context, ArrayList<PlayerData> subjectDataArrayList, ArrayList<PlayerData> PlayerDataList) {
        this.contexts = context;
        this.homelist = subjectDataArrayList;
        this.PlayerDataList = PlayerDataList;
        appSession = AppSession.getInstance(context);
        mgr = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);


    }

    /**
     * A list given here lasts only until the next bind, because loadData then reloads
     * PlayerDataList from preferences.
     */
    public void updateList(ArrayList<PlayerData> list) {
        this.PlayerDataList = list;
        notifyDataSetChanged();
    }

    @Override
    public PlayerItemAdapter.MyViewholder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_player, parent, false);
        return new PlayerItemAdapter.MyViewholder(view);
    }

    @Override
    public void onBindViewHolder(PlayerItemAdapter.MyViewholder holder, final int position) {

        // Any exception while binding is printed, and the row keeps whatever it showed before.
        try {
            final PlayerData data = homelist.get(position);
            if (data != null) {

                // Refreshes PlayerDataList from the stored JSON, so a dialog opened from this row
                // lists the latest saved players.
                loadData();

                // Index 0 is labelled player two, 1 player three and 2 player four; a row at index
                // 3 or beyond gets no label or text set here.
                if (position == 0) {
                    holder.tvNumber.setText(contexts.getResources().getString(R.string.player_two));

                    // An empty first name marks an unfilled slot and clears both texts, so a
                    // recycled row shows no earlier player; otherwise first and last name are
                    // joined with a space.
                    if(data.getName().equals("")){
                        holder.tvName.setText("");
                        holder.tvPhone.setText("");
                    }else {
                        holder.tvName.setText(data.getName()+ " " + data.getLname());
                        holder.tvPhone.setText(data.getPhone());
                    }


                } else if (position == 1) {
                    holder.tvNumber.setText(contexts.getResources().getString(R.string.player_three));
                    if(data.getName().equals("")){
                        holder.tvName.setText("");
                        holder.tvPhone.setText("");
                    }else {
                        holder.tvName.setText(data.getName()+ " " + data.getLname());
                        holder.tvPhone.setText(data.getPhone());
                    }
                } else if (position == 2) {
                    holder.tvNumber.setText(contexts.getResources().getString(R.string.player_four));
                    if(data.getName().equals("")){
                        holder.tvName.setText("");
                        holder.tvPhone.setText("");
                    }else{
                        holder.tvName.setText(data.getName()+ " " + data.getLname());
                        holder.tvPhone.setText(data.getPhone());
                    }
                }


                holder.tvName.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The bound index is captured here; it tells updateItem which slot the
                        // later pick replaces.
                        selectPosition=position;

                        dialogTimeList(contexts,PlayerDataList);

                    }
                });


                System.out.println("AP:---->>>"+PlayerDataList.size());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Builds a full-screen dialog of players to pick from, which the back key and outside taps
     * cannot close. The pick takes effect when a list item is tapped, so the cross and OK buttons
     * only dismiss.
     */
    public void dialogTimeList(final Context context, ArrayList<PlayerData> players) {
        dialog = new Dialog(context);
        Window window = dialog.getWindow();
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        // The title feature has to be requested before setContentView, because Android rejects
        // window features once content has been added.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        // The adapter's context is replaced with the one passed in, and later binds use it for
        // resources and preferences.
        contexts = context;

        dialog.setContentView(R.layout.dialog_time);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);

        TextView tvTitle = (TextView) window.findViewById(R.id.tv_title);
        TextView tvError = (TextView) window.findViewById(R.id.tv_error);
        tvTitle.setText("Select Player");

        TextView tvSubTitle = (TextView) window.findViewById(R.id.tv_sub_title);
        ImageView ivCross = (ImageView) window.findViewById(R.id.iv_cross);
        tvSubTitle.setVisibility(View.GONE);
        ivCross.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        RecyclerView rvTime = (RecyclerView) window.findViewById(R.id.rv_time);
        rvTime.setLayoutManager(new LinearLayoutManager(context));

        // A null or empty list shows the tv_error view and hides the list.
        if (players != null && players.size() > 0) {
            tvError.setVisibility(View.GONE);
            rvTime.setVisibility(View.VISIBLE);
            playerListAdapter = new PlayerListAdapter(context, players);
            rvTime.setAdapter(playerListAdapter);
            // Registering this adapter as the item listener is what carries a tap in the dialog
            // back to onItemPlayerClicked.
            playerListAdapter.setOnclicked(this);
        } else {
            tvError.setVisibility(View.VISIBLE);
            rvTime.setVisibility(View.GONE);
        }

        TextView tvOk = (TextView) window.findViewById(R.id.tv_ok);
        tvOk.setVisibility(View.VISIBLE);
        tvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dialog.dismiss();
            }
        });

        dialog.show();
    }

    /**
     * Reads the "courses" entry from the PLAYER_LIST preferences and parses it with Gson as a list
     * of PlayerData. A missing entry parses to null and becomes an empty list, so PlayerDataList
     * is never null after this runs.
     */
    private void loadData(){
        SharedPreferences sharedPreferences = contexts.getSharedPreferences("PLAYER_LIST", Context.MODE_PRIVATE);
        Gson gson = new Gson();
        String json = sharedPreferences.getString("courses", null);
        Type type = new TypeToken<ArrayList<PlayerData>>() {}.getType();
        PlayerDataList = gson.fromJson(json, type);

        if (PlayerDataList == null) {
            PlayerDataList = new ArrayList<>();
        }
    }

    @Override
    public int getItemCount() {
        return (homelist != null) ? homelist.size() : 0;
    }


    @Override
    public void onItemPlayerClicked(View v, ArrayList<PlayerData> data, int position) {
        if (data != null) {

            PlayerData playerData = data.get(position);

            System.out.println("AP;---..." + playerData.getName());
            System.out.println("AP;---..." + playerData.getPhone());

            updateItem(playerData);
        }
    }

    /**
     * Replaces the slot recorded in selectPosition and rebinds only that row. For example, tapping
     * the name in the player three row sets selectPosition to 1; picking a player then puts that
     * player at homelist index 1 and redraws row 1. A name tap must come first, because set throws
     * at index -1.
     */
    public void updateItem(PlayerData item) {
        homelist.set(selectPosition, item);
        notifyItemChanged(selectPosition);
    }

    public void setOnclicked(OnItemPlayerRemoveClick itemViewPostListener) {
        itemRemoveListener = itemViewPostListener;
    }


    class MyViewholder extends RecyclerView.ViewHolder {

        TextView tvName, tvPhone, tvNumber, tvFriendsText;
        ImageView ivCross;
        TextView tvLevel;
        CardView itemView;
        CircleImageView ivProfile;
        LinearLayout llAddFriends;

        MyViewholder(View itemView) {
            super(itemView);


            tvPhone = (TextView) itemView.findViewById(R.id.tv_phone);
            tvName = (TextView) itemView.findViewById(R.id.tv_name);
            tvNumber = (TextView) itemView.findViewById(R.id.tv_number);
            ivCross = (ImageView) itemView.findViewById(R.id.iv_cross);
            // The cross icon is hidden in every row as soon as the holder is created.
            ivCross.setVisibility(View.GONE);
            tvLevel = (TextView) itemView.findViewById(R.id.tv_level);
            ivProfile = (CircleImageView) itemView.findViewById(R.id.iv_profile);
            llAddFriends = (LinearLayout) itemView.findViewById(R.id.ll_add_friends);
            tvFriendsText = (TextView) itemView.findViewById(R.id.tv_friends_text);

        }
    }


}
