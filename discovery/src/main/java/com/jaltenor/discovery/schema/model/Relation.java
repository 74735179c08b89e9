/*
 * Edge to a target node, carrying its own properties and provenance.
 */
package com.jaltenor.discovery.schema.model;

public interface Relation<T extends Id> extends Properties, Score, Origin, UpdatedBy, Id, Notes,Name {

    T getNode();
}
