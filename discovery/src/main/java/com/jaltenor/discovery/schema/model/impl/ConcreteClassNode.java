/*
 * Models a class node that holds its fields as contains relations through ConcreteContainer, plus
 * definedBy links to other class nodes and foreign-key style refersTo links. Each link is stored
 * in a map, so adding a link whose key already exists replaces the earlier one. The getters return
 * new lists, so callers cannot change the maps through them.
 */
package com.jaltenor.discovery.schema.model.impl;

import com.jaltenor.discovery.schema.model.ClassNode;
import com.jaltenor.discovery.schema.model.Contains;
import com.jaltenor.discovery.schema.model.DefinedBy;
import com.jaltenor.discovery.schema.model.Field;
import com.jaltenor.discovery.schema.model.Property;
import com.jaltenor.discovery.schema.model.RefersTo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

public class ConcreteClassNode extends ConcreteContainer<Field> implements ClassNode {
    /**
     * Keyed by the defining class's id, so only one definedBy link is kept per class.
     */
    private final Map<String, DefinedBy<ClassNode>> definedBy = new HashMap<>();
    /**
     * Keyed by refersToKey, so two references to the same class over the same column sets are one
     * entry, whatever order the columns were given in.
     */
    private final Map<List<String>, RefersTo<ClassNode>> references = new HashMap<>();

    public ConcreteClassNode(String id) {
        super(id);
    }

    public ConcreteClassNode(String id, double score, String origin, String updatedBy, String notes, String name) {
        super(id, score, origin, updatedBy, notes, name);
    }

    public ConcreteClassNode(String id, Map<String, Property> properties) {
        super(id, properties);
    }

    /**
     * Stores the link with a fresh empty edge property map.
     */
    public void definedBy(ClassNode classNode, double score, String origin, String updatedBy) {
        definedBy.put(classNode.getId(), new ConcreteDefinedByRelation<>(classNode, score, origin, updatedBy, new HashMap<>()));
    }

    public void definedBy(ClassNode classNode, double score, String origin, String updatedBy, Map<String, Property> edgeProperties) {
        definedBy.put(classNode.getId(), new ConcreteDefinedByRelation<>(classNode, score, origin, updatedBy, edgeProperties));
    }

    /**
     * Returns the stored relation so the caller can still add edge properties to it; its getName
     * and getId read the fkColumnName property.
     */
    public ConcreteRelation<ClassNode> refersTo(ClassNode classNode, String toField, String fromField, double score, String origin, String updatedBy, String notes, Map<String, Property> edgeProperties) {
        ConcreteRefersToRelation<ClassNode> relation = new ConcreteRefersToRelation<>(classNode, score, origin, updatedBy, notes, edgeProperties);
        references.put(refersToKey(classNode.getId(), toField, fromField), relation);
        return relation;
    }

    /**
     * Both column lists are sorted so that order does not matter. For example, class "Orders" with
     * toField "id" and fromField "b;a" gives [Orders, id, a;b]. Null arguments throw
     * NullPointerException.
     */
    private static List<String> refersToKey(String classId, String toField, String fromField) {
        var fkColumns = Arrays.asList(fromField.split(";"));
        fkColumns.sort(String::compareTo);
        var fkColumnsSorted = String.join(";", fkColumns);
        var pkColumns = Arrays.asList(toField.split(";"));
        pkColumns.sort(String::compareTo);
        var pkColumnsSorted = String.join(";", pkColumns);
        // The class id comes first, so equal column sets toward different classes give different
        // keys.
        return List.of(classId, pkColumnsSorted, fkColumnsSorted);
    }

    @Override
    public Optional<Contains<Field>> field(String key) {
        return get(key);
    }

    @Override
    public List<RefersTo<ClassNode>> getReferences() {
        // The order follows the HashMap, not the order in which the references were added.
        return new ArrayList<>(references.values());
    }

    @Override
    public String getClassName() {
        return "class";
    }

    @Override
    public List<Contains<Field>> getFields() {
        return getAll();
    }

    @Override
    public List<DefinedBy<ClassNode>> getDefinedBy() {
        return new ArrayList<>(definedBy.values());
    }
}
