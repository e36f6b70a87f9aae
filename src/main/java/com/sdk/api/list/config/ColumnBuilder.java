package com.sdk.api.list.config;

import android.support.v7.widget.RecyclerView;

import com.sdk.api.list.binding.ListBinder;
import com.sdk.api.list.fields.Action;
import com.sdk.api.list.fields.Column;
import com.sdk.api.list.fields.TextField;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>
 * This class adds columns an actions to the layout
 * </p>
 */
public class ColumnBuilder {

    private ListConfig config;
    private List<TextField> textFields;
    private List<Column> columns;
    private List<Action> actions;

    /**
     * ColumnBuilder constructor
     *
     * @param config a ListConfig object with all the information about whats going to be scaffolded
     */
    public ColumnBuilder(ListConfig config) {
        this.config = config;

        // The lists start empty, so bind always passes non-null lists to the config.
        columns = new ArrayList<>();
        textFields = new ArrayList<>();
        actions = new ArrayList<>();
    }

    /**
     * Defines a column as a TextField on the layout
     *
     * @param id the textField id on the layout
     * @param fieldName the name of the field that will be placed on the textField
     * @return an instance of ColumnBuilder to keep adding parameters
     */
    public ColumnBuilder addTextField(int id, String fieldName) {
        // Text fields are always created with false as the third argument.
        textFields.add(new TextField(id, fieldName, false));
        return this;
    }

    /**
     * Defines a new column for a list on the layout
     *
     * @param id id of the column on the layout
     * @param column the name of the column on the layout
     * @param nullable if the column is nullable or not
     * @return an instance of ColumnBuilder to keep adding parameters
     */
    public ColumnBuilder addColumn(int id, String column, boolean nullable) {
        columns.add(new Column(id, column, nullable));
        return this;
    }

    /**
     * Defines a plain column for a list on the layout
     *
     * @param id id of the column on the layout
     * @param column the name of the column on the layout
     * @return an instance of ColumnBuilder to keep adding parameters
     */
    public ColumnBuilder addPlainColumn(int id, String column) {
        // This matches addColumn with nullable set to false.
        columns.add(new Column(id, column, false));
        return this;
    }

    /**
     * Defines the id of the RecyclerView on the layout
     *
     * @param id the id of the recyclerView
     * @return an instance of ListBinder which allows to binds the layout to the database
     */
    public ListBinder bind(int id) {
        // findViewById returns null for an id not in the activity's views, and the cast throws
        // ClassCastException if the view is not a RecyclerView.
        RecyclerView recyclerView = (RecyclerView) config.getActivity().findViewById(id);
        config.setRecyclerView(recyclerView);
        // The builder's own lists are handed over, not copied.
        config.setTextFields(textFields);
        config.setColumns(columns);
        config.setActions(actions);
        return new ListBinder(config);
    }

}
