/*
 * Supplies RecyclerView rows from a list of HomeData, inflating item_solo_court_ground for each
 * one. The holder looks up a title text, a message text and an image. The list is stored as given,
 * and a null list yields no rows.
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
import com.kw.q8padel.dto.HomeData;
import com.kw.q8padel.listeners.OnHomeItemGroundClick;

import java.util.ArrayList;

public class SoloGroundAdapter extends RecyclerView.Adapter<SoloGroundAdapter.MyViewholder> {
    private ArrayList<HomeData> homelist;
    private Context contexts;
    private OnHomeItemGroundClick itemSelectListener;

    /**
     * Keeps the caller's list and context as given.
     */
    public SoloGroundAdapter(Context context, ArrayList<HomeData> subjectDataArrayList) {
        this.contexts = context;
        this.homelist = subjectDataArrayList;
    }

    @NonNull
    public MyViewholder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // attachToRoot is false because RecyclerView attaches the row; the parent only supplies
        // layout params.
        return new MyViewholder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_solo_court_ground, viewGroup, false));
    }

    public void onBindViewHolder(@NonNull MyViewholder viewHolder, int i) {
        // The position passed in must lie within homelist.
        HomeData homeData = this.homelist.get(i);
    }

    public int getItemCount() {
        // A null list counts as zero rows.
        return homelist != null ? homelist.size() : 0;
    }

    class MyViewholder extends RecyclerView.ViewHolder {
        LinearLayout llCounter;
        RelativeLayout relativeLayout;
        TextView tvSubjectName,tvCount;
        ImageView ivSubject;

        MyViewholder(View view) {
            super(view);
            tvSubjectName = view.findViewById(R.id.tv_game);
            tvCount = view.findViewById(R.id.tv_game_msg);
            ivSubject = view.findViewById(R.id.iv_image);
        }
    }

    /**
     * Replaces any earlier listener.
     */
    public void setOnclicked(OnHomeItemGroundClick itemViewPostListener) {
        this.itemSelectListener = itemViewPostListener;
    }
}
