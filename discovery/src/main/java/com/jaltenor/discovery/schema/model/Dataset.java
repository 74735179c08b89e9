/*
 * Dataset node combining class definitions, properties, identity and provenance accessors.
 */
package com.jaltenor.discovery.schema.model;

public interface Dataset extends Definitions, Properties, Id, Score, Origin, UpdatedBy, Notes,Name {
}
