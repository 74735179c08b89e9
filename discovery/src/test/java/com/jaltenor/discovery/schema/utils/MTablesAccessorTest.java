/*
 * Checks how MTablesAccessor reads CSV tables from the directory named by the system property
 * "mtables.dir". Empty cells take the given defaults, extra rows are added after the table's rows
 * only when their key is new, and an empty cell with no default fails with a message naming the
 * table, the column and the row.
 */
package com.jaltenor.discovery.schema.utils;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

class MTablesAccessorTest {

    @TempDir
    Path dir;

    @BeforeEach
    void writeTable() throws Exception {
        // Row c has an empty value; both tests depend on it.
        Files.writeString(dir.resolve("colors.csv"), "key,value\na,1\nc,\n");
        // Set before each test because other test classes point the same property at their own
        // directories.
        System.setProperty("mtables.dir", dir.toString());
    }

    @Test
    void tableRowsWithDefaultsThenExtraRowsWhoseKeyIsNew() {
        List<Object[]> extra = List.of(new Object[]{"a", "9"}, new Object[]{"b", "2"}, new Object[]{"c", "9"}, new Object[]{"d", ""});

        List<String> rows = MTablesAccessor.streamRows("colors", Map.of("value", "0"), extra)
                .map(row -> row[0] + "=" + row[1])
                .collect(Collectors.toList());

        // The file gives a=1, and c becomes 0 from the default. Extras a and c are dropped because
        // their keys exist, b=2 is added, and d's empty value also becomes 0.
        assertEquals(List.of("a=1", "c=0", "b=2", "d=0"), rows);
    }

    @Test
    void aMissingDefaultNamesTableColumnAndRow() {
        // count() makes the stream read its rows, so the failure is raised inside assertThrows.
        RuntimeException e = assertThrows(RuntimeException.class, () -> MTablesAccessor.streamRows("colors").count());

        assertTrue(e.getMessage().contains("'colors'"), e.getMessage());
        assertTrue(e.getMessage().contains("'value'"), e.getMessage());
        assertTrue(e.getMessage().contains("[c, ]"), e.getMessage());
    }
}
