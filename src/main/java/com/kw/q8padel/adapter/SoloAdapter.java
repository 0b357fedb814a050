/*
 * Binds a list of SoloGroundData entries into item_solo_ground rows, each showing a booking date,
 * a start time, a player count with a "left" label, four marker views and a ground picture. For
 * each row, isCreateGame picks one of two panels: the create panel with a fixed drawable, or the
 * join panel with an image loaded through Glide. The caller builds the adapter with a context and
 * its own list, which is stored as given rather than copied, and may register an
 * OnItemSoloGroundClick through setOnclicked. A tap on any row passes the whole list and that
 * row's current adapter position to the listener.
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

public class SoloAdapter extends RecyclerView.Adapter<SoloAdapter.MyViewholder> {
    /**
     * Backing list; row positions index straight into it, and a null list shows no rows.
     */
    private ArrayList<SoloGroundData> homelist;
    /**
     * Used for Glide requests and for looking up strings, colours and drawables during binding.
     */
    private Context contexts;
    /**
     * Null until setOnclicked is called; taps are ignored while it is null.
     */
    private OnItemSoloGroundClick itemSelectListener;

    public SoloAdapter(Context context, ArrayList<SoloGroundData> subjectDataArrayList) {
        this.contexts = context;
        this.homelist = subjectDataArrayList;
    }

    @NonNull
    public MyViewholder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // The parent supplies layout params, and attachToRoot is false because RecyclerView adds
        // the row itself.
        return new MyViewholder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_solo_ground, viewGroup, false));
    }

    public void onBindViewHolder(@NonNull MyViewholder viewHolder, int i) {
        // The item is read at the position RecyclerView passes, which must lie within homelist.
        SoloGroundData soloGroundData = this.homelist.get(i);
        // A null entry leaves the holder exactly as its last binding left it.
        if (soloGroundData != null) {
            viewHolder.tvDate.setText(soloGroundData.getBooking_date());
            viewHolder.tvTime.setText(soloGroundData.getStart_time());
            // Both panels' visibility is set in each branch because holders are recycled and may
            // arrive showing the other panel.
            if (soloGroundData.isCreateGame()) {
                viewHolder.llCreate.setVisibility(View.VISIBLE);
                viewHolder.llJoin.setVisibility(View.GONE);
                viewHolder.tvAvailable.setText("No Solo Games Available");
                // Cancels a join row's pending load, which would otherwise replace this picture.
                Glide.with(contexts).clear(viewHolder.ivGround);
                viewHolder.ivGround.setImageDrawable(contexts.getResources().getDrawable(R.drawable.create_solo));

            } else {
                viewHolder.llCreate.setVisibility(View.GONE);
                viewHolder.llJoin.setVisibility(View.VISIBLE);
                viewHolder.tvAvailable.setText(contexts.getResources().getString(R.string.available));
                // Glide shows ic_ground until the image arrives, and loading into the view
                // replaces any request still pending for it from an earlier row.
                Glide.with(contexts).load(soloGroundData.getGroundImage())
                        .placeholder(R.drawable.ic_ground)
                        .into(viewHolder.ivGround);

            }
            // getLeftPlayer is compared as a string, so only "0" to "4" pick a marker pattern. The
            // number of grey markers is 4 minus the count. For example, "2" greys view1 and view2
            // and leaves view3 and view4 with the bordered drawable.
            viewHolder.tvLeft.setText(soloGroundData.getLeftPlayer() + " " + contexts.getResources().getString(R.string.left));
            // equals is called on getLeftPlayer, so it must be non-null here; the concatenation
            // above would accept null, but this call would not.
            if(soloGroundData.getLeftPlayer().equals("4")){
                // Non-grey markers get the bordered drawable, and grey ones get a plain colour.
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
                viewHolder.view1.setBackgroundColor(contexts.getResources().getColor(R.color.gray_dd_dd_dd));
                viewHolder.view2.setBackgroundColor(contexts.getResources().getColor(R.color.gray_dd_dd_dd));
                viewHolder.view3.setBackgroundColor(contexts.getResources().getColor(R.color.gray_dd_dd_dd));
                viewHolder.view4.setBackgroundColor(contexts.getResources().getColor(R.color.gray_dd_dd_dd));
            }
        }

    }

    public int getItemCount() {
        return homelist != null ? homelist.size() : 0;
    }

    /**
     * An inner class, so the click handler can read the adapter's current listener and list.
     */
    class MyViewholder extends RecyclerView.ViewHolder {
        LinearLayout llCreate,llJoin;
        TextView tvDate,tvTime,tvAvailable,tvLeft,tvJoin;
        RoundedImageView ivGround;
        View view1,view2,view3,view4;

        MyViewholder(View view) {
            super(view);
            llCreate = view.findViewById(R.id.ll_create);
            llJoin = view.findViewById(R.id.ll_join_us);

            tvDate = view.findViewById(R.id.tv_date);
            tvAvailable = view.findViewById(R.id.tv_available);
            tvTime = view.findViewById(R.id.tv_time);
            tvLeft = view.findViewById(R.id.tv_left);
            tvJoin = view.findViewById(R.id.tv_join);
            ivGround = view.findViewById(R.id.iv_ground);
            view1 = view.findViewById(R.id.view_one);
            view2 = view.findViewById(R.id.view_two);
            view3 = view.findViewById(R.id.view_three);
            view4 = view.findViewById(R.id.view_four);
            // Registered once per holder; getAdapterPosition is read at tap time, so a recycled
            // holder reports the row it now shows.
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
     * Replaces any earlier listener; passing null turns clicks off.
     */
    public void setOnclicked(OnItemSoloGroundClick itemViewPostListener) {
        this.itemSelectListener = itemViewPostListener;
    }
}
