/*
 * Shows each JSON object of a ListConfig's data as one inflated row. onCreateViewHolder wires
 * clicks and long presses to every Action in the config. onBindViewHolder fills the TextFields,
 * starts Glide image loads for named Columns, then lets each Action see the row. The adapter keeps
 * no data of its own, so setData and getItemCount both work on the shared config.
 */
package com.sdk.api.list.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.sdk.api.list.config.ListConfig;
import com.sdk.api.list.fields.Action;
import com.sdk.api.list.fields.Column;
import com.sdk.api.list.fields.TextField;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * <p>
 * Adapter that shows one row of the config's row layout per object of its JSON data
 * </p>
 */
public class ListAdapter extends RecyclerView.Adapter<ListAdapter.RowHolder> {

    /**
     * Holds the view of one row
     */
    public static class RowHolder extends RecyclerView.ViewHolder {
        public RowHolder(View itemView) {
            super(itemView);
        }
    }

    private ListConfig config;

    /**
     * ListAdapter constructor
     *
     * @param config a ListConfig object with the data, the row layout, the fields and the actions
     */
    public ListAdapter(ListConfig config) {
        this.config = config;
    }

    /**
     * Replaces the rows' data
     *
     * @param data the new rows
     * @return this adapter, to notify it of the change
     */
    public ListAdapter setData(JSONArray data) {
        config.setData(data);
        return this;
    }

    @Override
    public int getItemCount() {
        // A config with no data yet gives an empty list instead of failing.
        return config.getData() == null ? 0 : config.getData().length();
    }

    @Override
    public RowHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View row = LayoutInflater.from(parent.getContext()).inflate(config.getRowLayout(), parent, false);
        final RowHolder holder = new RowHolder(row);
        // One listener serves the row and every Column view, so tapping either calls each Action
        // with the row's position.
        View.OnClickListener click = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position is read at click time, not when the holder is made, because a
                // holder is reused for other rows; it can be RecyclerView.NO_POSITION while an
                // update is pending.
                for (Action action : config.getActions())
                    action.onClick(view, holder.getAdapterPosition());
            }
        };
        row.setOnClickListener(click);
        // Every Column's id must exist in the row layout, since findViewById's result is used
        // without a check.
        for (Column column : config.getColumns())
            row.findViewById(column.getId()).setOnClickListener(click);
        row.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                for (Action action : config.getActions())
                    action.onLongClick(view, holder.getAdapterPosition());
                // Returning true marks the long press as handled, so no click follows it.
                return true;
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(RowHolder holder, int position) {
        JSONObject item = config.getData().optJSONObject(position);
        // A field missing from the item shows as an empty string.
        for (TextField field : config.getTextFields())
            ((TextView) holder.itemView.findViewById(field.getId())).setText(item.optString(field.getFieldName()));
        // Columns whose name is null only take clicks and get no image.
        for (Column column : config.getColumns())
            if (column.getColumn() != null)
                Glide.with(config.getActivity()).load(item.optString(column.getColumn()))
                        .into((ImageView) holder.itemView.findViewById(column.getId()));
        // Actions run after the text is set and the image loads are started.
        for (Action action : config.getActions())
            action.onBind(holder.itemView, position);
    }
}
