/*
 * Holds resume state for one user as a Bundle shaped like {"version", "userId", "info"}, where
 * info maps an index key to a Bundle that may carry "nextSequenceNo" and "sentSequenceNo". An
 * instance is built in one of two ways: fresh from a user id through initialize, or from JSON
 * text, which toBundle converts and the String constructor validates before adopting. getVitalData
 * and putVitalData read and write entries of one index under info. toString serialises version,
 * userId and those two sequence fields back to JSON. Every method that touches info expects
 * resumeBundle to hold an info Bundle, which both constructors guarantee.
 */
package com.elralor.sdk;

import android.os.Bundle;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ResumeInfo implements Serializable {
    /**
     * Mirrors the userId entry of resumeBundle; both are set together by initialize and the String
     * constructor.
     */
    public Integer userId = 0;
    /**
     * Replaced wholesale by initialize or the String constructor; the default empty Bundle has no
     * info entry.
     */
    public Bundle resumeBundle = new Bundle();
    public Bundle vitalDataBundle = new Bundle();
    public Bundle sentBundle = new Bundle();
    /**
     * Separate from BundleJsonLoader.TYPE_HANDLERS, keyed the same way by exact value class but
     * holding codes 6 to 11.
     */
    public static final HashMap TYPE_HANDLERS;

    /**
     * Negative ids make initialize return false and the constructor throw
     * IllegalArgumentException.
     */
    public ResumeInfo(int id) {
        boolean bl = initialize(id);
        if (!bl) {
            throw new IllegalArgumentException(RecordProtocolUtil.appendInt(id, "userId = "));
        }
    }

    /**
     * Accepts JSON only when version is at least 1, userId is at least 0 and info is an object.
     * Inside info, each object entry's nextSequenceNo, if present, must be at least 1, and its
     * sentSequenceNo, if present, must read back as an integer list whose entries are all at least
     * 1. Any failure is reported and ends in IllegalArgumentException; fields change only after
     * all checks pass.
     */
    public ResumeInfo(String resumeData) {
        if (resumeData == null) {
            Logger2.report("[OGSC]", "kD0", "argument is null.");
            throw new IllegalArgumentException("argument is illegal.");
        }
        Bundle resume;
        try {
            // Malformed JSON or an unsupported value type is printed and folded into the null
            // check below, so callers see IllegalArgumentException rather than JSONException.
            resume = toBundle(new JSONObject(resumeData));
        } catch (JSONException jsonException) {
            jsonException.printStackTrace();
            resume = null;
        }

        if (resume == null) {
            Logger2.report("[OGSC]", "kD0", "resumeInfo is null.");
            throw new IllegalArgumentException("resumeInfo is nothing.");
        }
        // Integer.MIN_VALUE stands for a missing or non-int entry, since getInt returns the
        // default in both cases; the value then fails the at-least-1 check.
        int versionValue = resume.getInt("version", Integer.MIN_VALUE);
        Integer version = versionValue;
        if (versionValue == Integer.MIN_VALUE)
            version = null;

        // Each break validation jumps past this block to the throw after it; only the return after
        // adopting the bundle leaves the constructor normally.
        validation:
        {
            if (version != null && version.intValue() >= 1) {
                int userIdValue = resume.getInt("userId", Integer.MIN_VALUE);
                Integer parsedUserId = userIdValue;
                if (userIdValue == Integer.MIN_VALUE) {
                    parsedUserId = null;
                }

                if (parsedUserId != null && parsedUserId.intValue() >= 0) {
                    Bundle info = resume.getBundle("info");
                    if (info != null) {
                        // Entries that are not Bundles are skipped, and an empty info passes.
                        // Example:
                        // {"version":1,"userId":5,"info":{"vitalDataIndex0":{"nextSequenceNo":3}}}
                        // is accepted, while "nextSequenceNo":0 fails here.
                        for (String indexKey : info.keySet()) {
                            Bundle vitalData = info.getBundle(indexKey);
                            if (vitalData == null) {
                                continue;
                            }
                            if (vitalData.containsKey("nextSequenceNo")) {
                                int sequenceNo = vitalData.getInt("nextSequenceNo", Integer.MIN_VALUE);
                                Integer nextSn = sequenceNo;
                                if (sequenceNo == Integer.MIN_VALUE)
                                    nextSn = null;
                                if (nextSn == null || nextSn.intValue() < 1) {
                                    Logger2.report("[OGSC]", "kD0", "nextSn is illegal.");
                                    break validation;
                                }
                            }
                            if (vitalData.containsKey("sentSequenceNo")) {
                                // A present key whose value is not a list reads as null and is
                                // rejected below; the continue after a valid list skips that
                                // rejection.
                                ArrayList<Integer> sentSn = vitalData.getIntegerArrayList("sentSequenceNo");
                                if (sentSn != null) {
                                    for (int i = 0; i < sentSn.size(); i++) {
                                        Integer sent = sentSn.get(i);
                                        if (sent == null || sent.intValue() < 1) {
                                            Logger2.report("[OGSC]", "kD0", "sentSn is illegal.");
                                            break validation;
                                        }
                                    }
                                    continue;
                                }
                                Logger2.report("[OGSC]", "kD0", "sentSn type is illegal.");
                                break validation;
                            }
                        }
                        // Reached only after every info entry passed; userId is read without a
                        // default since the check above proved it present.
                        this.resumeBundle = resume;
                        this.userId = resume.getInt("userId");
                        return;
                    }
                    Logger2.report("[OGSC]", "kD0", "info is null.");
                } else {
                    Logger2.report("[OGSC]", "kD0", "userId is illegal.");
                }
            } else {
                Logger2.report("[OGSC]", "kD0", "version is illegal.");
            }
        }
        throw new IllegalArgumentException("resumeInfo is illegal.");
    }

    /**
     * Same conversion as BundleJsonLoader.toBundle but using this class's handlers. JSON nulls are
     * skipped and objects are nested. Arrays whose first element is an object become Bundle lists
     * that must contain only objects. Any other value is written by the handler for its exact
     * class or rejected with JSONException. The enclosing while(true) loops run once, as the
     * method returns when the keys run out.
     */
    public static Bundle toBundle(JSONObject json) throws JSONException {
        Bundle bundle = new Bundle();
        Iterator keys = json.keys();

        while(true) {
            while(true) {
                while(keys.hasNext()) {
                    String key = (String)keys.next();
                    Object value = json.get(key);
                    if (value != null && value != JSONObject.NULL) {
                        if (value instanceof JSONObject) {
                            bundle.putBundle(key, toBundle((JSONObject)value));
                        } else if (value instanceof JSONArray && ((JSONArray)value).length() != 0 && ((JSONArray)value).get(0) instanceof JSONObject) {
                            ArrayList<Bundle> bundleArr = new ArrayList<>();
                            int i = 0;

                            while(i < ((JSONArray)value).length()) {
                                Object nestedValue = ((JSONArray)value).get(i);
                                if (nestedValue instanceof JSONObject) {
                                    bundleArr.add(toBundle((JSONObject)nestedValue));
                                    ++i;
                                } else {
                                    throw new JSONException("Unsupported JSONArray type: " + value.getClass());
                                }
                            }

                            bundle.putParcelableArrayList(key, bundleArr);
                        } else {
                            BundleValuePutter typeHandler = (BundleValuePutter)TYPE_HANDLERS.get(value.getClass());
                            if (typeHandler != null) {
                                typeHandler.putValue(key, bundle, value);
                            } else {
                                throw new JSONException("Unsupported type: " + value.getClass());
                            }
                        }
                    }
                }

                return bundle;
            }
        }
    }

    /**
     * Looks up info, then the Bundle named "vitalDataIndex" plus the index (index 2 gives
     * "vitalDataIndex2"), then key in it. Returns null with a log when the index Bundle or the key
     * is missing. An Integer is returned boxed, an ArrayList via getIntegerArrayList, and any
     * other value through getBundle, which yields null unless it is a Bundle.
     */
    public final Object getVitalData(int index, String key) {
        Bundle bundle = resumeBundle.getBundle("info");
        Object obj = null;
        Locale locale = Locale.US;
        Bundle vitalBundle;
        vitalBundle = bundle.getBundle("vitalDataIndex" + (long)index);
        if (vitalBundle == null) {
            Logger2.log(4, "[" + "OGSC" + "]", "kD0", "resumeInfo is null.");
        } else if ((obj = vitalBundle.get(key)) == null) {
            Logger2.log(4, "[" + "OGSC" + "]", "kD0", "value is null.");
        } else {
            if (Integer.class.equals(obj.getClass())) {
                obj = vitalBundle.getInt(key);
            } else if (ArrayList.class.equals(obj.getClass())) {
                obj = vitalBundle.getIntegerArrayList(key);
            } else {
                obj = vitalBundle.getBundle(key);
            }
        }

        return obj;
    }

    /**
     * A null value only logs and stores nothing. Otherwise the value replaces any earlier one
     * under key in the index Bundle: a Bundle is nested, an Integer is stored as int, and anything
     * else is cast to ArrayList, so another Serializable type throws ClassCastException.
     */
    public final void putVitalData(int index, Serializable value, String key) {
        if (value == null) {
            Logger2.log(4, "[" + "OGSC" + "]", "kD0", "argument is null.");
        } else {
            Bundle bundle = resumeBundle.getBundle("info");
            Locale locale = Locale.US;

            String vitalIndex = RecordProtocolUtil.appendInt(index, "vitalDataIndex");

            Bundle bundle2 = bundle.getBundle(vitalIndex);
            Bundle target;
            if (bundle2 == null) {
                target = new Bundle();
            } else {
                target = bundle2;
            }

            if (Bundle.class.equals(value.getClass())) {
                target.putBundle(key, (Bundle) (Object) value);
            } else if (Integer.class.equals(value.getClass())) {
                target.putInt(key, (Integer)value);
            } else {
                target.putIntegerArrayList(key, (ArrayList)value);
            }

            // Needed when target was just created; for an existing index Bundle it re-stores the
            // same object.
            bundle.putBundle(vitalIndex, target);
        }
    }

    /**
     * Replaces the sent sequence list of one index with an empty list, creating the index entry if
     * absent; a null index fails on unboxing with NullPointerException.
     */
    public final void clearSentSequenceNo(Integer index) {
        ArrayList list = new ArrayList<>();
        putVitalData(index, list, "sentSequenceNo");
    }

    /**
     * Returns false and leaves all state untouched for a negative id. Otherwise resets
     * resumeBundle to version 1, the id and an empty info, discarding any vital data stored
     * before.
     */
    public final boolean initialize(int userId) {
        boolean result;
        if (userId < 0) {
            Logger2.log(4, "[" + "OGSC" + "]", "kD0", "argument is illegal.");
            result = false;
        } else {
            this.userId = userId;
            this.resumeBundle = new Bundle();
            Bundle resume = this.resumeBundle;
            resume.putInt("version", 1);
            resume.putInt("userId", this.userId);
            resume.putBundle("info", new Bundle());
            result = true;
        }

        return result;
    }

    /**
     * Builds JSON by hand in the shape the String constructor reads, but keeps only nextSequenceNo
     * and sentSequenceNo of each index; other keys and non-Bundle info entries are dropped, and
     * keys follow Bundle iteration order. Example:
     * {"version":1,"userId":5,"info":{"vitalDataIndex0":{"nextSequenceNo":3, "sentSequenceNo":[1,
     * 2]}}}.
     */
    @Override
    public final String toString() {
        Bundle resume = this.resumeBundle;
        if (resume == null) {
            return "";
        }
        Bundle info = resume.getBundle("info");
        StringBuilder builder = new StringBuilder("{");
        if (info != null) {
            // count and vitalCount put ", " before every item except the first at each level.
            int count = 0;
            for (String key : info.keySet()) {
                Bundle indexBundle = info.getBundle(key);
                if (indexBundle == null) {
                    continue;
                }

                if (count != 0) {
                    builder.append(", ");
                }

                builder.append("\"");
                builder.append(key);
                builder.append("\":{");
                int vitalCount = 0;
                for (String vitalKey : indexBundle.keySet()) {
                    if (!vitalKey.equals("nextSequenceNo") && !vitalKey.equals("sentSequenceNo")) {
                        continue;
                    }
                    if (vitalCount != 0) {
                        builder.append(", ");
                    }

                    if (vitalKey.equals("nextSequenceNo")) {
                        builder.append("\"")
                                .append(vitalKey)
                                .append("\":")
                                .append(indexBundle.getInt(vitalKey));
                    } else if (vitalKey.equals("sentSequenceNo")) {
                        // ArrayList.toString prints as [1, 2], which also reads as a JSON array of
                        // numbers.
                        builder.append("\"")
                                .append(vitalKey)
                                .append("\":")
                                .append(indexBundle.getIntegerArrayList(vitalKey));
                    }

                    vitalCount++;
                }

                builder.append("}");
                count++;
            }
        }

        StringBuilder infoText = builder.append("}");
        // getInt returns 0 for a missing version or userId, so such a bundle still prints numbers.
        return "{\"version\":" + this.resumeBundle.getInt("version") + ",\"userId\":" + this.resumeBundle.getInt("userId") + ",\"info\":" + infoText + "}";
    }

    static {
        // Codes 6 to 11 select this class's putters, kept apart from the 0 to 5 used by
        // BundleJsonLoader.
        TYPE_HANDLERS = new HashMap<Class<?>, BundleValuePutter>();
        TYPE_HANDLERS.put(Boolean.class, new BundleValuePutter(6));
        TYPE_HANDLERS.put(Integer.class, new BundleValuePutter(7));
        TYPE_HANDLERS.put(Long.class, new BundleValuePutter(8));
        TYPE_HANDLERS.put(Double.class, new BundleValuePutter(9));
        TYPE_HANDLERS.put(String.class, new BundleValuePutter(10));
        TYPE_HANDLERS.put(JSONArray.class, new BundleValuePutter(11));
    }
}
