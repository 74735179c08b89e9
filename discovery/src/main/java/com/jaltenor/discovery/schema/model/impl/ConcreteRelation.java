/*
 * Abstract edge to a target node that carries a score, origin, updatedBy, notes and edge
 * properties. It implements Contains, DefinedBy, RefersTo and Relation at once, so each subclass
 * can stand in for any of these and only supplies its own getName and getId.
 */
package com.jaltenor.discovery.schema.model.impl;

import com.jaltenor.discovery.schema.model.Contains;
import com.jaltenor.discovery.schema.model.DefinedBy;
import com.jaltenor.discovery.schema.model.Id;
import com.jaltenor.discovery.schema.model.Property;
import com.jaltenor.discovery.schema.model.RefersTo;
import com.jaltenor.discovery.schema.model.Relation;

import java.util.Map;

public abstract class ConcreteRelation<T extends Id> extends ConcreteProperties implements Contains<T>, DefinedBy<T>, RefersTo<T>, Relation<T> {
  protected final T node;
  protected double score;
  private String origin;
  private String updatedBy;
  private String notes;

  public ConcreteRelation(T node, double score, String origin, String updatedBy, Map<String, Property> properties) {
    // Without explicit notes, the relation gets "Notes".
    this(node, score, origin, updatedBy, properties, "Notes");
  }

  public ConcreteRelation(T node, double score, String origin, String updatedBy, Map<String, Property> properties, String notes) {
    // A null properties map is replaced by an empty one in ConcreteProperties.
    super(properties);
    this.node = node;
    this.score = score;
    this.origin = origin;
    this.updatedBy = updatedBy;
    this.notes = notes;
  }

  @Override
  public T getNode() {
    return node;
  }

  @Override
  public double getScore() {
    return score;
  }

  @Override
  public String getOrigin() {
    return origin;
  }

  @Override
  public String getUpdatedBy() {
    return updatedBy;
  }

  @Override
  public String getNotes() {
    return this.notes;
  }
}
