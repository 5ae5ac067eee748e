/*
 * Holds parameters as a string-keyed map of untyped values, filled from a JSON object, JSON text
 * or a string map, and read back through typed getters. Each scalar getter goes through getString,
 * which turns the stored value into text. When a companion entry key + "_encrypt" exists,
 * getString decrypts that text with the TPFSdk singleton's secret key before any parsing. toJson
 * and toString export the raw entries, so encrypted values go out as stored.
 */
package com.telvonix.sdk.constant;

import com.telvonix.sdk.TPFSdk;
import com.telvonix.sdk.util.EncryptUtils;
import com.telvonix.sdk.util.TPFLog;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TPFSdkInfo {
    private static final String TAG = "TPFSdkInfo";
    private final Map<String, Object> configs;

    public TPFSdkInfo() {
        configs = new HashMap<>();
    }

    /**
     * JSONException is caught and printed, and any entries copied before the failure remain.
     */
    public TPFSdkInfo(JSONObject json) {
        this();
        try {
            traverseJson(json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Invalid JSON text leaves the map empty and logs a warning that includes the input.
     */
    public TPFSdkInfo(String jsonStr) {
        this();
        try {
            JSONObject json = new JSONObject(jsonStr);
            this.traverseJson(json);
        } catch (JSONException e) {
            TPFLog.w(TAG, "traverse json error, check the inputStr:" + jsonStr + ", error:" + e.getMessage());
        }
    }

    public TPFSdkInfo(Map<String, String> params) {
        this();
        if (null != params){
            for(String key : params.keySet()){
                put(key, params.get(key));
            }
        }
    }

    // A value is stored encrypted when a companion "<key>_encrypt" entry exists
    private String decryptKey(String key){
        // String.valueOf turns a stored null or JSON null into the text "null". getInt then
        // returns null for it, while getLong and the other parsers throw.
        String value =  String.valueOf(configs.get(key));
        String encKey = key + "_encrypt";
        // Only the presence of the companion entry matters, not its value. TPFSdk.getInstance() is
        // reached only in that case.
        if (configs.containsKey(encKey)) {
            value = EncryptUtils.decrypt(value, TPFSdk.getInstance().getSecretKey());
            TPFLog.d(TAG,"getString key:" + key);
        }

        return value;
    }

    public boolean contains(String key) {
        return configs.containsKey(key);
    }

    public Object get(String key) {
        if (configs.containsKey(key)) {
            return configs.get(key);
        } else {
            return null;
        }
    }

    public Boolean getBoolean(String key) {
        // A missing key gives false, never null.
        String value = getString(key);

        if (value == null) {
            return false;
        }

        return Boolean.parseBoolean(value);
    }

    /**
     * Unlike getInt, bad or out-of-range text throws NumberFormatException here. For example,
     * "300" throws because a byte holds -128 to 127. Only a missing key returns null.
     */
    public Byte getByte(String key) {
        String value = getString(key);

        if (value == null) {
            return null;
        } else {
            return Byte.parseByte(value);
        }
    }

    public Double getDouble(String key) {
        String value = getString(key);

        if (value == null) {
            return null;
        } else {
            return Double.parseDouble(value);
        }
    }

    public Float getFloat(String key) {
        String value = getString(key);

        if (value == null) {
            return null;
        } else {
            return Float.parseFloat(value);
        }
    }

    public int getInt(String key, int defaultValue) {
        Integer value = getInt(key);
        return value != null ? value : defaultValue;
    }

    public Integer getInt(String key) {
        // A missing key passes null to Integer.parseInt, which throws NumberFormatException. So
        // absent, non-numeric and out-of-range text all return null, and "12a" in getInt(key, 5)
        // yields 5.
        String value = getString(key);

        int result = 0;
        try {
            result = Integer.parseInt(value);//默认处理策略
        } catch (NumberFormatException nfe) {
            return null;
        }

        return result;
    }

    public JSONObject getJson(String key) {
        // A stored JSON string is not parsed. Any non-JSONObject value gives a fresh empty object
        // that is not stored back, so edits to it are lost.
        Object value = this.get(key);
        if (value instanceof JSONObject) {
            return (JSONObject) value;
        } else {
            return new JSONObject();
        }
    }

    public JSONArray getJsonArray(String key) {
        Object value = this.get(key);
        if (value instanceof JSONArray) {
            return (JSONArray) value;
        } else {
            return new JSONArray();
        }
    }

    public Long getLong(String key) {
        String value = getString(key);

        if (value == null) {
            return null;
        } else {
            return Long.parseLong(value);
        }
    }

    public Short getShort(String key) {
        String value = getString(key);

        if (value == null) {
            return null;
        } else {
            return Short.parseShort(value);
        }
    }

    public String getString(String key) {
        return getString(key, null);
    }

    public String getString(String key, String defaultValue) {
        String value = defaultValue;
        if (configs.containsKey(key)) {
            value = decryptKey(key);
        }
        return value;
    }

    public void put(String key, Object value) {
        configs.put(key, value);
    }

    public void remove(String key) {
        configs.remove(key);
    }

    /**
     * Any exception discards the whole result and returns null, which toString turns into "".
     */
    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            for (String key : configs.keySet()) {
                json.put(key, configs.get(key));
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return json;
    }

    @Override
    public String toString() {
        String result = "";
        JSONObject json = toJson();
        if (json != null) {
            result = json.toString();
        }

        return result;
    }

    /**
     * Copies only top-level keys; nested objects stay JSONObject or JSONArray for getJson and
     * getJsonArray. A key already present is overwritten.
     */
    void traverseJson(JSONObject param) throws JSONException {
        Iterator keys = param.keys();
        while (keys.hasNext()) {
            String key = (String) keys.next();
            Object value = param.get(key);
            configs.put(key, value);
        }
    }
}
