package com.sdk.api.list.fields;

import android.view.View;

/**
 * <p>
 * Callbacks a list calls for the events of its rows
 * </p>
 */
public interface Action {

    /**
     * A row, or a clickable view in it, was clicked
     *
     * @param view the clicked view
     * @param position the position of the row
     */
    void onClick(View view, int position);

    /**
     * A row was long-pressed
     *
     * @param view the row's view
     * @param position the position of the row
     */
    void onLongClick(View view, int position);

    /**
     * A row was bound, after its fields were set
     *
     * @param view the row's view
     * @param position the position of the row
     */
    void onBind(View view, int position);
}
