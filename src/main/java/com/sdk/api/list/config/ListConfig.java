/*
 * Holds the settings for showing rows in a RecyclerView as one mutable object passed between
 * steps. SpanStep writes the span count, grid flag and row layout; ColumnBuilder.bind then writes
 * the RecyclerView and the text field, column and action lists, and hands this same object to
 * ListBinder. Fields keep Java defaults until set, so getters can return null, 0 or false.
 */
package com.sdk.api.list.config;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;

import com.sdk.api.list.adapter.ListAdapter;
import com.sdk.api.list.fields.Action;
import com.sdk.api.list.fields.Column;
import com.sdk.api.list.fields.TextField;

import java.util.List;

import org.json.JSONArray;

/**
 * <p>
 * This class stores all the information needed to bind data to a layout
 * </p>
 */
public class ListConfig {

    private Activity activity;
    private boolean grid, loadMore;
    /**
     * Stays 0 until setSpan runs; SpanStep.withLayout passes the current value back in, so
     * withLayout alone leaves it at 0.
     */
    private int spanCount;
    private int rowLayout;
    private List<TextField> textFields;
    private List<Column> columns;
    private List<Action> actions;
    private JSONArray data;
    private RecyclerView recyclerView;
    private ListAdapter adapter;

    /**
     * ListConfig constructor
     *
     * @param currentActivity the activity where the client is calling the library
     */
    public ListConfig(Activity currentActivity) {
        // Only the activity is set here; ColumnBuilder.bind uses it to look up the RecyclerView by
        // id.
        activity = currentActivity;
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    /**
     * Both values are always written together, so each call also replaces the grid flag.
     */
    public void setSpan(int spanCount, boolean grid) {
        this.grid = grid;
        this.spanCount = spanCount;
    }

    /**
     * The layout each row is inflated from.
     */
    public void setRowLayout(int rowLayout) {
        this.rowLayout = rowLayout;
    }

    public int getRowLayout() {
        return rowLayout;
    }

    public void setRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    public void setAdapter(ListAdapter adapter) {
        this.adapter = adapter;
    }

    /**
     * The list is kept by reference, so this object and ColumnBuilder share the same list
     * instance.
     */
    public void setTextFields(List<TextField> textFields) {
        this.textFields = textFields;
    }

    public void setData(JSONArray data) {
        this.data = data;
    }

    public void setLoadMore(boolean loadMore) {
        this.loadMore = loadMore;
    }

    public JSONArray getData() {
        return data;
    }

    public void setColumns(List<Column> columns) {
        this.columns = columns;
    }

    public int getSpanCount() {
        return spanCount;
    }

    public void setActions(List<Action> actions) {
        this.actions = actions;
    }

    public boolean isGrid() {
        return grid;
    }

    public List<TextField> getTextFields() {
        return textFields;
    }

    public List<Column> getColumns() {
        return columns;
    }

    public List<Action> getActions() {
        return actions;
    }

    public ListAdapter getAdapter() {
        return adapter;
    }

    public Activity getActivity() {
        return activity;
    }

    public boolean isLoadMore() {
        return loadMore;
    }
}
