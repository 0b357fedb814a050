/*
 * Lists players by first and last name in the pick dialog and keeps one row highlighted as the
 * single selection. A tap moves the highlight by rebinding the old and new rows, then passes the
 * whole list and the tapped position to the listener given to setOnclicked. selected_position is
 * the only selection state, and updateList clears it when it swaps the list.
 */
package com.kw.q8padel.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.kw.q8padel.R;
import com.kw.q8padel.listeners.OnItemPlayerClick;
import com.kw.q8padel.network.response.PlayerData;

import java.util.ArrayList;

public class PlayerListAdapter extends RecyclerView.Adapter<PlayerListAdapter.MyViewholder> {
    private ArrayList<PlayerData> playerList;
    private Context contexts;
    private OnItemPlayerClick itemPlayerClickListener;
    /**
     * Adapter index of the highlighted row, or -1 when no row is selected.
     */
    int selected_position = -1;

    public PlayerListAdapter(Context contexts, ArrayList<PlayerData> players) {
        this.contexts = contexts;
        this.playerList = players;
    }

    /**
     * The selection is cleared because the old index would point into the new list.
     */
    public void updateList(ArrayList<PlayerData> list) {
        playerList = list;
        selected_position=-1;
        notifyDataSetChanged();
    }

    @Override
    public PlayerListAdapter.MyViewholder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_ground_time_layout, parent, false);
        return new PlayerListAdapter.MyViewholder(view);
    }

    @Override
    public void onBindViewHolder(PlayerListAdapter.MyViewholder holder, final int position) {
        // A failure while binding one row is printed and leaves that row as it was.
        try {
            final PlayerData data = playerList.get(position);
            if (data != null) {

                holder.tvName.setText(data.getName()+" "+data.getLname());

                // Both branches set the background and the text color, so a recycled holder never
                // keeps another row's highlight.
                if (selected_position == position) {
                    // Set the background for the selected item
                    holder.llItem.setBackground(contexts.getResources().getDrawable(R.drawable.circular_corner_border_btn_bg_radius_eight));
                    holder.tvName.setTextColor(contexts.getResources().getColor(R.color.btn_color));
                } else {
                    // Reset to default background
                    holder.llItem.setBackground(contexts.getResources().getDrawable(R.drawable.circular_corner_border_grey_bg_radius_eight));
                    holder.tvName.setTextColor(contexts.getResources().getColor(R.color.black_text));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    @Override
    public int getItemCount() {
        return (playerList != null) ? playerList.size() : 0;
    }


    public void setOnclicked(OnItemPlayerClick itemViewPostListener) {
        itemPlayerClickListener = itemViewPostListener;
    }

    class MyViewholder extends RecyclerView.ViewHolder {

        TextView tvCode;
        LinearLayout llItem;
        TextView tvName;

        MyViewholder(View itemView) {
            super(itemView);

            llItem=(LinearLayout) itemView.findViewById(R.id.ll_item);
            tvName=(TextView) itemView.findViewById(R.id.tv_name);

            llItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // getAdapterPosition returns NO_POSITION while the holder is being
                    // removed or an update is waiting for layout, so the tap is ignored.
                    if (getAdapterPosition() == RecyclerView.NO_POSITION) {
                        return;
                    }
                    // Updating old as well as new positions
                    notifyItemChanged(selected_position);
                    selected_position = getAdapterPosition();
                    notifyItemChanged(selected_position);

                    if (itemPlayerClickListener != null) {
                        System.out.println("AP:--->click item");
                        // The report comes after the highlight has moved and passes the adapter's
                        // own list, so the listener reads the player at that index.
                        itemPlayerClickListener.onItemPlayerClicked(v, playerList, getAdapterPosition());
                    }

                }
            });


        }
    }



}
