// Stand-in for the platform's common library (com.jaltenor.fabric.common), which can't be had here:
// reads reference tables (MTables) from <name>.csv in the folder named by the system property
// mtables.dir.
package com.jaltenor.fabric.common.mtable;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MTables {
    private MTables() {
    }

    /**
     * The first line holds the columns; cells are comma separated.
     */
    public static MTable get(String name) {
        Path file = Path.of(System.getProperty("mtables.dir", "mtables"), name + ".csv");
        if (!Files.exists(file)) {
            throw new IllegalArgumentException(String.format("MTable '%s' not found at %s", name, file.toAbsolutePath()));
        }
        try {
            List<String> lines = Files.readAllLines(file);
            List<Object[]> rows = new ArrayList<>();
            for (String line : lines.subList(1, lines.size())) {
                if (!line.isBlank()) {
                    rows.add(line.split(",", -1));
                }
            }
            return new MTable(Arrays.asList(lines.get(0).split(",")), rows);
        } catch (IOException e) {
            throw new UncheckedIOException("Can't read MTable " + name, e);
        }
    }
}
