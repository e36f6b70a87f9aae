package com.sdk.api.list.config;

/**
 * <p>
 * This class sets the column factor on the layout
 * </p>
 */
public class SpanStep {

    private ListConfig config;

    /**
     * SpanStep constructor
     *
     * @param config a ListConfig object with all the information about whats going to be scaffolded
     */
    public SpanStep(ListConfig config) {
        // The same config object is handed on to ColumnBuilder, so settings made here carry
        // forward.
        this.config = config;
    }

    /**
     * Sets the span or column factor for the layout
     *
     * @param span the column factor for the layout
     * @param isGrid boolean to mark the layout as GridLayout
     * @return a ColumnBuilder  for adds columns to the final layout
     */
    public ColumnBuilder withSpan(int span, boolean isGrid) {
        // Span is set before any columns, and each call returns a fresh ColumnBuilder.
        config.setSpan(span, isGrid);
        return new ColumnBuilder(config);
    }

    /**
     * Sets the layout of each row
     *
     * @param rowLayout the layout resource each row is inflated from
     * @param isGrid boolean to mark the layout as GridLayout; rows still show one per line unless
     *               withSpan asks for more than one column
     * @return a ColumnBuilder  for adds columns to the final layout
     */
    public ColumnBuilder withLayout(int rowLayout, boolean isGrid) {
        config.setRowLayout(rowLayout);
        return withSpan(config.getSpanCount(), isGrid);
    }

}
