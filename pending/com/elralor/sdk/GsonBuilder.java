/*
 * Holds Gson configuration settings with fixed defaults and turns them into a com.google.gson.a
 * instance through create(). Only the four boolean flags can change after construction; the
 * collections are final but stay mutable, so they can be filled before create() runs. create()
 * builds one adapter factory list: the user factories in reverse order, then the hierarchy
 * factories in reverse order, then optional date factories. It passes new copies of the instance
 * creators and reflection filters, so later edits to the builder do not reach an instance that was
 * already created.
 */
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

    public GsonBuilder() {
        this.excluder = Excluder.c;
        this.generateNonExecutableJson = false;
        this.escapeHtmlChars = true;
        this.prettyPrinting = false;
        this.complexMapKeySerialization = false;
        this.serializeNulls = false;
        this.version = 1;
        // Both styles start at 2, the value create() treats as unset, so no date adapter is added
        // unless both are changed.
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

    public final com.google.gson.a create() {
        ArrayList factories = this.factories;
        int size = factories.size();
        ArrayList hierarchyFactories = this.hierarchyFactories;
        // The extra 3 slots leave room for the date factory and the two optional SQL factories
        // appended below.
        ArrayList allFactories = new ArrayList(hierarchyFactories.size() + size + 3);
        allFactories.addAll(factories);
        // After reversal the factory registered last comes first, so it is consulted before
        // earlier ones.
        Collections.reverse(allFactories);
        ArrayList reversedHierarchy = new ArrayList(hierarchyFactories);
        Collections.reverse(reversedHierarchy);
        allFactories.addAll(reversedHierarchy);
        boolean sqlSupported = com.google.gson.internal.sql.a.a;
        com.google.gson.internal.bind.a dateType = com.google.gson.internal.bind.a.b;
        int dateStyle = this.dateStyle;
        int timeStyle = this.timeStyle;
        // Both styles must differ from 2. For example, dateStyle 1 with timeStyle 3 appends the
        // date factory, plus two SQL factories when SQL types are available; dateStyle 1 with
        // timeStyle 2 adds nothing.
        if (dateStyle != 2 && timeStyle != 2) {
            AdapterFactory dateFactory = dateType.a(dateStyle, timeStyle);
            AdapterFactory firstSqlFactory = sqlSupported ? com.google.gson.internal.sql.a.c.a(dateStyle, timeStyle) : null;
            AdapterFactory secondSqlFactory = sqlSupported ? com.google.gson.internal.sql.a.b.a(dateStyle, timeStyle) : null;
            allFactories.add(dateFactory);
            if (sqlSupported) {
                allFactories.add(firstSqlFactory);
                allFactories.add(secondSqlFactory);
            }
        }
        new ArrayList(factories);
        new ArrayList(hierarchyFactories);
        return new com.google.gson.a(this.excluder, this.fieldNamingPolicy, new HashMap(this.instanceCreators), this.serializeNulls, this.complexMapKeySerialization, this.escapeHtmlChars, this.generateNonExecutableJson, this.prettyPrinting, this.lenient, this.version, allFactories, this.objectToNumberStrategy, this.numberToNumberStrategy, new ArrayList(this.reflectionFilters));
    }
}
