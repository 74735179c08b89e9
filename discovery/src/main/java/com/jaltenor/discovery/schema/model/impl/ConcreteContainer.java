/*
 * Generic base for nodes that own children of type T, storing each child as a contains relation
 * keyed by the child's id.
 */
package com.jaltenor.discovery.schema.model.impl;

import com.jaltenor.discovery.schema.model.Contains;
import com.jaltenor.discovery.schema.model.Id;
import com.jaltenor.discovery.schema.model.Property;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

public class ConcreteContainer<T extends Id> extends ConcreteNode {
  /**
   * The LinkedHashMap keeps children in the order they were first added; adding an id again
   * replaces its relation but keeps its place.
   */
  private final Map<String, Contains<T>> contains = new LinkedHashMap<>();

  public ConcreteContainer(String id) {
    super(id);
  }

  public ConcreteContainer(String id, double score, String origin, String updatedBy, String notes, String name) {
    super(id, score, origin, updatedBy, notes, name);
  }

  public ConcreteContainer(String id, Map<String, Property> properties) {
    super(id, properties);
  }

  /**
   * Uses a fresh empty edge property map.
   */
  public void contains(T c, double score, String origin, String updatedBy) {
    contains.put(c.getId(), new ConcreteContainsRelation<>(c, score, origin, updatedBy, new HashMap<>()));
  }

  public void contains(T c, double score, String origin, String updatedBy, Map<String, Property> edgeProperties) {
    contains.put(c.getId(), new ConcreteContainsRelation<>(c, score, origin, updatedBy, edgeProperties));
  }

  /**
   * Returns an empty Optional when no child has this id.
   */
  protected Optional<Contains<T>> get(String id) {
    return Optional.ofNullable(contains.get(id));
  }

  protected List<Contains<T>> getAll() {
    // Returns a new list in insertion order, so changing it leaves the container untouched.
    return new ArrayList<>(contains.values());
  }
}
