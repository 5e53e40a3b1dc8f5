/*
 * Converts between Java values and org.json objects in both directions. The safePut writers leave
 * the target untouched when the object or value is null, and they log JSON exceptions instead of
 * throwing them. Empty arrays and false booleans are not written either. The opt readers return
 * null for a missing key or an empty array, where org.json would give a default.
 */
package com.ralnevio.documentreader.api.utils;

import com.ralnevio.common.utils.RegulaLog;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonUtil {

    /**
     * Strings that begin with a brace are parsed into a nested object, so "{\"x\":1}" is stored as
     * {"x":1}, while "[1]" is stored as a plain string. If parsing fails, the exception is logged
     * at debug level and the key is not written at all.
     */
    public static void safePutKeyValue(JSONObject jsonObject, String key, String value) {
        if (jsonObject != null && key != null && value != null) {
            try {
                if (value.startsWith("{")) {
                    jsonObject.put(key, new JSONObject(value));
                } else {
                    jsonObject.put(key, value);
                }
            } catch (Exception e) {
                RegulaLog.d(e);
            }
        }
    }

    /**
     * A null or empty array writes nothing, so optIntArray later sees the key as missing and
     * returns null.
     */
    public static void safePutIntegerArrayValue(JSONObject jsonObject, String key, int[] value) {
        if (jsonObject != null && value != null && value.length > 0) {
            JSONArray array = new JSONArray();
            for (int i : value) {
                array.put(i);
            }
            try {
                jsonObject.put(key, array);
            } catch (JSONException e) {
                RegulaLog.e(e);
            }
        }
    }

    /**
     * Behaves like the int version, including skipping empty arrays.
     */
    public static void safePutLongArrayValue(JSONObject jsonObject, String key, long[] value) {
        if (jsonObject != null && value != null && value.length > 0) {
            JSONArray array = new JSONArray();
            for (long i : value) {
                array.put(i);
            }
            try {
                jsonObject.put(key, array);
            } catch (JSONException e) {
                RegulaLog.e(e);
            }
        }
    }

    /**
     * Elements are added to the JSONArray as given, and an empty array again leaves the key
     * absent.
     */
    public static void safePutObjectArrayValue(JSONObject jsonObject, String key, Object[] value) {
        if (jsonObject != null && value != null && value.length > 0) {
            JSONArray array = new JSONArray();
            for (Object v : value) {
                array.put(v);
            }
            try {
                jsonObject.put(key, array);
            } catch (JSONException e) {
                RegulaLog.e(e);
            }
        }
    }

    /**
     * A null value leaves any existing entry under the key unchanged rather than clearing it.
     */
    public static void safePutObjectValue(JSONObject jsonObject, String key, Object value) {
        if (jsonObject != null && value != null) {
            try {
                jsonObject.put(key, value);
            } catch (JSONException e) {
                RegulaLog.e(e);
            }
        }
    }

    /**
     * Only true is ever written; false leaves the key absent, which optBoolean reports as null
     * rather than false.
     */
    public static void safePutBooleanValue(JSONObject jsonObject, String key, boolean value) {
        if (jsonObject != null && value) {
            try {
                jsonObject.put(key, true);
            } catch (JSONException e) {
                RegulaLog.e(e);
            }
        }
    }

    /**
     * Returns null both for a missing key and for an empty array, so callers cannot tell the two
     * apart. Elements that are not numbers read as 0 through optInt.
     */
    public static int[] optIntArray(JSONObject jsonObject, String key) {
        int[] intArray = null;
        JSONArray array = jsonObject.optJSONArray(key);
        if (array != null && array.length() > 0) {
            intArray = new int[array.length()];
            for (int i = 0; i < array.length(); i++) {
                intArray[i] = array.optInt(i);
            }
        }

        return intArray;
    }

    /**
     * Each element is read through optString, so it comes back as text even when it was stored as
     * a number.
     */
    public static String[] optStringArray(JSONObject jsonObject, String key) {
        String[] intArray = null;
        JSONArray array = jsonObject.optJSONArray(key);
        if (array != null && array.length() > 0) {
            intArray = new String[array.length()];
            for (int i = 0; i < array.length(); i++) {
                intArray[i] = array.optString(i);
            }
        }

        return intArray;
    }

    /**
     * These boxed readers check has() first, so an absent key gives null. A key that is present
     * but holds an unconvertible value falls back to org.json defaults, such as false here, 0 for
     * optInteger or NaN for optDouble.
     */
    public static Boolean optBoolean(JSONObject jsonObject, String key) {
        return jsonObject.has(key) ? jsonObject.optBoolean(key) : null;
    }

    public static String optString(JSONObject jsonObject, String key) {
        return jsonObject.has(key) ? jsonObject.optString(key) : null;
    }

    public static Integer optInteger(JSONObject jsonObject, String key) {
        return jsonObject.has(key) ? jsonObject.optInt(key) : null;
    }

    public static Long optLong(JSONObject jsonObject, String key) {
        return jsonObject.has(key) ? jsonObject.optLong(key) : null;
    }

    public static Double optDouble(JSONObject jsonObject, String key) {
        return jsonObject.has(key) ? jsonObject.optDouble(key) : null;
    }
}
