package com.elralor.sdk;

/**
 * A guideline of the layout solver: a widget that other anchors may also center on.
 */
public class GuideWidget extends ConstraintWidget {
}
