/*
 * Accessor for the updater; prefixed properties return null, plain ones empty.
 */
package com.jaltenor.discovery.schema.model;

public interface UpdatedBy {
     String getUpdatedBy();
}
