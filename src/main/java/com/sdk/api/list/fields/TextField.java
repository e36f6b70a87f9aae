/*
 * Pairs a TextView id in the row layout with the name of a data field; ListAdapter sets that
 * view's text to the row's value for the field on every bind.
 */
package com.sdk.api.list.fields;

/**
 * <p>
 * A TextView of a row that shows a field of the row's data
 * </p>
 */
public class TextField {

    private int id;
    private String fieldName;

    /**
     * TextField constructor
     *
     * @param id the id of the TextView in the row layout
     * @param fieldName the name of the field shown in it
     * @param nullable if the field may be missing (a missing field shows as empty text)
     */
    public TextField(int id, String fieldName, boolean nullable) {
        this.id = id;
        this.fieldName = fieldName;
    }

    public int getId() {
        return id;
    }

    public String getFieldName() {
        return fieldName;
    }
}
