/*
 * Binds SoloGroundData entries into item_solo_list_item rows, each showing a booking date, a start
 * time, a player count with a "left" label, four marker views and a ground image loaded through
 * Glide. Every non-null row loads the remote image; there is no create/join switch. The caller's
 * list is stored as given, and an OnItemSoloGroundClick set through setOnclicked receives the list
 * and the row's current position on each tap.
 */
package com.kw.q8padel.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.kw.q8padel.R;
import com.kw.q8padel.custom.RoundedImageView;
import com.kw.q8padel.listeners.OnItemSoloGroundClick;
import com.kw.q8padel.network.response.SoloGroundData;

import java.util.ArrayList;

public class SoloListAdapter extends RecyclerView.Adapter<SoloListAdapter.MyViewholder> {
    /**
     * Source of Glide requests and of the strings, colours and drawables used while binding.
     */
    private Context contexts;
    /**
     * Stored as given, not copied; a null list shows no rows.
     */
    private ArrayList<SoloGroundData> homelist;
    /**
     * Stays null until setOnclicked is called; taps do nothing meanwhile.
     */
    private OnItemSoloGroundClick itemSelectListener;

    public SoloListAdapter(Context context, ArrayList<SoloGroundData> subjectDataArrayList) {
        this.contexts = context;
        this.homelist = subjectDataArrayList;
    }

    @NonNull
    public MyViewholder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // attachToRoot is false because RecyclerView attaches the row; the parent only supplies
        // layout params.
        return new MyViewholder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_solo_list_item, viewGroup, false));
    }

    public void onBindViewHolder(@NonNull MyViewholder viewHolder, int i) {
        SoloGroundData soloGroundData = this.homelist.get(i);
        // For a null entry nothing is rebound, so the recycled holder keeps its previous date,
        // time, markers and image.
        if (soloGroundData != null) {
            viewHolder.tvDate.setText(soloGroundData.getBooking_date());
            viewHolder.tvTime.setText(soloGroundData.getStart_time());
            // getLeftPlayer must be non-null: the concatenation would accept null, but the equals
            // calls below would not. For example, "2" shows as "2", a space, then the
            // R.string.left text.
            viewHolder.tvLeft.setText(soloGroundData.getLeftPlayer() + " " + this.contexts.getResources().getString(R.string.left));
            // The count is compared as a string, so only "0" to "4" match. The number of grey
            // markers is 4 minus the count: "0" greys all four, and "4" greys none.
            if(soloGroundData.getLeftPlayer().equals("4")){
                // The bordered drawable marks the non-grey markers. Each branch sets all four
                // views, so for these five values nothing carries over from a reused holder.
                viewHolder.view1.setBackgroundDrawable(contexts.getResources().getDrawable(R.drawable.rectangle_gray_border_bg));
                viewHolder.view2.setBackgroundDrawable(contexts.getResources().getDrawable(R.drawable.rectangle_gray_border_bg));
                viewHolder.view3.setBackgroundDrawable(contexts.getResources().getDrawable(R.drawable.rectangle_gray_border_bg));
                viewHolder.view4.setBackgroundDrawable(contexts.getResources().getDrawable(R.drawable.rectangle_gray_border_bg));

            } else if(soloGroundData.getLeftPlayer().equals("3")){
                viewHolder.view1.setBackgroundColor(contexts.getResources().getColor(R.color.gray_dd_dd_dd));
                viewHolder.view2.setBackgroundDrawable(contexts.getResources().getDrawable(R.drawable.rectangle_gray_border_bg));
                viewHolder.view3.setBackgroundDrawable(contexts.getResources().getDrawable(R.drawable.rectangle_gray_border_bg));
                viewHolder.view4.setBackgroundDrawable(contexts.getResources().getDrawable(R.drawable.rectangle_gray_border_bg));

            } else if(soloGroundData.getLeftPlayer().equals("2")){
                viewHolder.view1.setBackgroundColor(contexts.getResources().getColor(R.color.gray_dd_dd_dd));
                viewHolder.view2.setBackgroundColor(contexts.getResources().getColor(R.color.gray_dd_dd_dd));
                viewHolder.view3.setBackgroundDrawable(contexts.getResources().getDrawable(R.drawable.rectangle_gray_border_bg));
                viewHolder.view4.setBackgroundDrawable(contexts.getResources().getDrawable(R.drawable.rectangle_gray_border_bg));

            }
            else if(soloGroundData.getLeftPlayer().equals("1")){
                viewHolder.view1.setBackgroundColor(contexts.getResources().getColor(R.color.gray_dd_dd_dd));
                viewHolder.view2.setBackgroundColor(contexts.getResources().getColor(R.color.gray_dd_dd_dd));
                viewHolder.view3.setBackgroundColor(contexts.getResources().getColor(R.color.gray_dd_dd_dd));
                viewHolder.view4.setBackgroundDrawable(contexts.getResources().getDrawable(R.drawable.rectangle_gray_border_bg));

            } else if (soloGroundData.getLeftPlayer().equals("0")) {
                // With "0" every marker is grey and no drawable is used.
                viewHolder.view1.setBackgroundColor(contexts.getResources().getColor(R.color.gray_dd_dd_dd));
                viewHolder.view2.setBackgroundColor(contexts.getResources().getColor(R.color.gray_dd_dd_dd));
                viewHolder.view3.setBackgroundColor(contexts.getResources().getColor(R.color.gray_dd_dd_dd));
                viewHolder.view4.setBackgroundColor(contexts.getResources().getColor(R.color.gray_dd_dd_dd));
            }

            // Runs for every non-null entry. ic_ground shows until the load finishes, and a new
            // load into the same view supersedes one still pending from an earlier row.
            Glide.with(contexts).load(soloGroundData.getGroundImage())
                    .placeholder(R.drawable.ic_ground)
                    .into(viewHolder.ivGround);

        }

    }

    public int getItemCount() {
        // Zero rows when no list was given.
        return homelist != null ? homelist.size() : 0;
    }

    /**
     * An inner class, so the click handler reads the adapter's current listener and list.
     */
    class MyViewholder extends RecyclerView.ViewHolder {
        LinearLayout llCreate, llJoin;
        TextView tvDate, tvTime, tvLeft, tvJoin;
        RoundedImageView ivGround;
        View view1, view2, view3, view4;

        MyViewholder(View view) {
            super(view);
            llCreate = view.findViewById(R.id.ll_create);
            llJoin = view.findViewById(R.id.ll_join_us);

            tvDate = view.findViewById(R.id.tv_date);
            tvTime = view.findViewById(R.id.tv_time);
            tvLeft = view.findViewById(R.id.tv_left);
            tvJoin = view.findViewById(R.id.tv_join);
            ivGround = view.findViewById(R.id.iv_ground);
            view1 = view.findViewById(R.id.view_one);
            view2 = view.findViewById(R.id.view_two);
            view3 = view.findViewById(R.id.view_three);
            view4 = view.findViewById(R.id.view_four);
            // Set once per holder; the position comes from getAdapterPosition at tap time, so it
            // follows the row the holder now displays.
            view.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    if (itemSelectListener != null) {
                        itemSelectListener.onItemSoloGroundClicked(view, homelist, getAdapterPosition());
                    }
                }
            });
        }
    }

    /**
     * Overwrites any earlier listener; null stops clicks from being reported.
     */
    public void setOnclicked(OnItemSoloGroundClick itemViewPostListener) {
        this.itemSelectListener = itemViewPostListener;
    }
}
