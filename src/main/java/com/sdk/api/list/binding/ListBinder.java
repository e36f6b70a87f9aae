/*
 * Finishes a list's setup from its ListConfig. attach adds the given Action to the config, picks a
 * grid or linear layout manager from the config, then creates a ListAdapter over the same config.
 * That adapter is kept in the config and set on its RecyclerView.
 */
package com.sdk.api.list.binding;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.sdk.api.list.adapter.ListAdapter;
import com.sdk.api.list.config.ListConfig;
import com.sdk.api.list.fields.Action;

/**
 * <p>
 * The last step of a list: binds the data of the config to its RecyclerView
 * </p>
 */
public class ListBinder {

    private ListConfig config;

    /**
     * ListBinder constructor
     *
     * @param config a ListConfig object with all the information about whats going to be scaffolded
     */
    public ListBinder(ListConfig config) {
        this.config = config;
    }

    /**
     * Attaches the action to the rows and gives the RecyclerView its layout manager and adapter
     *
     * @param action the callbacks for the rows' clicks, long presses and binds
     * @return the adapter over the config's data
     */
    public ListAdapter attach(Action action) {
        // The action is appended to the config's list, so calling attach twice runs both actions
        // on every event and replaces the adapter.
        config.getActions().add(action);
        RecyclerView recyclerView = config.getRecyclerView();
        // Rows show one per line unless a grid of more than one column was asked for.
        recyclerView.setLayoutManager(config.isGrid() && config.getSpanCount() > 1
                ? new GridLayoutManager(config.getActivity(), config.getSpanCount())
                : new LinearLayoutManager(config.getActivity()));
        ListAdapter adapter = new ListAdapter(config);
        config.setAdapter(adapter);
        recyclerView.setAdapter(adapter);
        return adapter;
    }
}
