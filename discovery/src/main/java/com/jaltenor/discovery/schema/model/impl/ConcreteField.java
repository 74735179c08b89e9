/*
 * Field node with definedBy links to class nodes and refersTo links to other fields, each kept in
 * a HashMap keyed by the target's id. A second call for the same target replaces the first link,
 * and the getters return new lists in hash order.
 */
package com.jaltenor.discovery.schema.model.impl;

import com.jaltenor.discovery.schema.model.ClassNode;
import com.jaltenor.discovery.schema.model.DefinedBy;
import com.jaltenor.discovery.schema.model.Field;
import com.jaltenor.discovery.schema.model.Property;
import com.jaltenor.discovery.schema.model.RefersTo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ConcreteField extends ConcreteNode implements Field {
    private final Map<String, DefinedBy<ClassNode>> definedBy = new HashMap<>();
    /**
     * Holds one refersTo link per target field id, unlike ConcreteClassNode, which keys references
     * by class and column sets.
     */
    private final Map<String, RefersTo<Field>> references = new HashMap<>();

    public ConcreteField(String id) {
        super(id);
    }

    public ConcreteField(String id, double score, String origin, String updatedBy, String notes, String name) {
        super(id, score, origin, updatedBy, notes, name);
    }

    public ConcreteField(String id, Map<String, Property> properties) {
        super(id, properties);
    }

    public void definedBy(ClassNode classNode, double score, String origin, String updatedBy) {
        definedBy.put(classNode.getId(), new ConcreteDefinedByRelation<>(classNode, score, origin, updatedBy, new HashMap<>()));
    }

    public void definedBy(ClassNode classNode, double score, String origin, String updatedBy, Map<String, Property> edgeProperties) {
        definedBy.put(classNode.getId(), new ConcreteDefinedByRelation<>(classNode, score, origin, updatedBy, edgeProperties));
    }

    /**
     * Built with the five-argument ConcreteRefersToRelation constructor, so its notes are empty
     * rather than "Notes"; an empty property map is used.
     */
    public void references(Field field, double score, String origin, String updatedBy) {
        references.put(field.getId(), new ConcreteRefersToRelation<>(field, score, origin, updatedBy, new HashMap<>()));
    }

    public void references(Field field, double score, String origin, String updatedBy, Map<String, Property> edgeProperties) {
        // getName and getId on the stored relation read the fkColumnName entry of edgeProperties;
        // without that entry, property returns null and they throw NullPointerException.
        references.put(field.getId(), new ConcreteRefersToRelation<>(field, score, origin, updatedBy, edgeProperties));
    }

    @Override
    public List<DefinedBy<ClassNode>> getDefinedBy() {
        return new ArrayList<>(definedBy.values());
    }

    @Override
    public List<RefersTo<Field>> references() {
        return new ArrayList<>(references.values());
    }
}
