/*
 * Common read view of schema nodes and relations: id, type and properties.
 */
package com.jaltenor.discovery.schema.structure;

import com.jaltenor.discovery.schema.model.Property;

import java.util.Map;

public interface SchemaObject {
    String getId();

    String getType();

    Map<String, Property> getProperties();
}
