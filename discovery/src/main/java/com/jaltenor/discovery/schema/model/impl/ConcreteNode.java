package com.jaltenor.discovery.schema.model.impl;

import com.jaltenor.discovery.schema.model.Id;
import com.jaltenor.discovery.schema.model.Property;

import java.util.HashMap;
import java.util.Map;

/**
 * Base node whose id is fixed at construction, with its score, origin, updatedBy, notes and name.
 * Without them a node has score 1, origin "Crawler", an empty updatedBy, notes "Notes" and its id
 * as name.
 */
public class ConcreteNode extends ConcreteProperties implements Id {
  private final String id;
  private final double score;
  private final String origin;
  private final String updatedBy;
  private final String notes;
  private final String name;

  public ConcreteNode(String id) {
    // Starts with an empty mutable property map.
    this(id, new HashMap<>());
  }

  public ConcreteNode(String id, Map<String, Property> properties) {
    this(id, properties, 1, "Crawler", "", "Notes", id);
  }

  public ConcreteNode(String id, double score, String origin, String updatedBy, String notes, String name) {
    this(id, new HashMap<>(), score, origin, updatedBy, notes, name);
  }

  private ConcreteNode(String id, Map<String, Property> properties, double score, String origin, String updatedBy, String notes, String name) {
    super(properties);
    this.id = id;
    this.score = score;
    this.origin = origin;
    this.updatedBy = updatedBy;
    this.notes = notes;
    this.name = name;
  }

  @Override
  public String getId() {
    return id;
  }

  public double getScore() {
    return score;
  }

  public String getOrigin() {
    return origin;
  }

  public String getUpdatedBy() {
    return updatedBy;
  }

  public String getNotes() {
    return notes;
  }

  public String getName() {
    return name;
  }
}
