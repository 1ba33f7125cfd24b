/*
 * Loads JSON configuration into android.os.Bundle objects, either from a class-path resource or
 * from a file in a given directory, for one of the four keys in BUNDLE_KEYS. Both loaders pass a
 * stream to readBundle. readBundle decodes the stream as UTF-16, re-reads the text as UTF-8,
 * parses a JSONObject and hands it to toBundle. toBundle walks the object recursively: nested
 * objects become nested Bundles, arrays of objects become Bundle lists, and other values become
 * entries written by the BundleValuePutter registered in TYPE_HANDLERS for their exact class. JSON
 * and I/O failures surface from the loaders as an empty Bundle.
 */
package com.elralor.sdk;

import android.os.Bundle;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class BundleJsonLoader {
    /**
     * Base file names indexed 0 to 3; both loaders reject any index outside that range before
     * reading this array.
     */
    public static final String[] BUNDLE_KEYS;
    /**
     * Maps a value's exact runtime class to the putter that stores it; lookups use
     * value.getClass(), so a subclass of a registered type finds no handler.
     */
    public static final HashMap TYPE_HANDLERS = new HashMap<Class<?>, BundleValuePutter>();

    /**
     * Throws JSONException for a null stream, any read or close failure, or text that is not a
     * JSON object; close is called on the stream in every path once reading starts.
     */
    public static Bundle readBundle(InputStream stream) throws JSONException {
        String str;
        String line;
        if (stream == null) {
            throw new JSONException("InputStream is null");
        }
        StringBuilder stringBuilder = new StringBuilder();
        BufferedReader bufferedReader = null;
        try {
            // Java's UTF-16 decoder reads a leading byte order mark to pick the byte order and
            // assumes big-endian without one; each line is re-terminated with '\n', so non-empty
            // text always ends with a newline.
            bufferedReader = new BufferedReader(new InputStreamReader(stream,
                    "UTF-16"));
            while ((line = bufferedReader.readLine()) != null) {
                stringBuilder.append(line);
                stringBuilder.append('\n');
            }
        }
        catch (IOException ioException) {
            Logger2.log(4, "[" + "OGSC" + "]", "b", "readLine:", ioException.getMessage());
            throw new JSONException(ioException.getMessage());
        }
        finally {
            try {
                // The stream is closed before the reader; a close failure here is rethrown as
                // JSONException and replaces any exception already leaving the try block.
                stream.close();
            }
            catch (IOException ioException) {
                Logger2.log(4, "[" + "OGSC" + "]", "b", "close:", ioException.getMessage());
                throw new JSONException(ioException.getMessage());
            }
            if (bufferedReader != null) {
                try {
                    bufferedReader.close();
                }
                catch (IOException ioException) {
                    Logger2.log(4, "[" + "OGSC" + "]", "b", "close:", ioException.getMessage());
                    throw new JSONException(ioException.getMessage());
                }
            }
        }
        // The decoded text is turned back into bytes in the platform default charset and then read
        // as UTF-8; on Android the default charset is UTF-8, so the round trip keeps the text
        // unchanged.
        byte[] bytes = stringBuilder.toString().getBytes(Charset.defaultCharset());
        try {
            // skips a leading byte order mark
            if (bytes.length >= 2 && (bytes[0] == -2 && bytes[1] == -1 || bytes[0] == -1 && bytes[1] == -2)) {
                str = new String(bytes, 2, bytes.length, "UTF-8");
                String.format(Locale.US, "%x, %x", Byte.valueOf(bytes[0]), Byte.valueOf(bytes[1]));
            } else {
                str = new String(bytes, 0, bytes.length, "UTF-8");
            }
        }
        catch (UnsupportedEncodingException unsupportedEncodingException) {
            throw new JSONException(unsupportedEncodingException.getMessage());
        }
        // A top-level value that is not a JSON object makes the JSONObject constructor throw
        // JSONException.
        Bundle bundle = BundleJsonLoader.toBundle(new JSONObject(str));
        if (bundle.containsKey("version")) {
            bundle.getString("version");
        }
        return bundle;
    }

    /**
     * Converts keys in iterator order; JSON null values are skipped, so such keys are absent from
     * the result rather than stored as null. One unsupported value aborts the whole conversion
     * with JSONException.
     */
    public static Bundle toBundle(JSONObject jsonObject) throws JSONException {
        String key;
        Bundle bundle = new Bundle();
        Iterator iterator = jsonObject.keys();
        while (iterator.hasNext()) {
            key = (String) iterator.next();
            Object value = jsonObject.get(key);
            if (value == null || value == JSONObject.NULL) continue;
            if (value instanceof JSONObject) {
                bundle.putBundle(key, BundleJsonLoader.toBundle((JSONObject) value));
                continue;
            }
            if (value instanceof JSONArray) {
                JSONArray array = (JSONArray) value;
                // Only an array whose first element is an object becomes a list of Bundles, and
                // then every element must be an object; an empty array or one starting with a
                // primitive falls through to the JSONArray handler below. For example [{"a":1},2]
                // throws at index 1.
                if (array.length() != 0 && array.get(0) instanceof JSONObject) {
                    ArrayList<Bundle> arrayList = new ArrayList<Bundle>();
                    for (int i = 0; i < array.length(); ++i) {
                        Object element = array.get(i);
                        if (element instanceof JSONObject) {
                            arrayList.add(BundleJsonLoader.toBundle((JSONObject) element));
                            continue;
                        }
                        throw new JSONException("Unsupported JSONArray type: " + value.getClass());
                    }
                    bundle.putParcelableArrayList(key, arrayList);
                    continue;
                }
            }
            // Numbers arrive from org.json as Integer, Long or Double, which is why those classes
            // are registered; any class without an entry reaches the throw below.
            BundleValuePutter handler = (BundleValuePutter) TYPE_HANDLERS.get(value.getClass());
            if (handler != null) {
                handler.putValue(key, bundle, value);
                continue;
            }
            throw new JSONException("Unsupported type: " + value.getClass());
        }
        return bundle;
    }

    /**
     * index selects the key from BUNDLE_KEYS; e.g. name "cfg" with index 1 passes "cfg_",
     * "SettingWriteIndex" and ".json" to appendStrings. An empty name, an out-of-range index or
     * any JSONException yields an empty Bundle, so callers cannot tell a missing resource from an
     * empty one.
     */
    public static Bundle loadFromAssets(int index, String name) {
        if (TextUtils.isEmpty(name)) {
            return new Bundle();
        }
        if (index < 0 || index > 3) {
            return new Bundle();
        }
        String fileName = RecordProtocolUtil.appendStrings(new StringBuilder().append(name).append("_"), BUNDLE_KEYS[index], ".json");
        try {
            if (fileName == null) {
                throw new JSONException("illegal file name : null");
            }
            // A relative name is resolved against this class's package; a missing resource gives a
            // null stream, which readBundle turns into JSONException.
            return BundleJsonLoader.readBundle(BundleJsonLoader.class.getResourceAsStream(fileName));
        }
        catch (JSONException jsonException) {
            return new Bundle();
        }
    }

    /**
     * Unlike loadFromAssets, the file name carries no prefix: index 2 with directory "/data/cfg"
     * reads "/data/cfg/VitalDataIndexes.json". Every JSON or file failure returns an empty Bundle.
     */
    public static Bundle loadFromFile(int index, String directory) {
        if (TextUtils.isEmpty(directory)) {
            return new Bundle();
        }
        if (index < 0) {
            return new Bundle();
        }
        if (index > 3) {
            return new Bundle();
        }
        try {
            String path = directory + "/" + BUNDLE_KEYS[index] + ".json";
            if (path == null) {
                throw new JSONException("illegal file path : null");
            }
            FileInputStream stream;
            try {
                stream = new FileInputStream(path);
            }
            catch (FileNotFoundException fileNotFoundException) {
                // The missing file is printed and converted to JSONException so it is handled by
                // the catch below.
                fileNotFoundException.printStackTrace();
                throw new JSONException("FileNotFoundException");
            }
            return BundleJsonLoader.readBundle(stream);
        }
        catch (JSONException jsonException) {
            return new Bundle();
        }
    }

    static {
        // Four keys, matching the 0 to 3 bounds checked by both loaders; each handler gets its own
        // code 0 to 5, distinct from the codes ResumeInfo registers.
        BUNDLE_KEYS = new String[]{"SettingReadIndex", "SettingWriteIndex", "VitalDataIndexes", "OtherInfo"};
        TYPE_HANDLERS.put(Boolean.class, new BundleValuePutter(0));
        TYPE_HANDLERS.put(Integer.class, new BundleValuePutter(1));
        TYPE_HANDLERS.put(Long.class, new BundleValuePutter(2));
        TYPE_HANDLERS.put(Double.class, new BundleValuePutter(3));
        TYPE_HANDLERS.put(String.class, new BundleValuePutter(4));
        TYPE_HANDLERS.put(JSONArray.class, new BundleValuePutter(5));
    }

}
