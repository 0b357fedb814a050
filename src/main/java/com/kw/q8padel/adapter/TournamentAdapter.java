/*
 * Binds TournamentData entries into item_reservation rows showing a ground title and address, a
 * booking date, a time slot and a QR image. Title and address come from the Arabic fields when
 * LanguageHelper reports Arabic, and from the default ones otherwise. Glide fetches the QR image
 * from getQrcodeimg without a placeholder.
 */
package com.kw.q8padel.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.kw.q8padel.R;
import com.kw.q8padel.listeners.OnHomeItemGroundClick;
import com.kw.q8padel.locale.LanguageHelper;
import com.kw.q8padel.network.response.TournamentData;

import java.util.ArrayList;

public class TournamentAdapter extends RecyclerView.Adapter<TournamentAdapter.MyViewholder> {
    /**
     * Held as passed in; a null list yields no rows.
     */
    private ArrayList<TournamentData> tournamentList;
    private Context contexts;
    private OnHomeItemGroundClick itemSelectListener;

    public TournamentAdapter(Context context, ArrayList<TournamentData> subjectDataArrayList) {
        this.contexts = context;
        this.tournamentList = subjectDataArrayList;
    }

    @NonNull
    public MyViewholder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new MyViewholder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_reservation, viewGroup, false));
    }

    public void onBindViewHolder(@NonNull MyViewholder viewHolder, int i) {
        TournamentData tournamentData = this.tournamentList.get(i);
        if (tournamentData != null) {
            // The language is checked on every bind, so rebinding after a language change picks
            // the matching fields.
            viewHolder.tvName.setText(LanguageHelper.isLanguageArabic(contexts) ? tournamentData.getAr_ground_title(): tournamentData.getGround_title());
            viewHolder.tvLocation.setText(LanguageHelper.isLanguageArabic(contexts) ? tournamentData.getAr_ground_address(): tournamentData.getGround_address());
            // Date and time slot are shown as given, with no formatting.
            viewHolder.tvDate.setText(tournamentData.getBooking_date());
            viewHolder.tvTime.setText(tournamentData.getTimeslot());
            // With no placeholder, the view gets no temporary image while the QR loads; loading
            // into the view also supersedes a request still pending from an earlier row.
            Glide.with(contexts).load(tournamentData.getQrcodeimg()).into(viewHolder.ivQr);

        }

    }

    public int getItemCount() {
        return tournamentList != null ? tournamentList.size() : 0;
    }

    class MyViewholder extends RecyclerView.ViewHolder {
        LinearLayout llCounter;
        TextView tvName,tvLocation,tvDate,tvTime;
        ImageView ivQr;
        CardView cardView;

        /**
         * The card and text views are found once per holder and reused across binds.
         */
        MyViewholder(View view) {
            super(view);
            tvName = view.findViewById(R.id.tv_name);
            tvLocation = view.findViewById(R.id.tv_location);
            tvDate = view.findViewById(R.id.tv_date);
            tvTime = view.findViewById(R.id.tv_time);
            ivQr = view.findViewById(R.id.iv_qr);
            cardView = view.findViewById(R.id.itemView);
        }
    }

    /**
     * Replaces any earlier listener.
     */
    public void setOnclicked(OnHomeItemGroundClick itemViewPostListener) {
        this.itemSelectListener = itemViewPostListener;
    }
}
