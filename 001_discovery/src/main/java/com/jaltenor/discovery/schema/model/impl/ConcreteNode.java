package com.jaltenor.discovery.schema.model.impl;

import com.jaltenor.discovery.schema.model.Id;
import com.jaltenor.discovery.schema.model.Property;

import java.util.HashMap;
import java.util.Map;

/**
 * Base node whose id is fixed at construction.
 */
public class ConcreteNode extends ConcreteProperties implements Id {
  private final String id;

  public ConcreteNode(String id) {
    // Starts with an empty mutable property map.
    this(id, new HashMap<>());
  }

  public ConcreteNode(String id, Map<String, Property> properties) {
    super(properties);
    this.id = id;
  }

  @Override
  public String getId() {
    return id;
  }
}
