/*
 * RefersTo edge whose name and id carry the target node's id and the fkColumnName property value,
 * e.g. "refersTo:Orders(customer_id)".
 */
package com.jaltenor.discovery.schema.model.impl;

import com.jaltenor.discovery.schema.model.Id;
import com.jaltenor.discovery.schema.model.Property;

import java.util.Map;

public class ConcreteRefersToRelation<T extends Id> extends ConcreteRelation<T> {


  /**
   * The enum names serve as property keys; getName and getId read only fkColumnName.
   */
  public enum FkCategory {
    fkTableName, pkTableName, fkColumnName, pkColumnName
  }

  public ConcreteRefersToRelation(T node, double score, String origin, String updatedBy, String notes, Map<String, Property> properties) {
    super(node, score, origin, updatedBy, properties, notes);
  }

  public ConcreteRefersToRelation(T node, double score, String origin, String updatedBy, Map<String, Property> properties) {
    super(node, score, origin, updatedBy, properties, "");
  }

  @Override
  public String getName() {
    // If the properties lack fkColumnName, property returns null and this throws
    // NullPointerException.
    return "refersTo:" + getNode().getId() + "(" + property(FkCategory.fkColumnName.name()).getValue() + ")";
  }

  @Override
  public String getId() {
    return ".refersTo:" + getNode().getId() + "(" + property(FkCategory.fkColumnName.name()).getValue() + ")";
  }

}
