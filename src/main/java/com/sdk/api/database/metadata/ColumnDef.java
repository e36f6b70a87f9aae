/*
 * Holds a column name and its value, both set once in the constructor and only read afterwards;
 * every column reports the same empty type string.
 */
package com.sdk.api.database.metadata;

/**
 * <p>
 * A column of a table together with the value given for it
 * </p>
 */
public class ColumnDef {

    private String name;
    private String value;

    /**
     * ColumnDef constructor
     *
     * @param name the name of the column
     * @param value the value for the column (for inserts, the JSON key the value is read from)
     */
    public ColumnDef(String name, String value) {
        this.name = name;
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }

    /**
     * The SQL type of the column; empty, so Inserter creates it as TEXT NOT NULL.
     */
    public String getType() {
        return "";
    }
}
