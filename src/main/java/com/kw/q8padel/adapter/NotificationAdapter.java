/*
 * Binds notification entries to rows of item_notifications, showing each message and its request
 * time and, for friend requests and join invitations, an accept/reject pair. Taps on those buttons
 * go to the listener given to setOnclicked, together with the whole list, the bound position and
 * an action string chosen by the notification type. The constructor keeps the list as passed, and
 * every bind reads it. No button reports anything until setOnclicked has been given a listener.
 */
package com.kw.q8padel.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.kw.q8padel.R;
import com.kw.q8padel.listeners.OnNotificationItemClick;
import com.kw.q8padel.locale.LanguageHelper;
import com.kw.q8padel.network.response.NotificationItemData;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class NotificationAdapter extends RecyclerView.Adapter<NotificationAdapter.MyViewholder>  {
    /**
     * The list that rows are drawn from; null is allowed and shows as an empty list through
     * getItemCount.
     */
    private ArrayList<NotificationItemData> notificationList;
    private Context contexts;
    private OnNotificationItemClick itemSelectListener;

    public NotificationAdapter(Context context, ArrayList<NotificationItemData> notificationList) {
        this.contexts = context;
        this.notificationList = notificationList;

    }

    @Override
    public NotificationAdapter.MyViewholder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_notifications, parent, false);
        return new NotificationAdapter.MyViewholder(view);
    }

    @Override
    public void onBindViewHolder(NotificationAdapter.MyViewholder holder, final int position) {
        final NotificationItemData data = notificationList.get(position);
        if (data != null) {
            // The message text is shown as is, whether or not the app language is Arabic.
            holder.tvName.setText((LanguageHelper.isLanguageArabic(contexts)) ? (data.getMsg()) : (data.getMsg()));

            // Both patterns are the same, so parsing and then formatting rewrites the time in one
            // fixed form. Single-digit fields get a leading zero, and any text after the minutes,
            // such as seconds, is dropped because parse does not need to read the whole string.
            String inputPattern = "yyyy-MM-dd HH:mm";
            String outputPattern = "yyyy-MM-dd HH:mm";
            // Both formatters use the device's default locale and time zone, so the shown clock
            // time is not shifted.
            SimpleDateFormat inputFormat = new SimpleDateFormat(inputPattern);
            SimpleDateFormat outputFormat = new SimpleDateFormat(outputPattern);


            Date date = null;
            try {
                date = inputFormat.parse(data.getReqtime());
                String formattedTime = outputFormat.format(date);
                Log.v("output date ",formattedTime);
                holder.tvTime.setText(formattedTime);
            } catch (ParseException e) {
                e.printStackTrace();
                // A time in another form is shown as it came, so a recycled row keeps no old time.
                holder.tvTime.setText(data.getReqtime());
            }

            // The type match ignores case; a friend request shows the accept/reject pair, and its
            // buttons report "ACCEPT" or "REJECT".
            if(data.getType().equalsIgnoreCase("friend request")){
                holder.rlAcceptReject.setVisibility(View.VISIBLE);
                holder.rlJoin.setVisibility(View.INVISIBLE);

                holder.tvAccept.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (itemSelectListener != null) {
                            itemSelectListener.onNotificationItemClicked(v, notificationList, position,"ACCEPT");
                        }
                    }
                });
                holder.tvReject.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (itemSelectListener != null) {
                            itemSelectListener.onNotificationItemClicked(v, notificationList, position,"REJECT");
                        }
                    }
                });
            }else if(data.getType().equalsIgnoreCase("join now")){
                // A join invitation shows the same pair, but its buttons report "ACCEPT_join" and
                // "REJECT_join", so one listener can handle both kinds by the string alone.
                holder.rlAcceptReject.setVisibility(View.VISIBLE);
                holder.rlJoin.setVisibility(View.INVISIBLE);
                holder.tvAccept.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (itemSelectListener != null) {
                            itemSelectListener.onNotificationItemClicked(v, notificationList, position,"ACCEPT_join");
                        }
                    }
                });
                holder.tvReject.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (itemSelectListener != null) {
                            itemSelectListener.onNotificationItemClicked(v, notificationList, position,"REJECT_join");
                        }
                    }
                });
            }else {
                // Any other type hides both button areas; INVISIBLE, unlike GONE, still reserves
                // their space in the row layout.
                holder.rlAcceptReject.setVisibility(View.INVISIBLE);
                holder.rlJoin.setVisibility(View.INVISIBLE);
            }


        }
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows, so the RecyclerView binds nothing.
        return (notificationList != null) ? notificationList.size() : 0;
    }


    /**
     * The click handlers read the field at tap time, so a listener set after rows are bound still
     * receives their taps.
     */
    public void setOnclicked(OnNotificationItemClick itemViewPostListener) {
        itemSelectListener = itemViewPostListener;
    }

    class MyViewholder extends RecyclerView.ViewHolder {

        ImageView ivLogo;
        TextView tvName,tvLocation,tvDate;
        TextView tvTime,tvAccept,tvReject;
        RelativeLayout rlAcceptReject,rlJoin;

        /**
         * Looks up each child view once when the holder is created, so each bind reuses these
         * references instead of searching the row again.
         */
        MyViewholder(View itemView) {
            super(itemView);

            ivLogo=(ImageView)itemView.findViewById(R.id.iv_qr);
            rlAcceptReject=(RelativeLayout)itemView.findViewById(R.id.rl_accept_reject);
            rlJoin=(RelativeLayout)itemView.findViewById(R.id.rl_join);
            tvName=(TextView)itemView.findViewById(R.id.tv_name);
            tvLocation=(TextView)itemView.findViewById(R.id.tv_location);
            tvDate=(TextView)itemView.findViewById(R.id.tv_date);
            tvTime=(TextView)itemView.findViewById(R.id.tv_time);
            tvAccept=(TextView)itemView.findViewById(R.id.tv_accept);
            tvReject=(TextView)itemView.findViewById(R.id.tv_reject);


        }
    }


}
