/*
 * Represents one typed edge from a schema node to the node whose id is held in relatesTo, carrying
 * its own name-keyed properties and the same metadata fields as a node. Copies can be limited to a
 * whitelist of property names.
 */
package com.jaltenor.discovery.schema.structure;

import com.jaltenor.discovery.schema.model.Name;
import com.jaltenor.discovery.schema.model.Property;
import com.jaltenor.discovery.schema.model.impl.PropertyImpl;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.stream.Collectors;

/**
 * A typed relation from a schema node to another node, with its own properties.
 */
public class SchemaModelRelation implements SchemaObject {
    /**
     * Keyed by property name; a later property with the same name replaces the earlier one.
     */
    protected final Map<String, Property> properties = new HashMap<>();

    protected String id;
    protected String type;
    protected String relatesTo;

    protected String origin;
    protected double score;
    protected String name;
    protected String notes;
    protected String updatedBy;

    public SchemaModelRelation() {
    }

    public SchemaModelRelation(String id, String type, String relatesTo, String origin, double score, String name, String notes, String updatedBy) {
        this.id = id;
        this.type = type;
        this.relatesTo = relatesTo;
        this.origin = origin;
        this.score = score;
        this.name = name;
        this.notes = notes;
        this.updatedBy = updatedBy;
    }

    public SchemaModelRelation copy() {
        return copy(null);
    }

    /**
     * A null whitelist keeps every property and an empty one keeps none; the kept Property objects
     * are shared with this relation rather than duplicated, while the map holding them is new.
     */
    public SchemaModelRelation copy(List<String> whitelist) {
        SchemaModelRelation schemaModelRelation = new SchemaModelRelation(this.id, this.type, this.relatesTo, this.origin, this.score, this.name, this.notes, this.updatedBy);
        schemaModelRelation.getProperties().putAll(this.properties.entrySet().stream().filter(it -> whitelist == null || whitelist.contains(it.getKey())).collect(Collectors.toMap(Map.Entry::getKey, Map.Entry::getValue)));
        return schemaModelRelation;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getRelatesTo() {
        return relatesTo;
    }

    public void setRelatesTo(String relatesTo) {
        this.relatesTo = relatesTo;
    }

    public void addProperty(String id, String notes, Object value, double score, String origin, String name, String updatedBy) {
        properties.put(name, new PropertyImpl(id, notes, value, name, score, origin, updatedBy));
    }

    public void addProperty(String name, String notes, Object value) {
        // Unlike the node version, the relation's own id is passed as the property id, so
        // properties added this way all carry that id; score, origin and updatedBy also come from
        // the relation.
        properties.put(name, new PropertyImpl(id, notes, value, name, score, origin, updatedBy));
    }

    public void addAllProperties(Map<String, Property> properties) {
        this.properties.putAll(properties);
    }

    public void addAllProperties(List<Property> properties) {
        // Keys each property by its name; two properties with the same name in the list make
        // Collectors.toMap throw IllegalStateException before anything is added.
        this.properties.putAll(properties.stream().collect(Collectors.toMap(Name::getName, Function.identity())));
    }

    public Map<String, Property> getProperties() {
        return properties;
    }

    public String getOrigin() {
        return origin;
    }

    public double getScore() {
        return score;
    }

    public String getUpdatedBy() {
        return updatedBy;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public String getNotes() {
        return notes;
    }

    @Override
    public String toString() {
        // Leaves out updatedBy and the properties.
        return "SchemaModelRelation{" +
                "id='" + id + '\'' +
                ", type='" + type + '\'' +
                ", relatesTo='" + relatesTo + '\'' +
                ", origin='" + origin + '\'' +
                ", score=" + score +
                ", name='" + name + '\'' +
                ", notes='" + notes + '\'' +
                '}';
    }
}
