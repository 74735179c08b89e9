// Stand-in for the platform's common library (com.jaltenor.fabric.common), which can't be had here:
// a reference table's columns and rows, as MTables reads them.
package com.jaltenor.fabric.common.mtable;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class MTable {
    private final List<String> columns;
    private final List<Object[]> rows;

    MTable(List<String> columns, List<Object[]> rows) {
        this.columns = columns;
        this.rows = rows;
    }

    public List<String> columns() {
        return columns;
    }

    /**
     * One map a row, from column to value, in table order.
     */
    public List<Map<String, Object>> allMaps() {
        List<Map<String, Object>> maps = new ArrayList<>();
        for (Object[] row : rows) {
            Map<String, Object> map = new LinkedHashMap<>();
            for (int i = 0; i < columns.size() && i < row.length; i++) {
                map.put(columns.get(i), row[i]);
            }
            maps.add(map);
        }
        return maps;
    }

    public AllRows<Object[]> allRows() {
        return new AllRows<>(rows.iterator());
    }

    /**
     * A one-pass cursor over the rows: iterator() returns the same iterator every time.
     */
    public static class AllRows<T> implements Iterable<T>, AutoCloseable {
        private final Iterator<T> cursor;

        AllRows(Iterator<T> cursor) {
            this.cursor = cursor;
        }

        @Override
        public Iterator<T> iterator() {
            return cursor;
        }

        @Override
        public void close() {
        }
    }
}
