package com.kw.q8padel.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.kw.q8padel.R;
import com.kw.q8padel.network.response.ChatItem;
import com.kw.q8padel.network.response.UserLoginInfo;
import com.kw.q8padel.util.AppSession;

import java.util.ArrayList;

/**
 * Messages of one chat. It keeps the list it is given, so items the caller appends show after
 * notifyDataSetChanged. The session user's own messages use the sent row, all others the
 * received row.
 */
public class ChatListAdapter extends RecyclerView.Adapter<ChatListAdapter.MyViewholder> {
    private static final int VIEW_TYPE_SENT = 1;
    private static final int VIEW_TYPE_RECEIVED = 2;
    private Context contexts;
    private ArrayList<ChatItem> chatList;
    private String userId = "";

    public ChatListAdapter(Context context, ArrayList<ChatItem> chatItems) {
        this.contexts = context;
        this.chatList = chatItems;
        UserLoginInfo user = AppSession.getInstance(context).getUser();
        if (user != null) {
            userId = user.getUserId();
        }
    }

    @Override
    public int getItemViewType(int position) {
        ChatItem item = chatList.get(position);
        if (item != null && !userId.isEmpty() && userId.equals(item.getUserId())) {
            return VIEW_TYPE_SENT;
        }
        return VIEW_TYPE_RECEIVED;
    }

    @NonNull
    @Override
    public MyViewholder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        int layout = viewType == VIEW_TYPE_SENT ? R.layout.item_chat_sent : R.layout.item_chat_received;
        return new MyViewholder(LayoutInflater.from(viewGroup.getContext()).inflate(layout, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewholder viewHolder, int i) {
        ChatItem item = chatList.get(i);
        if (item != null) {
            viewHolder.tvMessage.setText(item.getMsg());
            viewHolder.tvTime.setText(item.getTime());
        }
    }

    /**
     * A null list yields zero rows.
     */
    @Override
    public int getItemCount() {
        return chatList != null ? chatList.size() : 0;
    }

    class MyViewholder extends RecyclerView.ViewHolder {
        TextView tvMessage, tvTime;

        MyViewholder(View view) {
            super(view);
            tvMessage = view.findViewById(R.id.tv_message);
            tvTime = view.findViewById(R.id.tv_time);
        }
    }
}
