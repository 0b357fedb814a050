/*
 * Lists grounds with name, address, rating, logo, favourite icon and a horizontal strip of
 * categories. Solo grounds also get a row of four player slots and a count of places left.
 * Availability decides the status text and colour and whether the book button works. A tap on book
 * reports the list and the row's current adapter position to the OnItemGroundClick set through
 * setOnclicked. The location icon opens the ground's location string as a URI through an
 * ACTION_VIEW intent, started on the MainActivity the adapter was built with. The list is held by
 * reference, and no method here replaces it.
 */
package com.kw.q8padel.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatRatingBar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.kw.q8padel.MainActivity;
import com.kw.q8padel.R;
import com.kw.q8padel.listeners.OnItemGroundClick;
import com.kw.q8padel.network.response.GroundItemData;

import java.util.ArrayList;

public class GroundAdapter extends RecyclerView.Adapter<GroundAdapter.MyViewholder> {
    private Context contexts;
    private ArrayList<GroundItemData> groundItemDataArrayList;
    private OnItemGroundClick itemSelectListener;


    public GroundAdapter(Context context, ArrayList<GroundItemData> groundItemDataArrayList) {
        this.contexts = context;
        this.groundItemDataArrayList = groundItemDataArrayList;

    }

    @Override
    public MyViewholder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_ground_layout, viewGroup, false);
        return new MyViewholder(view);
    }

    @Override
    public void onBindViewHolder(final MyViewholder viewHolder, final int i) {
        // Unlike the other adapters in this package, binding has no try/catch, so any exception
        // below propagates out of onBindViewHolder.
        final GroundItemData data = groundItemDataArrayList.get(i);
        if (data != null) {
            viewHolder.tvName.setText(data.getGroundName());

            if (data.isAvailable()) {
                viewHolder.tvStatus.setText(contexts.getResources().getString(R.string.available));
                viewHolder.tvStatus.setTextColor(contexts.getResources().getColor(R.color.green_color));
                viewHolder.btnBook.setEnabled(true);
                viewHolder.btnBook.setAlpha(1.0f);

                // getAdapterPosition is read at tap time, so the reported index follows later
                // insertions and removals; it is RecyclerView.NO_POSITION (-1) while the row is
                // being removed.
                viewHolder.btnBook.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (itemSelectListener != null) {
                            itemSelectListener.onGroundItemClicked(v, groundItemDataArrayList, viewHolder.getAdapterPosition());
                        }
                    }
                });

            } else {
                viewHolder.tvStatus.setText(contexts.getResources().getString(R.string.busy));
                viewHolder.tvStatus.setTextColor(contexts.getResources().getColor(R.color.brown_color));
                // A listener set by an earlier available bind is not removed; setEnabled(false) is
                // what stops taps on a busy row.
                viewHolder.btnBook.setEnabled(false);
                viewHolder.btnBook.setAlpha(0.5f);
            }

            // getGroundRating must be a numeric string: "4.5" gives 4.5 stars and the same text
            // beside them. Null throws NullPointerException, and non-numeric text throws
            // NumberFormatException.
            viewHolder.ratingBar.setRating(Float.parseFloat(data.getGroundRating()));
            viewHolder.tvRating.setText(data.getGroundRating());
            viewHolder.tvAddress.setText(data.getGroundAddress());
            // Glide loads the logo asynchronously into ivLogo and cancels any request still
            // pending for this recycled view.
            Glide.with(contexts).load(data.getGroundImage()).into(viewHolder.ivLogo);

            if (data.isWishListed()) {
                viewHolder.ivWish.setImageDrawable(contexts.getResources().getDrawable(R.drawable.ic_favorite));

            } else {
                viewHolder.ivWish.setImageDrawable(contexts.getResources().getDrawable(R.drawable.ic_unfavorite));

            }
            // Solo grounds swap the status text for the slot row; tvStatus is hidden but has still
            // been filled above.
            if (data.isSoloGround()) {
                viewHolder.llSoloView.setVisibility(View.VISIBLE);
                viewHolder.tvStatus.setVisibility(View.GONE);
                // Example: leftPlayer "2" shows "2", a space, then the left string.
                viewHolder.tvAvialableCount.setText(data.getLeftPlayer() + " " +
                        contexts.getResources().getString(R.string.left));


                // Slots fill from the first view: "4" leaves all four bordered, and each lower
                // count turns one more view gray, down to "0" with all four gray. A value outside
                // "0" to "4" changes no slot, so a recycled row keeps its old slot backgrounds. A
                // null value throws NullPointerException here.
                if (data.getLeftPlayer().equals("4")) {
                    viewHolder.view1.setBackgroundDrawable(contexts.getResources().getDrawable(R.drawable.rectangle_gray_border_bg));
                    viewHolder.view2.setBackgroundDrawable(contexts.getResources().getDrawable(R.drawable.rectangle_gray_border_bg));
                    viewHolder.view3.setBackgroundDrawable(contexts.getResources().getDrawable(R.drawable.rectangle_gray_border_bg));
                    viewHolder.view4.setBackgroundDrawable(contexts.getResources().getDrawable(R.drawable.rectangle_gray_border_bg));

                } else if (data.getLeftPlayer().equals("3")) {
                    viewHolder.view1.setBackgroundColor(contexts.getResources().getColor(R.color.gray_dd_dd_dd));
                    viewHolder.view2.setBackgroundDrawable(contexts.getResources().getDrawable(R.drawable.rectangle_gray_border_bg));
                    viewHolder.view3.setBackgroundDrawable(contexts.getResources().getDrawable(R.drawable.rectangle_gray_border_bg));
                    viewHolder.view4.setBackgroundDrawable(contexts.getResources().getDrawable(R.drawable.rectangle_gray_border_bg));

                } else if (data.getLeftPlayer().equals("2")) {
                    viewHolder.view1.setBackgroundColor(contexts.getResources().getColor(R.color.gray_dd_dd_dd));
                    viewHolder.view2.setBackgroundColor(contexts.getResources().getColor(R.color.gray_dd_dd_dd));

                    viewHolder.view3.setBackgroundDrawable(contexts.getResources().getDrawable(R.drawable.rectangle_gray_border_bg));
                    viewHolder.view4.setBackgroundDrawable(contexts.getResources().getDrawable(R.drawable.rectangle_gray_border_bg));

                } else if (data.getLeftPlayer().equals("1")) {
                    viewHolder.view1.setBackgroundColor(contexts.getResources().getColor(R.color.gray_dd_dd_dd));
                    viewHolder.view2.setBackgroundColor(contexts.getResources().getColor(R.color.gray_dd_dd_dd));
                    viewHolder.view3.setBackgroundColor(contexts.getResources().getColor(R.color.gray_dd_dd_dd));
                    viewHolder.view4.setBackgroundDrawable(contexts.getResources().getDrawable(R.drawable.rectangle_gray_border_bg));

                } else if (data.getLeftPlayer().equals("0")) {
                    viewHolder.view1.setBackgroundColor(contexts.getResources().getColor(R.color.gray_dd_dd_dd));
                    viewHolder.view2.setBackgroundColor(contexts.getResources().getColor(R.color.gray_dd_dd_dd));
                    viewHolder.view3.setBackgroundColor(contexts.getResources().getColor(R.color.gray_dd_dd_dd));
                    viewHolder.view4.setBackgroundColor(contexts.getResources().getColor(R.color.gray_dd_dd_dd));
                }


            } else {
                // Hiding llSoloView keeps any slot backgrounds left over from a recycled solo row
                // out of sight.
                viewHolder.llSoloView.setVisibility(View.GONE);
                viewHolder.tvStatus.setVisibility(View.VISIBLE);
            }

            // A new layout manager and a new GroundCategoryAdapter are built on every bind with
            // non-null data. The strip therefore always shows this ground's getCategoryList, at
            // the cost of rebuilding it each time a row is bound.
            viewHolder.rvCategories.setLayoutManager(new LinearLayoutManager(contexts, RecyclerView.HORIZONTAL, false));

            GroundCategoryAdapter groundCategoryAdapter = new GroundCategoryAdapter(contexts, data.getCategoryList());
            viewHolder.rvCategories.setAdapter(groundCategoryAdapter);



            viewHolder.ivLocation.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The cast assumes the adapter was created with a MainActivity context. Any
                    // other Context type throws ClassCastException when the icon is tapped, and
                    // the null check covers only a null context.
                    MainActivity activity = (MainActivity) contexts;
                    if (activity != null) {
                        // Uri.parse does not validate the string, so whatever getLocation returns
                        // becomes the intent data; if no installed app handles that URI,
                        // startActivity throws ActivityNotFoundException.
                        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(data.getLocation())));
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return groundItemDataArrayList != null ? groundItemDataArrayList.size() : 0;
    }

    public void setOnclicked(OnItemGroundClick itemViewPostListener) {
        this.itemSelectListener = itemViewPostListener;
    }


    /**
     * Caches the row's views from item_ground_layout by id; view1 to view4 are the four slot views
     * painted in the solo branch.
     */
    class MyViewholder extends RecyclerView.ViewHolder {
        ImageView ivLogo;
        ImageView ivLocation;
        ImageView ivWish;
        TextView tvName;
        TextView tvAddress;
        TextView tvRating;
        TextView tvStatus;
        RelativeLayout relativeLayout;
        LinearLayout llSoloView;
        View view1, view2, view3, view4;
        TextView tvAvialableCount;
        Button btnBook;
        AppCompatRatingBar ratingBar;
        RecyclerView rvCategories;


        MyViewholder(View itemView) {
            super(itemView);
            ivLogo = itemView.findViewById(R.id.iv_logo);
            ivLocation = itemView.findViewById(R.id.iv_location);
            ivWish = itemView.findViewById(R.id.iv_wish);
            tvName = itemView.findViewById(R.id.tv_name);
            tvAddress = itemView.findViewById(R.id.tv_address);
            tvRating = itemView.findViewById(R.id.tv_rating);
            tvStatus = itemView.findViewById(R.id.tv_status);
            llSoloView = itemView.findViewById(R.id.ll_solo_view);
            view1 = itemView.findViewById(R.id.view_one);
            view2 = itemView.findViewById(R.id.view_two);
            view3 = itemView.findViewById(R.id.view_three);
            view4 = itemView.findViewById(R.id.view_four);
            tvAvialableCount = itemView.findViewById(R.id.tv_available);
            btnBook = itemView.findViewById(R.id.btn_book);
            ratingBar = itemView.findViewById(R.id.rb_rating);
            rvCategories = itemView.findViewById(R.id.rv_categories);

        }
    }
}
