/*
 * Contains edge whose name and id are built from the contained node's id, e.g. node "Orders" gives
 * name "contains:Orders" and id ".contains:Orders".
 */
package com.jaltenor.discovery.schema.model.impl;

import com.jaltenor.discovery.schema.model.Id;
import com.jaltenor.discovery.schema.model.Property;

import java.util.Map;

public class ConcreteContainsRelation<T extends Id> extends ConcreteRelation<T> {
  public ConcreteContainsRelation(T node) {
    // Defaults are score 1, origin "Crawler" and an empty updatedBy; null properties become an
    // empty map.
    this(node, 1, "Crawler", "", null);
  }

  public ConcreteContainsRelation(T node, double score, String origin, String updatedBy, Map<String, Property> properties) {
    super(node, score, origin, updatedBy, properties);
  }

  @Override
  public String getName() {
    return "contains:" + getNode().getId();
  }

  @Override
  public String getId() {
    return ".contains:" + getNode().getId();
  }
}
