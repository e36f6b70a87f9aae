package com.sdk.api.list.fields;

/**
 * <p>
 * A clickable view of a row; one that names a column shows that column's image URL
 * </p>
 */
public class Column {

    private int id;
    private String column;
    private boolean nullable;

    /**
     * Column constructor
     *
     * @param id the id of the view in the row layout
     * @param column the name of the column, or null for a view that only takes clicks
     * @param nullable if the column may be missing
     */
    public Column(int id, String column, boolean nullable) {
        this.id = id;
        this.column = column;
        this.nullable = nullable;
    }

    public int getId() {
        return id;
    }

    public String getColumn() {
        return column;
    }
}
