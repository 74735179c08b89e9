// Stand-in for the platform's common library (com.jaltenor.fabric.common), which can't be had here:
// the few helpers the discovery code calls.
package com.jaltenor.fabric.common;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Callable;

public class Util {
    private Util() {
    }

    /**
     * Builds a map from alternating keys and values, in that order.
     */
    public static Map<String, Object> map(Object... keysAndValues) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            map.put(String.valueOf(keysAndValues[i]), keysAndValues[i + 1]);
        }
        return map;
    }

    /**
     * Runs a call that may throw a checked exception, and rethrows that exception unchecked.
     */
    public static <T> T rte(Callable<T> call) {
        try {
            return call.call();
        } catch (RuntimeException e) {
            throw e;
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Closes without throwing; null is allowed.
     */
    public static void safeClose(AutoCloseable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (Exception ignored) {
            // nothing to do
        }
    }
}
