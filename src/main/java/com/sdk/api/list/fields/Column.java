/*
 * Pairs a view id in the row layout with an optional data column name. ListAdapter makes each such
 * view clickable and, when the name isn't null, loads the row's value under that name as an image
 * URL.
 */
package com.sdk.api.list.fields;

/**
 * <p>
 * A clickable view of a row; one that names a column shows that column's image URL
 * </p>
 */
public class Column {

    private int id;
    private String column;

    /**
     * Column constructor
     *
     * @param id the id of the view in the row layout
     * @param column the name of the column, or null for a view that only takes clicks
     * @param nullable if the column may be missing (a missing one loads an empty URL)
     */
    public Column(int id, String column, boolean nullable) {
        this.id = id;
        this.column = column;
    }

    public int getId() {
        return id;
    }

    public String getColumn() {
        return column;
    }
}
