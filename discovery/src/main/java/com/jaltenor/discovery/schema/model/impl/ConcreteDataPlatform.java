/*
 * Top-level container whose children are schemas, found by schema id or listed in the order they
 * were added.
 */
package com.jaltenor.discovery.schema.model.impl;

import com.jaltenor.discovery.schema.model.Contains;
import com.jaltenor.discovery.schema.model.DataPlatform;
import com.jaltenor.discovery.schema.model.Property;
import com.jaltenor.discovery.schema.model.Schema;

import java.util.List;
import java.util.Map;
import java.util.Optional;

public class ConcreteDataPlatform extends ConcreteContainer<Schema> implements DataPlatform {
    public ConcreteDataPlatform(String id) {
        super(id);
    }

    public ConcreteDataPlatform(String id, Map<String, Property> properties) {
        super(id, properties);
    }

    @Override
    public Optional<Contains<Schema>> schema(String schemaId) {
        // Empty when no schema with that id was added.
        return get(schemaId);
    }

    @Override
    public List<Contains<Schema>> getSchemas() {
        return getAll();
    }

    /**
     * This and the following getters return constants rather than the values stored by
     * ConcreteNode; they match ConcreteNode's defaults, and getName returns the id.
     */
    @Override
    public double getScore() {
        return 1;
    }

    @Override
    public String getOrigin() {
        return "Crawler";
    }

    @Override
    public String getNotes() {
        return "Notes";
    }

    @Override
    public String getName() {
        return getId();
    }

    @Override
    public String getUpdatedBy() {
        return "";
    }
}
