/*
 * Lists ground entries as tappable chips and highlights one chosen row, labelling each chip with
 * either a name or a time slot depending on the type string. A tap in the view holder moves the
 * shared selected_position, asks RecyclerView to rebind the old and new rows so onBindViewHolder
 * repaints their colours, and then passes the list, position and type to the listener. updateList
 * swaps the data and clears the selection. Without a listener from setOnclicked, taps still move
 * the highlight but nothing else is told.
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
import com.kw.q8padel.listeners.OnItemGroundTimeSlotClick;
import com.kw.q8padel.network.response.GroundITimeData;

import java.util.ArrayList;

public class GroundTimeAdapter extends RecyclerView.Adapter<GroundTimeAdapter.MyViewholder> {
    private Context contexts;
    private ArrayList<GroundITimeData> slotList;
    private OnItemGroundTimeSlotClick itemGroundTimeSlotClick;
    /**
     * Chooses the label source: "area" shows getName and "time" shows getTimeSlot, compared
     * ignoring case; for any other value the label is not set, so a recycled row keeps its earlier
     * text.
     */
    private String type="";

    public GroundTimeAdapter(Context context, ArrayList<GroundITimeData> slots,String type) {
        contexts = context;
        slotList = slots;
        this.type=type;
    }

    /**
     * Resetting the selection stops the new list from inheriting a highlight at the index that was
     * chosen in the old list.
     */
    public void updateList(ArrayList<GroundITimeData> list) {
        slotList = list;
        selected_position=-1;
        notifyDataSetChanged();
    }

    @Override
    public MyViewholder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.item_ground_time_layout, viewGroup, false);
        return new MyViewholder(view);
    }

    /**
     * Holds the adapter position of the highlighted row; -1 means none, and since positions start
     * at 0 it matches no row.
     */
    int selected_position=-1;
    @Override
    public void onBindViewHolder(final MyViewholder holder, final int position) {

        // An exception while binding is printed and swallowed, which leaves that row with whatever
        // the recycled holder last showed.
        try {
            final GroundITimeData slot = slotList.get(position);
            if (slot != null) {
                if (type.equalsIgnoreCase("area")){
                    holder.tvName.setText(slot.getName());
                }else if (type.equalsIgnoreCase("time")){
                    holder.tvName.setText(slot.getTimeSlot());
                }

                // Both branches set the background and text colour, so a recycled holder never
                // keeps the highlight of the row it showed before.
                if (selected_position == position) {

                    holder.llItem.setBackground(contexts.getResources().getDrawable(R.drawable.circular_corner_border_btn_bg_radius_eight));
                    holder.tvName.setTextColor(contexts.getResources().getColor(R.color.btn_color));

                } else {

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
        return (slotList != null) ? slotList.size() : 0;
    }


    class MyViewholder extends RecyclerView.ViewHolder {
        TextView tvCode;
        TextView tvName;
        LinearLayout llItem;
        MyViewholder(View itemView) {
            super(itemView);
            llItem = ((LinearLayout) itemView.findViewById(R.id.ll_item));
            tvName = ((TextView) itemView.findViewById(R.id.tv_name));

            llItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A tap that arrives while the row is being removed or laid out has no
                    // position and is ignored.
                    if (getAdapterPosition() == RecyclerView.NO_POSITION) {
                        return;
                    }
                    // Example: row 2 is selected and row 5 is tapped, so row 2 is rebound grey,
                    // selected_position becomes 5, and row 5 is rebound highlighted.
                    notifyItemChanged(selected_position);
                    selected_position = getAdapterPosition();
                    notifyItemChanged(selected_position);

                    if (itemGroundTimeSlotClick != null) {
                        System.out.println("AP:--->click item");

                        // The whole list and the position are passed, so the listener looks up the
                        // slot itself; type lets it tell area taps from time taps.
                        itemGroundTimeSlotClick.onGroundTimeSlotItemClicked(view, slotList, getAdapterPosition(),type);
                    }
                }
            });
        }
    }

    public void setOnclicked(OnItemGroundTimeSlotClick itemViewPostListener) {
        this.itemGroundTimeSlotClick = itemViewPostListener;
    }

}
