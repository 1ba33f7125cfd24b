package com.elralor.sdk;

import com.google.gson.ReflectionAccessFilter;
import com.google.gson.TypeAdapterFactory;

import java.lang.reflect.Type;
import java.util.Iterator;
import java.util.Map;

/** Builds a project GsonBuilder's Gson through Gson's public builder (GsonBuilder.create). */
public final class GsonBuilderSettings {
    private GsonBuilderSettings() {}

    /**
     * The Gson of a project GsonBuilder: its settings, factories, instance creators and reflection
     * filters handed to Gson's public builder.
     */
    public static com.google.gson.Gson build(GsonBuilder settings) {
        com.google.gson.GsonBuilder builder = new com.google.gson.GsonBuilder();
        // Gson's builder reverses what it is given, so the hierarchy factories go in first.
        for (Object factory : settings.hierarchyFactories) {
            builder.registerTypeAdapterFactory((TypeAdapterFactory) factory);
        }
        for (Object factory : settings.factories) {
            builder.registerTypeAdapterFactory((TypeAdapterFactory) factory);
        }
        for (Object entry : settings.instanceCreators.entrySet()) {
            builder.registerTypeAdapter((Type) ((Map.Entry) entry).getKey(), ((Map.Entry) entry).getValue());
        }
        // Gson's builder puts each filter first, so they go in from the last.
        Iterator filters = settings.reflectionFilters.descendingIterator();
        while (filters.hasNext()) {
            builder.addReflectionAccessFilter((ReflectionAccessFilter) filters.next());
        }
        // Gson's builder adds date adapters only when both styles differ from 2.
        if (settings.dateStyle != 2 && settings.timeStyle != 2) {
            builder.setDateFormat(settings.dateStyle, settings.timeStyle);
        }
        if (settings.serializeNulls) {
            builder.serializeNulls();
        }
        if (settings.complexMapKeySerialization) {
            builder.enableComplexMapKeySerialization();
        }
        if (!settings.escapeHtmlChars) {
            builder.disableHtmlEscaping();
        }
        if (settings.generateNonExecutableJson) {
            builder.generateNonExecutableJson();
        }
        if (settings.prettyPrinting) {
            builder.setPrettyPrinting();
        }
        if (settings.lenient) {
            builder.setLenient();
        }
        builder.setFieldNamingPolicy(settings.fieldNamingPolicy.policy);
        builder.setObjectToNumberStrategy(settings.objectToNumberStrategy.policy);
        builder.setNumberToNumberStrategy(settings.numberToNumberStrategy.policy);
        return builder.create();
    }
}
