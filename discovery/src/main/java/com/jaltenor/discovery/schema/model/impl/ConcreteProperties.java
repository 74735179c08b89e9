/*
 * Base for nodes and relations that holds a map of properties keyed by name.
 */
package com.jaltenor.discovery.schema.model.impl;

import com.jaltenor.discovery.schema.model.Properties;
import com.jaltenor.discovery.schema.model.Property;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ConcreteProperties implements Properties {
  private final Map<String, Property> properties;
  public ConcreteProperties(Map<String, Property> properties) {
    // A null map becomes an empty LinkedHashMap; any other map is kept as given, so later changes
    // to it show here.
    this.properties = properties == null ? new LinkedHashMap<>() : properties;
  }

  @Override
  public List<Property> getProperties() {
    return new ArrayList<>(properties.values());
  }

  @Override
  public Property property(String id) {
    return properties.get(id);
  }

  @Override
  public Map<String, Property> propertyMap() {
    // Returns the live map, not a copy.
    return properties;
  }

  public void addProperty(String idPrefix, String name, String notes, Object value, double score, String origin, String updatedBy) {
    // Keys the property by name and builds its id from the prefix, e.g. prefix "Orders" and name
    // "size" give id "Orders.property:size".
    addProperty(name, new PropertyImpl(idPrefix + ".property:" + name, notes, value, name, score, origin, updatedBy));
  }

  public void addProperty(String key, Property property) {
    properties.put(key, property);
  }
}
