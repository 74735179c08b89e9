/*
 * Holds one node of a discovered schema as mutable data: an id and type, a name-keyed property
 * map, an ordered list of outgoing relations, and score, origin and updatedBy values. The short
 * addProperty form copies those three values onto each new property. Relations are built here
 * through the add*Relation methods, and the IfNotExist variants return the stored match instead of
 * adding a duplicate. Identity for equals and hashCode rests on the id alone.
 */
package com.jaltenor.discovery.schema.structure;

import com.jaltenor.discovery.schema.model.Property;
import com.jaltenor.discovery.schema.model.impl.PropertyImpl;
import com.jaltenor.discovery.schema.utils.IdUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * A schema node with its properties and its relations to other nodes.
 */
public class SchemaModel implements SchemaObject {
    /**
     * Keyed by property name, so adding a property whose name is already present replaces the
     * earlier one.
     */
    protected final Map<String, Property> properties = new HashMap<>();
    /**
     * Kept in insertion order and never deduplicated here; only the IfNotExist methods check for
     * an existing match first.
     */
    protected final List<SchemaModelRelation> relations = new ArrayList<>();

    protected String id;
    protected String type;

    protected String origin;
    protected double score;
    protected String name;
    protected String notes;
    protected String updatedBy;

    public SchemaModel() {
    }

    public SchemaModel(String id, String type, double score, String origin, String updatedBy) {
        this.id = id;
        this.type = type;
        this.score = score;
        this.origin = origin;
        this.updatedBy = updatedBy;
    }

    public SchemaModel(String id, String type, String origin, double score, String name, String notes, String updatedBy) {
        this.id = id;
        this.type = type;
        this.score = score;
        this.origin = origin;
        this.name = name;
        this.notes = notes;
        this.updatedBy = updatedBy;
    }

    /**
     * Derives the property id from this node's current id and the property name, and copies the
     * node's score, origin and updatedBy, so the id should be set before calling this.
     */
    public void addProperty(String name, String notes, Object value) {
        properties.put(name, new PropertyImpl(IdUtils.propertyId(id, name), notes, value, name, score, origin, updatedBy));
    }

    public void addProperty(String id, String notes, Object value, double score, String origin, String name, String updatedBy) {
        properties.put(name, new PropertyImpl(id, notes, value, name, score, origin, updatedBy));
    }

    public void addAllProperties(Map<String, Property> properties) {
        this.properties.putAll(properties);
    }

    public SchemaModelRelation addOriginalRelation(String id, String type, String relatesTo, String origin, double score, String name, String notes, String updatedBy) {
        SchemaModelRelation relation = new SchemaModelRelation(id, type, relatesTo, origin, score, name, notes, updatedBy);
        relations.add(relation);

        return relation;
    }

    public SchemaModelRelation addOriginalRelationIfNotExist(String id, String type, String relatesTo, String origin, double score, String name, String notes, String updatedBy) {
        SchemaModelRelation relation = new SchemaModelRelation(id, type, relatesTo, origin, score, name, notes, updatedBy);

        // Matches on type, target and id together; the relation object above is built in any case
        // and simply dropped when a match already exists.
        if (relations.stream().noneMatch(r -> r.getType().equals(type) && r.getRelatesTo().equals(relatesTo) && r.getId().equals(id))) {
            relations.add(relation);
        }

        // Returns the stored match, which may differ from the arguments in name, score or notes
        // when it was added earlier.
        return relations.stream().filter(r -> r.getType().equals(type) && r.getRelatesTo().equals(relatesTo) && r.getId().equals(id)).findAny().get();
    }

    public SchemaModelRelation addRelation(String id, String type, String relatesTo, String origin, double score, String name, String notes, String updatedBy) {
        // Prefixes the relation name with this node's name, e.g. node "orders" and name "customer"
        // give "orders:customer"; with no node name set the prefix becomes "null:".
        SchemaModelRelation relation = new SchemaModelRelation(id, type, relatesTo, origin, score, this.name + ":" + name, notes, updatedBy);
        relations.add(relation);

        return relation;
    }

    public SchemaModelRelation addRelationIfNotExist(String id, String type, String relatesTo, String origin, double score, String name, String notes, String updatedBy) {
        // Unlike addOriginalRelationIfNotExist, the id is ignored: a second call with the same
        // type and target but another id returns the first relation.
        if (relations.stream().noneMatch(r -> r.getType().equals(type) && r.getRelatesTo().equals(relatesTo))) {
            relations.add(new SchemaModelRelation(id, type, relatesTo, origin, score, this.name + ":" + name, notes, updatedBy));
        }

        return relations.stream().filter(r -> r.getType().equals(type) && r.getRelatesTo().equals(relatesTo)).findAny().get();
    }

    public void addAllRelations(List<SchemaModelRelation> relations) {
        this.relations.addAll(relations);
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * Both this and getRelations return the live collections, so changes made by callers alter
     * this model.
     */
    public Map<String, Property> getProperties() {
        return properties;
    }

    public List<SchemaModelRelation> getRelations() {
        return relations;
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

    public String getName() {
        return name;
    }

    public String getNotes() {
        return notes;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        SchemaModel that = (SchemaModel) o;

        // Two models with the same id are equal whatever their properties or relations; changing
        // the id via setId while the model sits in a hash-based collection leaves it filed under
        // the old hash.
        return (id.equals(that.id));
    }

    @Override
    public int hashCode() {
        return Objects.hash(id);
    }
}
