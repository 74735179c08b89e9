/*
 * Property whose fields are all final, holding an id, name, notes, value, score, origin and
 * updatedBy, with a way to copy it under a prefixed id.
 */
package com.jaltenor.discovery.schema.model.impl;

import com.jaltenor.discovery.schema.model.Property;

import java.util.Objects;

public class PropertyImpl implements Property {
  private final String id;
  private final String notes;
  private final Object value;
  private final double score;
  private final String origin;
  private final String name;
  private final String updatedBy;

  @Override
  public String getUpdatedBy() {
    return updatedBy;
  }

  public PropertyImpl(String id, String notes, Object value, String name, double score, String origin, String updatedBy) {
    this.id = id;
    this.notes = notes;
    this.value = value;
    this.name = name;
    this.score = score;
    this.origin = origin;
    this.updatedBy = updatedBy;
  }

  @Override
  public String getId() {
    return id;
  }

  @Override
  public String getNotes() {
    return notes;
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
  public Object getValue() {
    // Returns the value's toString form, so a number stored here comes back as a String; null
    // stays null.
    if (value == null)
      return null;
    return value.toString();
  }

  @Override
  public Property withIdPrefix(String idPrefix) {
    // Returns a copy with the prefix and a dot added before the id, e.g. "db" and
    // "Orders.property:size" give "db.Orders.property:size".
    return new PropertyImpl(idPrefix + "." + id, notes, value, name, score, origin, updatedBy);
  }

  @Override
  public String getName() {
    return name;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (!(o instanceof PropertyImpl)) return false;
    PropertyImpl property = (PropertyImpl) o;
    // The name is left out of equality; the value is compared as stored, not as its string form,
    // and Double.compare makes NaN scores equal.
    return Double.compare(property.score, score) == 0 &&
            Objects.equals(id, property.id) &&
            Objects.equals(notes, property.notes) &&
            Objects.equals(value, property.value) &&
            Objects.equals(origin, property.origin) &&
            Objects.equals(updatedBy, property.updatedBy);
  }

  @Override
  public int hashCode() {
    // Uses the same fields as equals, so equal properties hash alike.
    return Objects.hash(id, notes, value, score, origin, updatedBy);
  }
}
