/*
 * Streams the rows of a named MTable lazily, then appends the extra rows whose first value is not
 * a key already seen among the table rows. Every row passes through extractValues, which fills
 * null or empty cells from per-column defaults. Table rows are released by safeClose when the
 * stream runs out or is closed.
 */
package com.jaltenor.discovery.schema.utils;

import com.jaltenor.fabric.common.Util;
import com.jaltenor.fabric.common.mtable.MTable;
import com.jaltenor.fabric.common.mtable.MTables;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Spliterator;
import java.util.Spliterators;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Consumer;
import java.util.stream.Stream;
import java.util.stream.StreamSupport;

public class MTablesAccessor {
    public static Stream<Object[]> streamRows(String name) {
        return streamRows(name, Map.of(), Collections.emptyList());
    }

    /**
     * The first element of each row acts as its key; rows in additionalValues with duplicate keys
     * among themselves are all emitted.
     */
    public static Stream<Object[]> streamRows(String name, Map<String, Object> defaultValues, List<Object[]> additionalValues) {
        MTable mTable = MTables.get(name);
        final List<String> columns = mTable.columns();
        // The set fills only as table rows are consumed, and all table rows are emitted before any
        // additional row, so it is complete by the time it is checked.
        Set<Object> keys = new HashSet<>();
        AtomicInteger index = new AtomicInteger(0);
        MTable.AllRows<Object[]> iterable = mTable.allRows();
        // The size is unknown up front, so Long.MAX_VALUE is the estimate, and the stream is
        // sequential.
        Spliterators.AbstractSpliterator<Object[]> spliterator = new Spliterators.AbstractSpliterator<>(Long.MAX_VALUE,
                Spliterator.ORDERED) {
            @Override
            public boolean tryAdvance(Consumer<? super Object[]> action) {
                // Read from mTable
                Iterator<Object[]> iterator = iterable.iterator();
                if (iterator.hasNext()) {
                    Object[] row = iterator.next();
                    Object[] values = extractValues(columns, row, defaultValues, name);
                    keys.add(values[0]);
                    action.accept(values);
                    return true;
                }
                // Pass over the additional values whose key the table rows hold
                while (index.get() < additionalValues.size() && keys.contains(additionalValues.get(index.get())[0])) {
                    index.incrementAndGet();
                }
                // Worked trace: table keys {A, B} and additional rows [B], [C]. The skip loop
                // moves index from 0 to 1. getAndIncrement returns 1, so row index-1 = 1 (C) is
                // read. On the next call 2 < 2 fails and the stream ends.
                if (index.getAndIncrement() < additionalValues.size()) {
                    // Read from additional values
                    Object[] values = extractValues(columns, additionalValues.get(index.get() - 1), defaultValues, name);
                    action.accept(values);
                    return true;
                } else {
                    // Table rows are closed when the stream is read to its end, or when it is
                    // closed.
                    Util.safeClose(iterable);
                    return false;
                }
            }
        };

        // The onClose hook releases the rows when a caller closes the stream early.
        return StreamSupport.stream(spliterator, false).onClose(() -> Util.safeClose(iterable));
    }

    /**
     * Cells are matched to columns by position, so each row needs at least columns.size() entries,
     * and any entries past that are ignored.
     */
    private static Object[] extractValues(List<String> columns, Object[] row, Map<String, Object> defaultValues, String mtName) {
        Object[] values = new Object[columns.size()];
        for (int i = 0; i < columns.size(); i++) {
            String column = columns.get(i);
            Object value = row[i];
            // Only null or an empty toString counts as missing, so "0" or false are kept; a
            // missing cell without a non-null default aborts the whole stream.
            if (value == null || value.toString().isEmpty()) {
                value = defaultValues.get(column);
                if (value == null) {
                    throw new RuntimeException(String.format("MTable '%s', missing value for column '%s'. row %s", mtName, column, Arrays.asList(row)));
                }
            }
            values[i] = value;
        }
        return values;
    }
}
