/*
 * Shows one row per GroundData entry from item_date_layout, painting the row's ll_view background
 * btn_color when the entry is selected and white otherwise. It sets no text and handles no clicks.
 * Selection changes made elsewhere therefore appear only after the owner notifies the adapter. The
 * list is held by reference, and a null list shows no rows.
 */
package com.kw.q8padel.adapter;

import android.annotation.SuppressLint;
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

public class DateAdapter extends RecyclerView.Adapter<DateAdapter.MyViewholder> {
    private Context contexts;
    private ArrayList<GroundData> homelist;


    /**
     * The list is read when the RecyclerView first lays out, so the constructor sends no
     * notification.
     */
    public DateAdapter(Context context, ArrayList<GroundData> subjectDataArrayList) {
        this.contexts = context;
        this.homelist = subjectDataArrayList;


    }

    @Override
    public MyViewholder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_date_layout, viewGroup, false);
        return new MyViewholder(view);
    }

    @SuppressLint("RecyclerView")
    @Override
    public void onBindViewHolder(final MyViewholder viewHolder, final int i) {
        GroundData data = homelist.get(i);
        // A null entry skips painting, so a recycled row keeps the background from its previous
        // bind.
        if (data != null) {

            if (data.isSelected()) {
                viewHolder.llView.setBackgroundColor(contexts.getResources().getColor(R.color.btn_color));
            } else {
                viewHolder.llView.setBackgroundColor(contexts.getResources().getColor(R.color.white));
            }
        }


    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return homelist != null ? homelist.size() : 0;
    }


    class MyViewholder extends RecyclerView.ViewHolder {
        ImageView ivSubject;
        RelativeLayout relativeLayout;
        LinearLayout llCounter;
        LinearLayout llView;
        TextView tvCount;
        TextView tvSubjectName;

        MyViewholder(View itemView) {
            super(itemView);
            llView = itemView.findViewById(R.id.ll_view);

        }
    }
}
