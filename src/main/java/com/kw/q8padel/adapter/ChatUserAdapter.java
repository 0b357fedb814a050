/*
 * Lists chat users as rows showing full name, profile picture and an add or minus icon that
 * reflects each player's selected flag. Tapping a row flips that flag on the PlayerData object in
 * place. The tap is then reported, with the whole list and the row's current adapter position, to
 * the OnChatUserItemClick set through setOnclicked. updateList swaps in a new list and redraws
 * every row. The adapter holds the caller's list by reference, so changes the caller makes to it
 * appear on the next bind.
 */
package com.kw.q8padel.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.kw.q8padel.R;
import com.kw.q8padel.listeners.OnChatUserItemClick;
import com.kw.q8padel.network.response.PlayerData;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

public class ChatUserAdapter extends RecyclerView.Adapter<ChatUserAdapter.MyViewholder> {
    private Context contexts;
    private ArrayList<PlayerData> homelist;
    private OnChatUserItemClick itemSelectListener;


    public ChatUserAdapter(Context context, ArrayList<PlayerData> subjectDataArrayList) {
        this.contexts = context;
        this.homelist = subjectDataArrayList;
        // While the constructor runs no RecyclerView can be observing the adapter yet, so this
        // notification reaches nobody; the first layout reads the list directly.
        notifyDataSetChanged();
    }

    public void updateList(ArrayList<PlayerData> list) {
        homelist = list;
        notifyDataSetChanged();
    }

    @Override
    public MyViewholder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_chat_user_layout, viewGroup, false);
        return new MyViewholder(view);
    }

    @SuppressLint("RecyclerView")
    @Override
    public void onBindViewHolder(final MyViewholder viewHolder, final int i) {
        // Any exception during binding is caught and printed, and the row keeps whatever a
        // previous bind put there.
        try {
            PlayerData data = homelist.get(i);

            if (data != null) {
                viewHolder.tvName.setText(data.getName() + " " + data.getLname());
                // Glide shows the avatar drawable while the picture loads and again if the load
                // fails.
                Glide.with(contexts).load(data.getProfile_image()).placeholder(R.drawable.avatar).error(R.drawable.avatar).into(viewHolder.ivProfile);

                if (data.isSelected()) {
                    viewHolder.ivSelect.setImageDrawable(contexts.getResources().getDrawable(R.drawable.minus));
                } else {
                    viewHolder.ivSelect.setImageDrawable(contexts.getResources().getDrawable(R.drawable.add));
                }

                // The listener captures data, the item bound at this moment, and a new listener
                // replaces the old one on every bind with non-null data, so a recycled row toggles
                // the player it currently shows.
                viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The two branches differ only in the new flag value. Neither rebinds the
                        // row, so the add or minus icon changes only after the adapter is notified
                        // again, for example through updateList.
                        if (data.isSelected()) {
                            data.setSelected(false);

                            if (itemSelectListener != null) {
                                itemSelectListener.onChatUserItemClicked(v, homelist, viewHolder.getAdapterPosition());
                            }
                        } else {
                            data.setSelected(true);
                            if (itemSelectListener != null) {
                                itemSelectListener.onChatUserItemClicked(v, homelist, viewHolder.getAdapterPosition());
                            }
                        }

                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so updateList(null) shows no rows.
        return homelist != null ? homelist.size() : 0;
    }


    public void setOnclicked(OnChatUserItemClick itemViewPostListener) {
        this.itemSelectListener = itemViewPostListener;
    }


    /**
     * Holds the row's views, looked up by id in item_chat_user_layout once per created holder.
     */
    class MyViewholder extends RecyclerView.ViewHolder {

        TextView tvName;
        TextView tvLevel;
        CircleImageView ivProfile;
        LinearLayout llAddFriends;
        TextView tvFriendsText;
        ImageView ivSelect;

        MyViewholder(View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.tv_name);
            tvLevel = itemView.findViewById(R.id.tv_level);
            ivProfile = itemView.findViewById(R.id.iv_profile);
            llAddFriends = itemView.findViewById(R.id.ll_add_friends);
            tvFriendsText = itemView.findViewById(R.id.tv_friends_text);
            ivSelect = itemView.findViewById(R.id.iv_select);

        }
    }
}
