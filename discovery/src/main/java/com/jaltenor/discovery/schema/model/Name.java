/*
 * Single accessor for a display name, used as propertyMap keys.
 */
package com.jaltenor.discovery.schema.model;

public interface Name {
    String getName();
}
