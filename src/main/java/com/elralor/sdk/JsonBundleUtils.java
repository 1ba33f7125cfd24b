/*
 * Static helpers for device-group lookups, JSON and Bundle conversion, number parsing, BLE name
 * patterns and MD5 digests. The three lookup methods parse the name the same way. They split it on
 * "_" and read the first eight characters of the second part as two four-digit hex codes. An entry
 * matches when its deviceGroupIDKey and deviceGroupIncludedGroupIDKey, parsed as decimal, equal
 * those codes.
 */
package com.elralor.sdk;

import android.os.Bundle;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.NumberFormat;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class JsonBundleUtils {
    public final static String TAG = LogUtil.tag(MeasurementScheduler.class);

    /**
     * Returns 0 for a null or empty name or when no entry matches. Example: "X_0A1B0002" gives
     * left 0x0A1B = 2587 and right 2, matching an entry with keys "2587" and "2".
     */
    public static int resolveCategory(final String deviceName, ArrayList<HashMap<String, String>> cache) {
        int category = 0;
        if (deviceName == null) return category;
        if (deviceName.length() == 0) return category;

        // A name without "_" throws ArrayIndexOutOfBoundsException on nameDevices[1], and a second
        // part shorter than eight characters throws StringIndexOutOfBoundsException.
        String[] nameDevices = deviceName.split("_");

        String codeLeft = nameDevices[1].substring(0, 4);
        String codeRight = nameDevices[1].substring(4, 8);

        // Non-hex characters throw NumberFormatException.
        int left = Integer.decode("0x" + codeLeft);
        int right = Integer.decode("0x" + codeRight);

        // The first matching entry wins; an entry without a numeric key throws
        // NumberFormatException.
        for (HashMap<String,String> p: cache) {
            int keyLeft = Integer.parseInt(p.get("deviceGroupIDKey"));
            int keyRight = Integer.parseInt(p.get("deviceGroupIncludedGroupIDKey"));

            if (keyLeft == left) {
                if (keyRight == right) {
                    category = Integer.parseInt(p.get("category"));
                    break;
                }
            }
        }

        return category;
    }

    public static Bundle jsonToBundle(JSONObject json) {
        if (json == null) return null;
        Bundle bundle = new Bundle();

        for (Iterator<String> iterator = json.keys(); iterator.hasNext(); ) {

            String key = iterator.next();

            // JSON null becomes a null string so the key is still present in the Bundle.
            if (json.isNull(key)) {
                bundle.putString(key, null);
                continue;
            }

            Object value = json.opt(key);
            if (value instanceof JSONObject) {

                // Nested objects are converted recursively into child Bundles.
                Bundle inner = jsonToBundle((JSONObject) value);
                if (inner != null) {
                    bundle.putBundle(key, inner);
                }

                continue;
            }

            if (value instanceof JSONArray) {

                // Arrays become an ArrayList of Bundles; values of types not listed below, such as
                // Double, are not copied at all.
                ArrayList<Bundle> bundles = jsonToBundleArray((JSONArray) value);
                if (bundles != null) {
                    bundle.putParcelableArrayList(key, bundles);
                }
            } else if (value instanceof Boolean) {
                 bundle.putBoolean(key, (Boolean) value);
            } else if (value instanceof String) {
                 bundle.putString(key, (String) value);
            } else if (value instanceof Integer) {
                 bundle.putInt(key, (Integer) value);
            } else if (value instanceof Long) {
                 bundle.putLong(key, (Long) value);
            }
        }

        return bundle;
    }

    private static ArrayList<Bundle> jsonToBundleArray(JSONArray array) {

        if (array == null) return null;

        ArrayList<Bundle> bundleArray = new ArrayList<>();
        for (int i = 0, len = array.length(); i < len; i++) {
            // Elements that are not JSON objects come back as null from optJSONObject and are
            // added as null entries.
            bundleArray.add(jsonToBundle(array.optJSONObject(i)));
        }
        return bundleArray;
    }

    public static Bundle jsonStringToBundle(String jsonStr_) {

        if (jsonStr_ == null || jsonStr_.isEmpty()) {
            return null;
        }

        JSONObject json = null;
        try {
            // Unparseable text leaves json null, which makes the method return null.
            json = new JSONObject(jsonStr_);
        } catch (JSONException ignored) {
        }

        return jsonToBundle(json);
    }

    public static String normalizeBleName(String name){
        String nameUnified = name;
        String nameTarget = null;

        // Only the four listed capitalisations are recognised; any other name is returned
        // unchanged, and a null name throws NullPointerException.
        if (name.startsWith("BLEsmart")) {
            nameTarget = "BLEsmart";
        } else if (name.startsWith("BLESmart")) {
            nameTarget = "BLESmart";
        } else if (name.startsWith("blesmart")) {
            nameTarget = "blesmart";
        } else if (name.startsWith("BLESMART")) {
            nameTarget = "BLESMART";
        }

        if (nameTarget != null){
            // The replacement is inserted literally, turning "BLEsmart_01" into
            // "^BLE[s|S]mart_01", a regular expression whose prefix matches BLEsmart or BLESmart.
            nameUnified = name.replaceFirst(nameTarget, "^BLE[s|S]mart");
        }

        return nameUnified;
    }

    public static JSONObject bundleToJson(Bundle bundle) {
        JSONObject result = new JSONObject();
        // Keys are copied into an array before the loop, so the loop does not iterate the Bundle's
        // live key set.
        String[] keySet = bundle.keySet().toArray(new String[0]);
        for (String key : keySet) {
            try {
                // JSONObject.wrap converts collections, arrays and maps; a value it returns null
                // for leaves the key out, because put with null removes the mapping.
                result.put(key, JSONObject.wrap(bundle.get(key)));
            } catch (JSONException e) {
                LogUtil.error(TAG, e);
                e.printStackTrace();
            }
        }
        return result;
    }

    /**
     * Parses a numeric string using the device's default locale.
     *
     * @param numberStr "35,7" or "35.7"
     * @return the parsed number, or -1 if it cannot be parsed
     */
    public static Number parseNumber(String numberStr) {
        // -1 is the failure value, which cannot be told apart from a successfully parsed "-1".
        Number number = -1;
        try {
            number = NumberFormat.getInstance().parse(numberStr);
        } catch (NumberFormatException | ParseException e) {
            LogUtil.error(TAG, e);
            e.printStackTrace();
        }
        return number;
    }

    /**
     * Uses the same name format and matching as resolveCategory. Returns the matching cache map
     * itself, or a new empty map when nothing matches.
     */
    public static HashMap<String, String> findDeviceGroupMap(final String deviceName, ArrayList<HashMap<String, String>> cache) {
        // A fresh empty map is returned on every miss, so callers can check isEmpty instead of
        // null.
        HashMap<String, String> target = new HashMap<>();
        if (deviceName == null) return target;
        if (deviceName.length() == 0) return target;

        String[] nameDevices = deviceName.split("_");

        String codeLeft = nameDevices[1].substring(0, 4);
        String codeRight = nameDevices[1].substring(4, 8);

        int left = Integer.decode("0x" + codeLeft);
        int right = Integer.decode("0x" + codeRight);

        for (HashMap<String,String> p: cache) {
            int keyLeft = Integer.parseInt(p.get("deviceGroupIDKey"));
            int keyRight = Integer.parseInt(p.get("deviceGroupIncludedGroupIDKey"));

            if (keyLeft == left) {
                if (keyRight == right) {
                    // The cache's own map is returned, so changes made by the caller also change
                    // the cache entry.
                    target = p;
                    break;
                }
            }
        }

        return target;
    }

    public static ArrayList<Number> listUserIds(final String deviceName, ArrayList<HashMap<String, String>> cache) {
        ArrayList<Number> target = new ArrayList<>();
        if (deviceName == null || deviceName.length() == 0) {
            return target;
        }

        String[] nameDevices = deviceName.split("_");

        String codeLeft = nameDevices[1].substring(0, 4);
        String codeRight = nameDevices[1].substring(4, 8);

        int left = Integer.decode("0x" + codeLeft);
        int right = Integer.decode("0x" + codeRight);

        // Unlike the other lookups this loop does not stop at a match, so two matching entries
        // with noOfUsers 3 produce [1, 2, 3, 1, 2, 3].
        for (HashMap<String,String> p: cache) {
            int keyLeft = Integer.parseInt(p.get("deviceGroupIDKey"));
            int keyRight = Integer.parseInt(p.get("deviceGroupIncludedGroupIDKey"));

            if (keyLeft == left) {
                if (keyRight == right) {
                    int noOfUsers = Integer.parseInt(p.get("noOfUsers"));
                    // IDs start at 1; a noOfUsers of 0 or less adds nothing.
                    for (int i=1; i<=noOfUsers; i++) {
                        target.add(i);
                    }
                }
            }
        }

        return target;
    }

    public static byte[] toBytes(String original) {

        // Null or empty input returns null instead of a digest.
        if (original == null || original.length() == 0) {
            return null;
        }

        byte[] value = null;

        MessageDigest md = null;
        try {
            md = MessageDigest.getInstance("MD5");
            // getBytes uses the platform default charset, so the digest of non-ASCII text depends
            // on it; the result is the 16-byte MD5 value.
            md.update(original.getBytes());
            value = md.digest();

        } catch (NoSuchAlgorithmException e) {
            LogUtil.error(TAG, e);
            e.printStackTrace();
        }
        // Null is also returned when MD5 is unavailable.
        return value;
    }

}
