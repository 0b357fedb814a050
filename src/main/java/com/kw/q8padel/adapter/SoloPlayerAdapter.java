/*
 * Displays PlayerData entries as item_solo_player_layout rows with a name, a level and a circular
 * profile picture loaded through Glide. The list can be swapped through updateList, which triggers
 * a full rebind.
 */
package com.kw.q8padel.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.kw.q8padel.R;
import com.kw.q8padel.listeners.OnFriendItemClick;
import com.kw.q8padel.network.response.PlayerData;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

public class SoloPlayerAdapter extends RecyclerView.Adapter<SoloPlayerAdapter.MyViewholder> {
    /**
     * Replaced wholesale by updateList; entries are read by position at bind time.
     */
    private ArrayList<PlayerData> homelist;
    private Context contexts;
    private OnFriendItemClick itemSelectListener;

    public SoloPlayerAdapter(Context context, ArrayList<PlayerData> subjectDataArrayList) {
        this.contexts = context;
        this.homelist = subjectDataArrayList;
    }

    /**
     * Replaces the reference rather than merging. notifyDataSetChanged makes RecyclerView recount
     * rows and rebind every visible holder, with no change animations.
     */
    public void updateList(ArrayList<PlayerData> newList) {

        this.homelist = newList;
        notifyDataSetChanged();

    }

    @NonNull
    public MyViewholder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new MyViewholder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_solo_player_layout, viewGroup, false));
    }

    public void onBindViewHolder(@NonNull MyViewholder viewHolder, int i) {
        // Any exception while reading or binding the entry is printed, and the row keeps whatever
        // a previous binding showed.
        try {
            PlayerData playerData = this.homelist.get(i);
            if (playerData != null) {
                viewHolder.tvName.setText(playerData.getName());
                viewHolder.tvLevel.setText(playerData.getLevel());
                // avatar is shown while loading and also if the load fails.
                Glide.with(contexts).load(playerData.getProfile_image())
                        .placeholder(R.drawable.avatar).error(R.drawable.avatar)
                        .into(viewHolder.ivProfile);


            }
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * A null list, as after updateList(null), gives zero rows.
     */
    public int getItemCount() {
        return homelist != null ? homelist.size() : 0;
    }

    class MyViewholder extends RecyclerView.ViewHolder {
        CardView itemView;
        LinearLayout llAddFriends;
        TextView tvFriendsText, tvName,tvLevel;
        CircleImageView ivProfile;

        MyViewholder(View view) {
            super(view);

            tvName = view.findViewById(R.id.tv_name);
            tvLevel = view.findViewById(R.id.tv_level);
            ivProfile = view.findViewById(R.id.iv_profile);
            CardView cardView = view.findViewById(R.id.itemView);

        }
    }

    /**
     * Replaces any earlier listener.
     */
    public void setOnclicked(OnFriendItemClick itemViewPostListener) {
        this.itemSelectListener = itemViewPostListener;
    }
}
