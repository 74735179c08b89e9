/*
 * Holds one run's uid, parameters and data platform, and gives plugins two kinds of access to that
 * platform. Reading flattens a dataset's fields into a list with dotted name paths: each defining
 * class is walked depth first, descending into the class of every non-primitive field type.
 * Writing adds refersTo edges between datasets and properties on fields; both go through the
 * concrete node classes by casting the interface types. Every edge, edge property and field
 * property written here is tagged with the origin "Plugin" and the caller's score and updatedBy.
 */
package com.jaltenor.discovery.pipeline;

import com.jaltenor.discovery.schema.model.ClassNode;
import com.jaltenor.discovery.schema.model.Contains;
import com.jaltenor.discovery.schema.model.DataPlatform;
import com.jaltenor.discovery.schema.model.Dataset;
import com.jaltenor.discovery.schema.model.DefinedBy;
import com.jaltenor.discovery.schema.model.Field;
import com.jaltenor.discovery.schema.model.Property;
import com.jaltenor.discovery.schema.model.impl.ConcreteClassNode;
import com.jaltenor.discovery.schema.model.impl.ConcreteProperties;
import com.jaltenor.discovery.schema.model.impl.ConcreteRefersToRelation.FkCategory;
import com.jaltenor.discovery.schema.model.impl.PropertyImpl;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The pipeline's context for one run over a data platform.
 */
public class PluginsContext implements Context {
    /**
     * Origin passed with every edge, edge property and field property this context writes.
     */
    private static final String ORIGIN = "Plugin";

    private final String uid;
    private final DataPlatform dataPlatform;
    private final Map<String, Object> props;

    /**
     * A field with its path of names from the class that defines the dataset, such as
     * "address.city".
     */
    public record ExtendedField(Field field, String parentsPrefix) {
    }

    public PluginsContext(String uid, DataPlatform dataPlatform, Map<String, Object> props) {
        this.uid = uid;
        this.dataPlatform = dataPlatform;
        this.props = props;
    }

    @Override
    public String getUid() {
        return uid;
    }

    /**
     * The map given to the constructor is handed out as it is, so every plugin of the run sees the
     * same parameters, such as "inputParameters".
     */
    @Override
    public Map<String, Object> getProps() {
        return props;
    }

    @Override
    public DataPlatform dataPlatform() {
        return dataPlatform;
    }

    @Override
    public List<ExtendedField> getAllFieldsFromDataset(Dataset dataset) {
        // Starts each defining class with an empty prefix, so top-level fields get their bare
        // names and nested ones a dotted path.
        List<ExtendedField> fields = new ArrayList<>();
        for (DefinedBy<ClassNode> definedBy : dataset.getDefinedBy()) {
            addFields(definedBy.getNode(), "", fields);
        }
        return fields;
    }

    /**
     * Adds each field before its nested fields. A field address of class Address with field city
     * gives "address" and then "address.city". A field whose type is defined by several
     * non-primitive classes gets nested fields from each of them, and a class without fields adds
     * nothing.
     */
    private static void addFields(ClassNode classNode, String prefix, List<ExtendedField> fields) {
        for (Contains<Field> contains : classNode.getFields()) {
            Field field = contains.getNode();
            String path = prefix + field.getName();
            fields.add(new ExtendedField(field, path));
            for (DefinedBy<ClassNode> type : field.getDefinedBy()) {
                // Primitive types such as integers have no fields to walk, so the recursion stops
                // at them.
                if (!type.getNode().isPrimitive()) {
                    addFields(type.getNode(), path + ".", fields);
                }
            }
        }
    }

    /**
     * The class defining from refers to the class defining to; the edge names both tables and
     * both column lists.
     */
    @Override
    public void createRelation(Dataset from, Dataset to, String fromFields, String toFields, double score, String updatedBy) {
        // The LinkedHashMap keeps the four edge properties in the order fkTableName, pkTableName,
        // fkColumnName, pkColumnName. The edge then joins the first defining class of each
        // dataset, and refersTo takes the target's fields before the source's.
        Map<String, Property> edgeProperties = new LinkedHashMap<>();
        edgeProperty(edgeProperties, FkCategory.fkTableName, from.getId(), score, updatedBy);
        edgeProperty(edgeProperties, FkCategory.pkTableName, to.getId(), score, updatedBy);
        edgeProperty(edgeProperties, FkCategory.fkColumnName, fromFields, score, updatedBy);
        edgeProperty(edgeProperties, FkCategory.pkColumnName, toFields, score, updatedBy);
        ((ConcreteClassNode) from.getDefinedBy().get(0).getNode())
                .refersTo(to.getDefinedBy().get(0).getNode(), toFields, fromFields, score, ORIGIN, updatedBy, "", edgeProperties);
    }

    /**
     * Stores the property under the enum constant's name, with id "property:" plus that name, such
     * as "property:fkColumnName", which is how readers find it with property("fkColumnName").
     */
    private static void edgeProperty(Map<String, Property> properties, FkCategory key, String value, double score, String updatedBy) {
        properties.put(key.name(), new PropertyImpl("property:" + key.name(), "", value, key.name(), score, ORIGIN, updatedBy));
    }

    /**
     * The property id is "field:" plus the field's id, and the notes are empty. The field must be
     * a ConcreteProperties, or the cast throws ClassCastException.
     */
    @Override
    public void upsertProperty(Field field, String key, Object value, double score, String updatedBy) {
        ((ConcreteProperties) field).addProperty("field:" + field.getId(), key, "", value, score, ORIGIN, updatedBy);
    }
}
