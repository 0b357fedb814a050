/*
 * Draws month rows whose only per-item change is the background of the text view: entries flagged
 * selected get a rounded drawable and the others get a transparent colour. Selection lives in each
 * GroundData entry owned by the caller, so moving the highlight means changing isSelected on the
 * entries and then notifying the adapter.
 */
package com.kw.q8padel.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.kw.q8padel.R;
import com.kw.q8padel.dto.GroundData;

import java.util.ArrayList;

public class MonthAdapter extends RecyclerView.Adapter<MonthAdapter.MyViewholder> {
    private Context contexts;
    private ArrayList<GroundData> homelist;
    public MonthAdapter(Context context, ArrayList<GroundData> subjectDataArrayList) {

        this.contexts = context;
        this.homelist = subjectDataArrayList;
    }


    @Override
    public MyViewholder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.item_month_layout, viewGroup, false);
        return new MyViewholder(view);
    }


    @Override
    public void onBindViewHolder(MyViewholder viewHolder, int i) {
        // A null entry is skipped, so that row keeps the background its recycled holder last had.
        final GroundData data = homelist.get(i);
        if (data != null){
            // Both branches set the background, so a recycled holder never carries a highlight
            // from a different month.
            if (data.isSelected()){
                viewHolder.tvSubjectName.setBackground(contexts.getResources().getDrawable(R.drawable.circular_corner_base_bg_radius_thirty_one));
            }else {

                // Setting a colour replaces any drawable that the selected branch set earlier on
                // this view.
                viewHolder.tvSubjectName.setBackgroundColor(contexts.getResources().getColor(R.color.transparent));
            }
        }
    }

    @Override
    public int getItemCount() {
        return (homelist != null) ? homelist.size() : 0;
    }


    class MyViewholder extends RecyclerView.ViewHolder  {
        TextView tvSubjectName;
        ImageView ivSubject;
        TextView tvCount;
        RelativeLayout relativeLayout;
        LinearLayout llCounter;

        MyViewholder(View itemView) {
            super(itemView);
            tvSubjectName = ((TextView) itemView.findViewById(R.id.text_notifications));
        }
    }

}
