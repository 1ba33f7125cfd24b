// Stand-in for DataStore's generated PreferencesProto.PreferenceMap (leftover short name d70),
// with the generated members the preferences serializer calls (its builder, its mutable map, its
// size and writer): the preferences by name, read and written in DataStore's own proto format
// through the real PreferencesProto.
package com.elralor.sdk;

import androidx.datastore.preferences.PreferencesProto;
import java.io.IOException;
import java.io.InputStream;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

public final class PreferenceMap implements LiteMessage {
    private final LinkedHashMap<String, ValueProto> preferences = new LinkedHashMap<>();

    /** Reads a preference map; damaged bytes throw ProtoParseException. */
    public static PreferenceMap parseFrom(InputStream input) throws IOException {
        PreferencesProto.PreferenceMap message;
        try {
            message = PreferencesProto.PreferenceMap.parseFrom(input);
        } catch (androidx.datastore.preferences.protobuf.InvalidProtocolBufferException e) {
            ProtoParseException error = new ProtoParseException(e.getMessage());
            error.initCause(e);
            throw error;
        }
        PreferenceMap map = new PreferenceMap();
        for (Map.Entry<String, PreferencesProto.Value> entry : message.getPreferencesMap().entrySet()) {
            map.preferences.put(entry.getKey(), ValueProto.fromMessage(entry.getValue()));
        }
        return map;
    }

    public static LiteBuilder newBuilder() {
        return new LiteBuilder(new PreferenceMap());
    }

    public static Map<String, ValueProto> mutableMap(PreferenceMap map) {
        return map.preferences;
    }

    public Map<String, ValueProto> getPreferencesMap() {
        return Collections.unmodifiableMap(preferences);
    }

    private PreferencesProto.PreferenceMap toMessage() {
        PreferencesProto.PreferenceMap.Builder builder = PreferencesProto.PreferenceMap.newBuilder();
        for (Map.Entry<String, ValueProto> entry : preferences.entrySet()) {
            builder.putPreferences(entry.getKey(), entry.getValue().toMessage());
        }
        return builder.build();
    }

    /** The size of the map's wire form; the schema argument is not used. */
    public int computeSize(Object schema) {
        return toMessage().getSerializedSize();
    }

    public void writeTo(CodedOutput output) throws IOException {
        byte[] bytes = toMessage().toByteArray();
        output.writeRawBytes(bytes, 0, bytes.length);
    }

    @Override
    public PreferenceMap copy() {
        PreferenceMap copy = new PreferenceMap();
        for (Map.Entry<String, ValueProto> entry : preferences.entrySet()) {
            copy.preferences.put(entry.getKey(), entry.getValue().copy());
        }
        return copy;
    }
}
