/*
 * Dataset node that records which class nodes define it, with one definedBy link per class id, and
 * can look a class up by that id. Adding a link for a class id already present replaces the old
 * link.
 */
package com.jaltenor.discovery.schema.model.impl;

import com.jaltenor.discovery.schema.model.ClassNode;
import com.jaltenor.discovery.schema.model.Dataset;
import com.jaltenor.discovery.schema.model.DefinedBy;
import com.jaltenor.discovery.schema.model.Property;
import com.jaltenor.discovery.schema.model.Relation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

public class ConcreteDataset extends ConcreteNode implements Dataset {
    /**
     * Keyed by class id; because this is a HashMap, getDefinedBy does not return links in
     * insertion order.
     */
    private final Map<String, DefinedBy<ClassNode>> definedBy = new HashMap<>();

    public ConcreteDataset(String id) {
        super(id);
    }

    public ConcreteDataset(String id, double score, String origin, String updatedBy, String notes, String name) {
        super(id, score, origin, updatedBy, notes, name);
    }

    public ConcreteDataset(String id, Map<String, Property> properties) {
        super(id, properties);
    }

    public void definedBy(ClassNode classNode, double score, String origin, String updatedBy, Map<String, Property> edgeProperties) {
        definedBy.put(classNode.getId(), new ConcreteDefinedByRelation<>(classNode, score, origin, updatedBy, edgeProperties));
    }

    public void definedBy(ClassNode classNode, double score, String origin, String updatedBy) {
        definedBy.put(classNode.getId(), new ConcreteDefinedByRelation<>(classNode, score, origin, updatedBy, new HashMap<>()));
    }

    @Override
    public Optional<ClassNode> classNode(String id) {
        // Looks up the link by class id and unwraps its node; the result is empty when no link for
        // that id exists.
        return Optional.ofNullable(definedBy.get(id)).map(Relation::getNode);
    }

    @Override
    public List<DefinedBy<ClassNode>> getDefinedBy() {
        // Returns a copy, so callers cannot alter the stored links.
        return new ArrayList<>(definedBy.values());
    }
}
