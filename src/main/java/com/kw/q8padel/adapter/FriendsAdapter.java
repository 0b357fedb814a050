/*
 * Lists players with name, level and profile picture, and drives each row's friend action from the
 * request_status string. "requested" dims and disables the add control, shows request_sent and a
 * cross icon whose tap reports "requestCancel". "friend" dims and disables the control and shows
 * the friend text. Any other status leaves the control enabled with add_friend text, and a tap on
 * it reports "requestSend". Each report goes to the OnFriendItemClick set through setOnclicked,
 * with the whole list, the bind-time position and the action string. updateList replaces the list
 * and redraws all rows.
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

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.kw.q8padel.R;
import com.kw.q8padel.listeners.OnFriendItemClick;
import com.kw.q8padel.network.response.FriendsData;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

public class FriendsAdapter extends RecyclerView.Adapter<FriendsAdapter.MyViewholder> {
    private Context contexts;
    private ArrayList<FriendsData> homelist;
    private OnFriendItemClick itemSelectListener;


    public FriendsAdapter(Context context, ArrayList<FriendsData> subjectDataArrayList) {
        this.contexts = context;
        this.homelist = subjectDataArrayList;

    }

    public void updateList(ArrayList<FriendsData> list) {
        homelist = list;
        notifyDataSetChanged();
    }

    @Override
    public MyViewholder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_friends_layout, viewGroup, false);
        return new MyViewholder(view);
    }

    @SuppressLint("RecyclerView")
    @Override
    public void onBindViewHolder(final MyViewholder viewHolder, final int i) {
        // Exceptions are caught and printed. A null request_status, for one, throws at the equals
        // call after name, level and picture are set, and leaves the friend controls as a previous
        // bind left them.
        try {
            FriendsData data = homelist.get(i);

            if (data != null) {
                // A recycled row must not keep the cancel action of a pending request.
                viewHolder.ivCancel.setOnClickListener(null);
                viewHolder.ivCancel.setClickable(false);
                viewHolder.tvName.setText(data.getName() + " " + data.getLname());
                viewHolder.tvLevel.setText(data.getLevel());
                Glide.with(contexts).load(data.getProfile_image()).placeholder(R.drawable.avatar).error(R.drawable.avatar).into(viewHolder.ivProfile);

                // Statuses are compared exactly and case-sensitively, so "Requested" falls through
                // to the add-friend branch.
                if (data.getRequest_status().equals("requested")) {
                    viewHolder.llAddFriends.setAlpha(0.5f);
                    viewHolder.tvFriendsText.setText(contexts.getResources().getString(R.string.request_sent));
                    viewHolder.llAddFriends.setEnabled(false);
                    viewHolder.ivCancel.setImageResource(R.drawable.cross);
                    viewHolder.ivCancel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (itemSelectListener != null) {
                                // i is the position at bind time; if rows are inserted or removed
                                // without a rebind, this reports the index the row had when it was
                                // bound.
                                itemSelectListener.onFriendItemClicked(v, homelist, i, "requestCancel");
                            }
                        }
                    });

                } else if (data.getRequest_status().equals("friend")) {
                    viewHolder.llAddFriends.setAlpha(0.5f);
                    viewHolder.tvFriendsText.setText(contexts.getResources().getString(R.string.friend));
                    viewHolder.llAddFriends.setEnabled(false);
                    // No listener is set on ivCancel here, so after the reset above, a friend
                    // row's icon does nothing when tapped.
                    viewHolder.ivCancel.setImageResource(R.drawable.user_add);
                } else {
                    viewHolder.llAddFriends.setAlpha(1.0f);
                    viewHolder.tvFriendsText.setText(contexts.getResources().getString(R.string.add_friend));
                    viewHolder.llAddFriends.setEnabled(true);
                    viewHolder.ivCancel.setImageResource(R.drawable.user_add);
                    // Only this branch attaches a listener to llAddFriends; the two dimmed
                    // branches disable the view instead.
                    viewHolder.llAddFriends.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (itemSelectListener != null) {
                                itemSelectListener.onFriendItemClicked(v, homelist, i, "requestSend");
                            }
                        }
                    });
                }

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

    public void setOnclicked(OnFriendItemClick itemViewPostListener) {
        this.itemSelectListener = itemViewPostListener;
    }


    /**
     * Holds the row's views, found by id in item_friends_layout; ivCancel serves both as the
     * cancel button for a pending request and as the add-friend status icon.
     */
    class MyViewholder extends RecyclerView.ViewHolder {
        CardView itemView;
        TextView tvName;
        TextView tvLevel;
        CircleImageView ivProfile;
        LinearLayout llAddFriends;
        TextView tvFriendsText;
        private ImageView ivCancel;

        MyViewholder(View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.tv_name);
            tvLevel = itemView.findViewById(R.id.tv_level);
            ivProfile = itemView.findViewById(R.id.iv_profile);
            llAddFriends = itemView.findViewById(R.id.ll_add_friends);
            tvFriendsText = itemView.findViewById(R.id.tv_friends_text);
            ivCancel = itemView.findViewById(R.id.iv_cancel);
            CardView cardView = itemView.findViewById(R.id.itemView);

        }
    }
}
