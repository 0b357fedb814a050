/*
 * Lists friends with full name, level, phone number and a round profile image loaded by Glide.
 * Only the chat text view in each row reacts to taps; it passes the current list and the holder's
 * position to the listener set through setOnclicked. The list is held by reference without
 * copying, and exceptions while binding are printed instead of being thrown.
 */
package com.kw.q8padel.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.kw.q8padel.R;
import com.kw.q8padel.listeners.OnChatFriendsItemClick;
import com.kw.q8padel.network.response.FriendsData;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

public class MyFriendsAdapter extends RecyclerView.Adapter<MyFriendsAdapter.MyViewholder> {
    private Context contexts;
    private ArrayList<FriendsData> homelist;
    private OnChatFriendsItemClick itemSelectListener;
    public MyFriendsAdapter(Context context, ArrayList<FriendsData> subjectDataArrayList) {

        this.contexts = context;
        this.homelist = subjectDataArrayList;
    }


    @Override
    public MyViewholder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.item_my_friends_layout, viewGroup, false);
        return new MyViewholder(view);
    }


    @Override
    public void onBindViewHolder(final MyViewholder viewHolder, int i) {
        try {
            // getItemCount bounds i, and a null entry is skipped, so that row keeps what its
            // recycled holder last showed.
            final FriendsData data = homelist.get(i);
            if (data != null){
                // The first and last names are joined with one space; because this is string
                // concatenation, a null part shows as the text "null".
                viewHolder.tvName.setText(data.getName()+ " "+ data.getLname());
                viewHolder.tvLevel.setText(data.getLevel());
                viewHolder.tvPhone.setText(data.getPhone());
                // The avatar placeholder shows while the profile image loads.
                Glide.with(contexts).load(data.getProfile_image()).placeholder(R.drawable.avatar).into(viewHolder.ivProfile);
                // A new handler is attached on each bind, and it reads homelist and
                // getAdapterPosition when tapped, so it reports the row the holder shows at that
                // moment.
                viewHolder.tvChat.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (itemSelectListener != null) {
                            itemSelectListener.onChatFriendsItemClicked(view, homelist, viewHolder.getAdapterPosition());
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
        CardView itemView;
        TextView tvName;
        TextView tvLevel;
        TextView tvChat;
        TextView tvPhone;
        LinearLayout llAddFriends;
        CircleImageView ivProfile;

        /**
         * The views are looked up once per holder, so each bind only sets values and the chat
         * handler.
         */
        MyViewholder(View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.tv_name);
            tvLevel = itemView.findViewById(R.id.tv_level);
            tvChat = itemView.findViewById(R.id.tv_chat);
            tvPhone = itemView.findViewById(R.id.tv_phone);
            ivProfile = itemView.findViewById(R.id.iv_profile);
            itemView = ((CardView) itemView.findViewById(R.id.itemView));
        }
    }

    public void setOnclicked(OnChatFriendsItemClick itemViewPostListener) {
        this.itemSelectListener = itemViewPostListener;
    }

}
