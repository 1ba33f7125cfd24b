package com.elralor.sdk;

import com.google.gson.internal.Excluder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;

public final class GsonBuilder {
    public final ArrayList factories;
    public boolean generateNonExecutableJson;
    public boolean complexMapKeySerialization;
    public final NumberStrategy numberToNumberStrategy;
    public final NumberStrategy objectToNumberStrategy;
    public boolean prettyPrinting;
    public final int version;
    public final HashMap instanceCreators;
    public final ArrayList hierarchyFactories;
    public final int dateStyle;
    public final boolean lenient;
    public final LinkedList reflectionFilters;
    public boolean escapeHtmlChars;
    public boolean serializeNulls;
    public final int timeStyle;
    public final Excluder excluder;
    public final FieldNaming fieldNamingPolicy;

    /**
     * Defaults: HTML escaping on, lenient, nulls skipped, identity field names. Date and time
     * styles are 2, which adds no date adapter in create().
     */
    public GsonBuilder() {
        this.excluder = Excluder.DEFAULT;
        this.generateNonExecutableJson = false;
        this.escapeHtmlChars = true;
        this.prettyPrinting = false;
        this.complexMapKeySerialization = false;
        this.serializeNulls = false;
        this.version = 1;
        this.dateStyle = 2;
        this.timeStyle = 2;
        this.lenient = true;
        this.fieldNamingPolicy = FieldNaming.IDENTITY;
        this.instanceCreators = new HashMap();
        this.factories = new ArrayList();
        this.hierarchyFactories = new ArrayList();
        this.objectToNumberStrategy = NumberStrategy.DOUBLE;
        this.numberToNumberStrategy = NumberStrategy.LAZILY_PARSED_NUMBER;
        this.reflectionFilters = new LinkedList();
    }

    /**
     * Builds the Gson through Gson's public builder, handed this builder's settings, factories,
     * instance creators and reflection filters (GsonBuilderSettings).
     */
    public final com.google.gson.Gson create() {
        // Later registrations take precedence. E.g. factories [A, B] and hierarchy [H1, H2] give
        // [B, A, H2, H1].
        // Date adapters are added only when both styles differ from 2. Setting just one of them
        // adds nothing.
        // The instance creators and reflection filters are copied, so later builder changes don't
        // reach the created instance.
        return GsonBuilderSettings.build(this);
    }
}
