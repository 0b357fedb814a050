/*
 * Renders leaderboard rows with a name, a rank followed by " -", a points label, and a round
 * profile image loaded by Glide with the avatar drawable as fallback. updateList swaps the backing
 * list and redraws all rows. Exceptions while binding are caught and printed, so one bad entry
 * does not stop the list from showing.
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
import com.kw.q8padel.listeners.OnFriendItemClick;
import com.kw.q8padel.network.response.LeaderBoardData;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

public class LeaderBoardAdapter extends RecyclerView.Adapter<LeaderBoardAdapter.MyViewholder> {
    private Context contexts;
    private ArrayList<LeaderBoardData> homelist;
    private OnFriendItemClick itemSelectListener;
    public LeaderBoardAdapter(Context context, ArrayList<LeaderBoardData> subjectDataArrayList) {

        this.contexts = context;
        this.homelist = subjectDataArrayList;
    }

    /**
     * Replaces the reference and rebinds every visible row, because no details of the change are
     * passed on.
     */
    public void updateList(ArrayList<LeaderBoardData> list) {
        this.homelist = list;
        notifyDataSetChanged();}

    @Override
    public MyViewholder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.item_leaderboard, viewGroup, false);
        return new MyViewholder(view);
    }


    @Override
    public void onBindViewHolder(final MyViewholder viewHolder, int i) {
        try {
            // getItemCount bounds i, and a null entry is skipped, so that row keeps what its
            // recycled holder last showed.
            final LeaderBoardData data = homelist.get(i);
            if (data != null){
                viewHolder.tvName.setText(data.getName());
                // String concatenation builds the label, so a rank of 3 becomes "3 -".
                viewHolder.tvLevel.setText(data.getRank()+" -");
                viewHolder.tvPts.setText(data.getLabel());
                // The avatar drawable shows while the image loads and again if the load fails.
                Glide.with(contexts).load(data.getProfile()).placeholder(R.drawable.avatar).error(R.drawable.avatar).into(viewHolder.ivProfile);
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
        TextView tvPts;
        LinearLayout llAddFriends;
        CircleImageView ivProfile;

        /**
         * The views are looked up once per holder, so each bind only sets text and starts an image
         * load.
         */
        MyViewholder(View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.tv_name);
            tvLevel = itemView.findViewById(R.id.tv_rank);
            ivProfile = itemView.findViewById(R.id.iv_profile);
            tvPts = itemView.findViewById(R.id.tv_pts);
            itemView = ((CardView) itemView.findViewById(R.id.itemView));
        }
    }

    public void setOnclicked(OnFriendItemClick itemViewPostListener) {
        this.itemSelectListener = itemViewPostListener;
    }

}
