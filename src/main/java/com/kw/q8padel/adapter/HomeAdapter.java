/*
 * Shows ground categories as rows with a title, subtitle and image loaded by Glide. When the app
 * language is Arabic, the image is mirrored horizontally. Taps on the row's root RelativeLayout go
 * to the listener set through setOnclicked, along with the full list and the tapped position. The
 * list is held by reference and there is no update method, so the caller must notify the adapter
 * after changing the list.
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

import com.bumptech.glide.Glide;
import com.kw.q8padel.R;
import com.kw.q8padel.listeners.OnHomeItemGroundClick;
import com.kw.q8padel.locale.LanguageHelper;
import com.kw.q8padel.network.response.GroundCategoriesData;

import java.util.ArrayList;

public class HomeAdapter extends RecyclerView.Adapter<HomeAdapter.MyViewholder> {
    private Context contexts;
    private ArrayList<GroundCategoriesData> homelist;
    private OnHomeItemGroundClick itemSelectListener;
    public HomeAdapter(Context context, ArrayList<GroundCategoriesData> subjectDataArrayList) {

        this.contexts = context;
        this.homelist = subjectDataArrayList;
    }


    @Override
    public MyViewholder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.item_home_layout, viewGroup, false);
        return new MyViewholder(view);
    }


    @Override
    public void onBindViewHolder(final MyViewholder viewHolder, int i) {

        // A null homelist never reaches this point, because getItemCount then reports zero rows
        // and nothing is bound.
        final GroundCategoriesData data = homelist.get(i);
        if (data != null){
            viewHolder.tvSubjectName.setText(data.getCategoryName());
            viewHolder.tvCount.setText(data.getCategorySubTitle());
            // Rotating 180 degrees around the Y axis mirrors the image left to right to suit
            // right-to-left Arabic layouts.
            if (LanguageHelper.isLanguageArabic(contexts)){
                viewHolder.ivSubject.setRotationY(180);
            }
            // Glide loads the image asynchronously and cancels any earlier load into the same
            // recycled ImageView.
            Glide.with(contexts).load(data.getCategoryImage()).into(viewHolder.ivSubject);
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
            tvSubjectName = ((TextView) itemView.findViewById(R.id.tv_game));
            tvCount = ((TextView) itemView.findViewById(R.id.tv_game_msg));
            ivSubject = ((ImageView) itemView.findViewById(R.id.iv_image));
            relativeLayout = (RelativeLayout) itemView.findViewById(R.id.itemView);

            // The click handler is attached once per holder rather than on each bind, and it reads
            // the position when tapped so it follows the row the holder currently shows.
            relativeLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (itemSelectListener != null) {
                        itemSelectListener.onHomeItemGroundClicked(view, homelist, getAdapterPosition());
                    }
                }
            });
        }
    }

    public void setOnclicked(OnHomeItemGroundClick itemViewPostListener) {
        this.itemSelectListener = itemViewPostListener;
    }
}
