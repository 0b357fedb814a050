/*
 * Displays chat entries with a name and a round profile image loaded by Glide, and uses a
 * different default image for group entries than for others. Each bind attaches a click handler
 * that passes the current list and the holder's position to the listener set through setOnclicked.
 * updateList replaces the backing list and redraws every row.
 */
package com.kw.q8padel.adapter;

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
import com.kw.q8padel.listeners.OnChatListItemClick;
import com.kw.q8padel.network.response.GroupItemData;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

public class GroupChatAdapter extends RecyclerView.Adapter<GroupChatAdapter.MyViewholder> {
    private Context contexts;
    private ArrayList<GroupItemData> homelist;
    private OnChatListItemClick itemSelectListener;
    public GroupChatAdapter(Context context, ArrayList<GroupItemData> subjectDataArrayList) {

        this.contexts = context;
        this.homelist = subjectDataArrayList;
        notifyDataSetChanged();
    }

    /**
     * No change details are known, so notifyDataSetChanged makes RecyclerView rebind every visible
     * row from the new list.
     */
    public void updateList(ArrayList<GroupItemData> list) {
        this.homelist = list;
        notifyDataSetChanged();
    }
    @Override
    public MyViewholder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.item_chat_group_layout, viewGroup, false);
        return new MyViewholder(view);
    }


    @Override
    public void onBindViewHolder(final MyViewholder viewHolder, int i) {
        // Any exception while binding, for example from a null type, is printed, and the row keeps
        // what the recycled holder last showed.
        try {
            final GroupItemData data = homelist.get(i);
            if (data != null){
                viewHolder.tvName.setText(data.getName());
                // The type is compared ignoring case: "group" gets the create drawable as
                // placeholder and error image, and every other type gets the avatar drawable.
                if (data.getType().equalsIgnoreCase("group")){
                    Glide.with(contexts).load(data.getProfile()).placeholder(R.drawable.create).error(R.drawable.create).into(viewHolder.ivProfile);
                }else {
                    Glide.with(contexts).load(data.getProfile()).placeholder(R.drawable.avatar).error(R.drawable.avatar).into(viewHolder.ivProfile);
                }
                // The handler reads getAdapterPosition and homelist when tapped rather than
                // capturing i, so it stays correct after rows move or updateList swaps the list.
                viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (itemSelectListener != null) {
                            itemSelectListener.onChatListItemClicked(view, homelist, viewHolder.getAdapterPosition());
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
        return (homelist != null) ? homelist.size() : 0;
    }


    class MyViewholder extends RecyclerView.ViewHolder  {

        TextView tvName;
        TextView tvLevel;
        LinearLayout llAddFriends;
        CircleImageView ivProfile;
        TextView tvFriendsText;
        ImageView ivSelect;

        /**
         * Each row's views are looked up once when the holder is created, so binding only sets
         * values.
         */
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

    public void setOnclicked(OnChatListItemClick itemViewPostListener) {
        this.itemSelectListener = itemViewPostListener;
    }

}
