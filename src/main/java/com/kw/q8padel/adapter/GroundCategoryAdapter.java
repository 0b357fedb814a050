/*
 * Shows a list of plain strings in a RecyclerView, one row per string, each inflated from the
 * ground-category item layout with the string written into its name text view. The adapter keeps
 * the caller's list reference, so later edits to that list appear only after the caller notifies
 * the adapter.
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

import java.util.ArrayList;

public class GroundCategoryAdapter extends RecyclerView.Adapter<GroundCategoryAdapter.MyViewholder> {
    private Context contexts;
    private ArrayList<String> homelist;
    /**
     * Stores the given list without copying it; a null list is accepted and getItemCount then
     * reports zero rows.
     */
    public GroundCategoryAdapter(Context context, ArrayList<String> subjectDataArrayList) {

        this.contexts = context;
        this.homelist = subjectDataArrayList;
    }


    @Override
    public MyViewholder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.item_ground_category_layout, viewGroup, false);
        return new MyViewholder(view);
    }


    @Override
    public void onBindViewHolder(final MyViewholder viewHolder, int i) {

        // RecyclerView only asks for positions below getItemCount, so i is always a valid index
        // here.
        final String data = homelist.get(i);

        viewHolder.tvSubjectName.setText(data);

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
            // Only the name view is looked up, since it is the only view that binding writes to.
            tvSubjectName = ((TextView) itemView.findViewById(R.id.tv_name));
        }
    }

}
