/*
 * Schema node that keeps its datasets in the inherited insertion-ordered container, so lookup and
 * listing delegate to get and getAll, and re-adding a dataset id replaces its edge while keeping
 * its first position.
 */
package com.jaltenor.discovery.schema.model.impl;

import com.jaltenor.discovery.schema.model.Contains;
import com.jaltenor.discovery.schema.model.Dataset;
import com.jaltenor.discovery.schema.model.Property;
import com.jaltenor.discovery.schema.model.Schema;

import java.util.List;
import java.util.Map;
import java.util.Optional;

/**
 * Schema holding datasets keyed by dataset id.
 */
public class ConcreteSchemaNode extends ConcreteContainer<Dataset> implements Schema {
  public ConcreteSchemaNode(String id) {
    super(id);
  }

  public ConcreteSchemaNode(String id, double score, String origin, String updatedBy, String notes, String name) {
    super(id, score, origin, updatedBy, notes, name);
  }

  public ConcreteSchemaNode(String id, Map<String, Property> properties) {
    super(id, properties);
  }

  @Override
  public Optional<Contains<Dataset>> dataset(String datasetId) {
    return get(datasetId);
  }

  @Override
  public List<Contains<Dataset>> getDatasets() {
    // A fresh list in insertion order, unlike the hash-ordered lists from ConcreteDataset and
    // ConcreteField.
    return getAll();
  }
}
