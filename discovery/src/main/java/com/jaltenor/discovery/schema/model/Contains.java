/*
 * Relation subtype used for fields, schemas and datasets held by a parent.
 */
package com.jaltenor.discovery.schema.model;

public interface Contains<T extends Id> extends Relation<T> {
}
