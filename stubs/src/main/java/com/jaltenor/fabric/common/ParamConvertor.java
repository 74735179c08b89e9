// Stand-in for the platform's common library (com.jaltenor.fabric.common), which can't be had here:
// converts plugin parameters, which come as maps or as JSON text.
package com.jaltenor.fabric.common;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.Map;

public class ParamConvertor {
    private ParamConvertor() {
    }

    /**
     * A Map is returned as it is, any other value is read as a JSON object, and null gives an empty
     * map.
     */
    @SuppressWarnings("unchecked")
    public static Map<String, Object> toMap(Object value) {
        if (value == null) {
            return new HashMap<>();
        }
        if (value instanceof Map) {
            return (Map<String, Object>) value;
        }
        return new Gson().fromJson(value.toString(), new TypeToken<Map<String, Object>>() {}.getType());
    }

    public static String toString(Object value) {
        return value == null ? null : value.toString();
    }
}
