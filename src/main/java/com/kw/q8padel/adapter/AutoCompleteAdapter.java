/*
 * Supplies player suggestions to an auto-complete text field. getView shows each player's name in
 * a layout_row row, and nameFilter narrows the list by a case-insensitive substring match on the
 * name. Each filtering pass scans tempItems, the unfiltered copy made in the constructor.
 * publishResults then replaces the adapter's contents with the matches, so the rows shown are
 * whatever the last pass with matches produced. When a suggestion is picked, the text written into
 * the field comes from convertResultToString, which returns the player's name.
 */
package com.kw.q8padel.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.TextView;

import com.kw.q8padel.R;
import com.kw.q8padel.network.response.PlayerData;

import java.util.ArrayList;
import java.util.List;

public class AutoCompleteAdapter extends ArrayAdapter<PlayerData> {

    Context context;
    int resource, textViewResourceId;
    List<PlayerData> items, tempItems, suggestions;

    public AutoCompleteAdapter(Context context, int resource, int textViewResourceId, List<PlayerData> items) {
        super(context, resource, textViewResourceId, items);
        this.context = context;
        this.resource = resource;
        this.textViewResourceId = textViewResourceId;
        this.items = items;
        // keep an unfiltered copy, since the adapter's own list is cleared while filtering
        tempItems = new ArrayList<PlayerData>(items);
        suggestions = new ArrayList<PlayerData>();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.layout_row, parent, false);
        }
        // items is the same list handed to the ArrayAdapter superclass, so after publishResults
        // clears and refills it, position indexes the current suggestions rather than the full
        // player list.
        PlayerData people = items.get(position);
        if (people != null) {
            TextView lblName = (TextView) convertView.findViewById(R.id.lbl_name);
            if (lblName != null)
                lblName.setText(people.getName());
        }
        return convertView;
    }

    @Override
    public Filter getFilter() {
        return nameFilter;
    }

    /**
     * Custom Filter implementation for custom suggestions we provide.
     */
    Filter nameFilter = new Filter() {
        @Override
        public CharSequence convertResultToString(Object resultValue) {
            return ((PlayerData) resultValue).getName();
        }

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            // Filter runs this on a worker thread. A null constraint returns an empty
            // FilterResults with count 0, which publishResults ignores. Example: constraint "an"
            // matches both "Hana" and "ANDY", since both sides are lower-cased before the contains
            // check.
            if (constraint != null) {
                // A new list each pass, so a pass never clears the list an earlier one is still
                // publishing.
                suggestions = new ArrayList<PlayerData>();
                for (PlayerData people : tempItems) {
                    if (people.getName().toLowerCase().contains(constraint.toString().toLowerCase())) {
                        suggestions.add(people);
                    }
                }
                FilterResults filterResults = new FilterResults();
                filterResults.values = suggestions;
                filterResults.count = suggestions.size();
                return filterResults;
            } else {
                return new FilterResults();
            }
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            List<PlayerData> filterList = (ArrayList<PlayerData>) results.values;
            // A pass with no matches (count 0) leaves the suggestions already shown in place
            // instead of emptying the list.
            if (results != null && results.count > 0) {
                clear();
                for (PlayerData people : filterList) {
                    add(people);
                    notifyDataSetChanged();
                }
            }
        }
    };


}
