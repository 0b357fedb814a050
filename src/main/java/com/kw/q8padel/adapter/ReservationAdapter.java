/*
 * Shows reservations as cards with ground name, address, booking date, time slot and a QR code
 * built from the booking's unique id. A tap on a card passes the list and the card's current
 * adapter position to the listener given to setOnclicked.
 */
package com.kw.q8padel.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.journeyapps.barcodescanner.BarcodeEncoder;
import com.kw.q8padel.R;
import com.kw.q8padel.listeners.OnItemReservationClick;
import com.kw.q8padel.network.response.ReservationItemData;

import java.util.ArrayList;

public class ReservationAdapter extends RecyclerView.Adapter<ReservationAdapter.MyViewholder>  {
    /**
     * Kept as passed to the constructor; every bind and every tap reads this list.
     */
    private ArrayList<ReservationItemData> reservationList;
    private Context contexts;
    private OnItemReservationClick itemSelectListener;

    public ReservationAdapter(Context context, ArrayList<ReservationItemData> reservationList) {
        this.contexts = context;
        this.reservationList = reservationList;

    }

    @Override
    public ReservationAdapter.MyViewholder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_reservation, parent, false);
        return new ReservationAdapter.MyViewholder(view);
    }

    @Override
    public void onBindViewHolder(ReservationAdapter.MyViewholder holder, final int position) {
        final ReservationItemData data = reservationList.get(position);
        if (data != null) {
            holder.tvName.setText(data.getGroundTitle());
            holder.tvLocation.setText(data.getGroundAddress());
            holder.tvDate.setText(data.getBookingDate());
            holder.tvTime.setText(data.getTimeSlot());

            // The QR code is encoded again on every bind, at 196 by 196 pixels, since no bitmap is
            // kept between binds.
            BarcodeEncoder barcodeEncoder = new BarcodeEncoder();
            Bitmap bitmap = null;
            try {
                bitmap = barcodeEncoder.encodeBitmap(data.getBooking_unique_id(), BarcodeFormat.QR_CODE, 196, 196);
            } catch (WriterException e) {
                e.printStackTrace();
            }

            holder.ivLogo.setImageBitmap(bitmap);

        }
    }

    @Override
    public int getItemCount() {
        // A null list gives no cards.
        return (reservationList != null) ? reservationList.size() : 0;
    }


    public void setOnclicked(OnItemReservationClick itemViewPostListener) {
        itemSelectListener = itemViewPostListener;
    }

    class MyViewholder extends RecyclerView.ViewHolder {
        CardView cardView;
        ImageView ivLogo;
        TextView tvName,tvLocation,tvDate;
        TextView tvTime;

        MyViewholder(View itemView) {
            super(itemView);

            ivLogo=(ImageView)itemView.findViewById(R.id.iv_qr);
            cardView=(CardView) itemView.findViewById(R.id.itemView);
            tvName=(TextView)itemView.findViewById(R.id.tv_name);
            tvLocation=(TextView)itemView.findViewById(R.id.tv_location);
            tvDate=(TextView)itemView.findViewById(R.id.tv_date);
            tvTime=(TextView)itemView.findViewById(R.id.tv_time);


            // The listener is attached once per holder, and getAdapterPosition is read at tap
            // time, so the callback gets the card's current position rather than one fixed at
            // creation.
            cardView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (itemSelectListener != null) {
                        itemSelectListener.onReservationItemClicked(v, reservationList, getAdapterPosition());
                    }
                }
            });


        }
    }


}
