// Stand-in for the platform's common library (com.jaltenor.fabric.common), which can't be had here:
// loads a Settings class from the ini file named by the system property settings.file.
package com.jaltenor.fabric.common.ini;

import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;

public class Configurator {
    private Configurator() {
    }

    /**
     * A new instance with its defaults, overridden by the keys of the class's section. Without the
     * file, the defaults stay.
     */
    public static <T extends Settings> T load(Class<T> type) {
        try {
            T settings = type.getDeclaredConstructor().newInstance();
            Map<String, String> values = section(Path.of(System.getProperty("settings.file", "config.ini")),
                    type.getAnnotation(Settings.section.class).value());
            for (Field field : type.getFields()) {
                String value = values.get(field.getName());
                if (value == null) {
                    continue;
                }
                if (field.getType() == int.class) {
                    field.setInt(settings, Integer.parseInt(value));
                } else if (field.getType() == boolean.class) {
                    field.setBoolean(settings, Boolean.parseBoolean(value));
                } else {
                    field.set(settings, value);
                }
            }
            return settings;
        } catch (IOException | ReflectiveOperationException e) {
            throw new IllegalStateException("Can't load settings " + type.getName(), e);
        }
    }

    private static Map<String, String> section(Path file, String name) throws IOException {
        Map<String, String> values = new HashMap<>();
        if (!Files.exists(file)) {
            return values;
        }
        String current = null;
        for (String line : Files.readAllLines(file)) {
            line = line.trim();
            if (line.startsWith("[") && line.endsWith("]")) {
                current = line.substring(1, line.length() - 1).trim();
            } else if (name.equals(current) && line.contains("=") && !line.startsWith(";") && !line.startsWith("#")) {
                int ix = line.indexOf('=');
                values.put(line.substring(0, ix).trim(), line.substring(ix + 1).trim());
            }
        }
        return values;
    }
}
