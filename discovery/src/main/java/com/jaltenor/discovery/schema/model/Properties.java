/*
 * Property lookup mixin: getProperties defaults to empty, and the other methods search or index
 * that list.
 */
package com.jaltenor.discovery.schema.model;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

public interface Properties {

    default List<Property> getProperties() {
        return Collections.emptyList();
    }

    /**
     * Returns null, not an empty Optional, when no id matches.
     */
    default Property property(String id) {
        return getProperties()
                .stream()
                .filter(p -> p.getId().equals(id))
                .findFirst()
                .orElse(null);
    }

    /**
     * Collectors.toMap throws IllegalStateException on duplicate ids.
     */
    default Map<String, Property> propertyMap() {
        return getProperties()
                .stream()
                .collect(Collectors.toMap(Id::getId, p -> p));
    }

    /**
     * Keys by name but prefixes each id; for prefix col and name len the entry maps len to a
     * property with id col.len.
     */
    default Map<String, Property> propertyMap(String idPrefix) {
        return getProperties()
                .stream()
                .collect(Collectors.toMap(Name::getName, p -> p.withIdPrefix(idPrefix)));
    }
}
