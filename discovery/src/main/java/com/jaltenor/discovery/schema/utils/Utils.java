/*
 * Loads a text resource through the current thread's context class loader.
 */
package com.jaltenor.discovery.schema.utils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;

public class Utils {
    /**
     * Every line is appended followed by the system line separator, so non-empty output always
     * ends with one.
     */
    public static StringBuilder readResourceFile(String fileName) throws IOException {
        StringBuilder stringBuilder = new StringBuilder();
        ClassLoader contextClassLoader = Thread.currentThread().getContextClassLoader();
        URL fileURL = contextClassLoader.getResource(fileName);
        // A missing resource raises IOException instead of returning null.
        if (fileURL == null) {
            throw new IOException(String.format("Can't find the requested file '%s' in the given classLoader", fileName));
        }
        // Both streams are closed on return or failure, and the reader uses the platform default
        // charset.
        try (InputStream fis = fileURL.openStream();
             BufferedReader reader = new BufferedReader(new InputStreamReader(fis));) {
            String ls = System.getProperty("line.separator");
            String line;
            while ((line = reader.readLine()) != null) {
                stringBuilder.append(line);
                stringBuilder.append(ls);
            }
            return stringBuilder;
        }
    }
}
