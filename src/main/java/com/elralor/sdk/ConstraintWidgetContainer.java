package com.elralor.sdk;

/** The widget that holds a layout's chains: their heads and counts, horizontal and vertical. */
public class ConstraintWidgetContainer extends ConstraintWidget {
    public int horizontalChainsSize;
    public int verticalChainsSize;
    public ChainHead[] horizontalChainsArray;
    public ChainHead[] verticalChainsArray;
}
