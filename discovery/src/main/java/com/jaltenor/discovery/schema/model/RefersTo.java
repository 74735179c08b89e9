/*
 * Relation subtype for references between class nodes or fields.
 */
package com.jaltenor.discovery.schema.model;

public interface RefersTo<T extends Id> extends Relation<T> {
}
