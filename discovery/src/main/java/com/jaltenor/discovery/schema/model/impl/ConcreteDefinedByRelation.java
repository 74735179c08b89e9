/*
 * DefinedBy edge named from the target node's id, e.g. class "Orders" gives name
 * "definedBy:Orders" and id ".definedBy:Orders".
 */
package com.jaltenor.discovery.schema.model.impl;

import com.jaltenor.discovery.schema.model.Id;
import com.jaltenor.discovery.schema.model.Property;

import java.util.Map;

public class ConcreteDefinedByRelation<T extends Id> extends ConcreteRelation<T> {
  public ConcreteDefinedByRelation(T node) {
    // Defaults are score 1, origin "Crawler", an empty updatedBy, notes "Notes" and an empty
    // property map.
    this(node, 1, "Crawler", "", null);
  }

  public ConcreteDefinedByRelation(T node, double score, String origin, String updatedBy, Map<String, Property> properties) {
    super(node, score, origin, updatedBy, properties);
  }

  @Override
  public String getName() {
    return "definedBy:" + getNode().getId();
  }

  @Override
  public String getId() {
    return ".definedBy:" + getNode().getId();
  }
}
