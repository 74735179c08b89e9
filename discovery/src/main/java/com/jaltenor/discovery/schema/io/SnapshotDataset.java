/*
 * Closeable snapshot whose fetch returns a stream typed by the caller.
 */
package com.jaltenor.discovery.schema.io;

import java.util.stream.Stream;

public interface SnapshotDataset extends AutoCloseable {
    <T> Stream<T> fetch() throws Exception;
}
