/*
 * Shows GroundData entries as item_time_layout chips whose background reflects each entry's
 * isSelected flag: circular_corner_btn_bg when selected, circular_corner_border_btn_bg otherwise.
 * The adapter changes no selection itself, so a caller must update the entries and notify the
 * adapter to restyle the chips.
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

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.kw.q8padel.R;
import com.kw.q8padel.dto.GroundData;

import java.util.ArrayList;

public class TimeAdapter extends RecyclerView.Adapter<TimeAdapter.MyViewholder> {
    private ArrayList<GroundData> homelist;
    private Context contexts;

    public TimeAdapter(Context context, ArrayList<GroundData> subjectDataArrayList) {
        this.contexts = context;
        this.homelist = subjectDataArrayList;
    }

    @NonNull
    public MyViewholder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // attachToRoot is false; RecyclerView adds the chip itself.
        return new MyViewholder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_time_layout, viewGroup, false));
    }

    public void onBindViewHolder(@NonNull MyViewholder viewHolder, int i) {
        GroundData groundData = this.homelist.get(i);
        // A null entry keeps the recycled holder's previous background.
        if (groundData != null) {
            // Both branches set the background because a recycled holder may still carry the other
            // style.
            if (groundData.isSelected()) {
                viewHolder.tvSubjectName.setBackground(this.contexts.getResources().getDrawable(R.drawable.circular_corner_btn_bg));
            } else
                viewHolder.tvSubjectName.setBackground(this.contexts.getResources().getDrawable(R.drawable.circular_corner_border_btn_bg));

        }

    }

    public int getItemCount() {
        // A null list gives zero rows.
        return homelist != null ? homelist.size() : 0;
    }

    class MyViewholder extends RecyclerView.ViewHolder {
        LinearLayout llCounter;
        RelativeLayout relativeLayout;
        TextView tvSubjectName,tvCount;
        ImageView ivSubject;

        MyViewholder(View view) {
            super(view);
            tvSubjectName = view.findViewById(R.id.text_notifications);
        }
    }

}
