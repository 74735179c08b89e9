/*
 * Relation subtype linking fields, datasets and class nodes to their defining ClassNode.
 */
package com.jaltenor.discovery.schema.model;

public interface DefinedBy<T extends Id> extends Relation<T> {
}
