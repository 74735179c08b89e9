/*
 * Turns a DataPlatform object graph into a flat list of SchemaModel nodes, one each for the
 * platform, its schemas, their datasets, the non-primitive classes those datasets reach and those
 * classes' fields, each node holding its outgoing edges. serialize walks platform, schemas and
 * datasets, processClassNode recurses through definedBy classes, references and fields, and the
 * buildSchemaFrom methods create each node with its edges. All of them share one map from node id
 * to node, so a node reached twice under the same id is stored once. Edge targets are built with
 * the same IdUtils calls as the nodes they point to.
 */
package com.jaltenor.discovery.schema.structure;

import com.jaltenor.discovery.schema.model.ClassNode;
import com.jaltenor.discovery.schema.model.DataPlatform;
import com.jaltenor.discovery.schema.model.Dataset;
import com.jaltenor.discovery.schema.model.Field;
import com.jaltenor.discovery.schema.model.RefersTo;
import com.jaltenor.discovery.schema.model.Relation;
import com.jaltenor.discovery.schema.model.Schema;
import com.jaltenor.discovery.schema.model.impl.PrimitiveClass;
import com.jaltenor.discovery.schema.utils.IdUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DataPlatformSerialization {

    /**
     * Group 1 keeps everything from "dataPlatform:" through the last ".dataset:" (the .* is
     * greedy) and group 2 takes the rest; for "dataPlatform:p.schema:s.dataset:d1.class:c" group 1
     * is "dataPlatform:p.schema:s.dataset:" and group 2 is "d1.class:c".
     */
    private final Pattern DATASET_PATTERN = Pattern.compile("(dataPlatform:.*\\.schema:.*\\.dataset:)(.*)");

    public List<SchemaModel> serialize(DataPlatform dataPlatform) {
        Map<String, SchemaModel> nodes = new HashMap<>();
        SchemaModel dataPlatformModel = buildSchemaFromDataPlatform(dataPlatform);

        // Equals the platform node's id, because buildSchemaFromDataPlatform derives it the same
        // way; schema ids nest under it.
        String currentPrefix = IdUtils.platformId(dataPlatform.getId());

        nodes.put(dataPlatformModel.getId(), dataPlatformModel);

        for (Relation<Schema> schemaNode : dataPlatform.getSchemas()) {
            SchemaModel schemaModel = buildSchemaFromSchemaNode(currentPrefix, schemaNode.getNode());

            String currentSchemaPrefix = IdUtils.schemaId(currentPrefix, schemaNode.getNode().getId());

            nodes.put(schemaModel.getId(), schemaModel);
            for (Relation<Dataset> dataset : schemaNode.getNode().getDatasets()) {

                String datasetPrefix = IdUtils.datasetId(currentSchemaPrefix, dataset.getNode().getId());
                if (!nodes.containsKey(dataset.getNode().getId())) {
                    SchemaModel datasetSchemaModel = buildSchemaFromDataset(currentSchemaPrefix, dataset.getNode());

                    nodes.put(datasetSchemaModel.getId(), datasetSchemaModel);
                }

                // Classes take the dataset id as prefix, so the same class reached from two
                // datasets gets a different id in each.
                for (Relation<ClassNode> classNode : dataset.getNode().getDefinedBy()) {
                    processClassNode(datasetPrefix, nodes, classNode.getNode());
                }

            }
        }

        // Order follows the HashMap and is not specified.
        return new ArrayList<>(nodes.values());
    }

    /**
     * Builds the platform node with one contains edge per schema; the edge id is the node id with
     * the relation id appended, and the target repeats the schema-id computation from serialize,
     * so it names the schema node stored there.
     */
    private SchemaModel buildSchemaFromDataPlatform(DataPlatform dataPlatform) {
        SchemaModel model = new SchemaModel(
                IdUtils.platformId(dataPlatform.getId()),
                NodeType.dataPlatform.name(),
                dataPlatform.getOrigin(),
                dataPlatform.getScore(),
                dataPlatform.getName(),
                dataPlatform.getNotes(),
                dataPlatform.getUpdatedBy()
        );

        // Unlike the other builders, the platform's properties are requested without an id prefix.
        model.addAllProperties(dataPlatform.propertyMap());

        for (Relation<Schema> relationNode : dataPlatform.getSchemas()) {
            SchemaModelRelation schemaModelRelation = model.addRelationIfNotExist(
                    model.getId() + relationNode.getId(),
                    EdgeType.contains.name(),
                    IdUtils.schemaId(IdUtils.platformId(dataPlatform.getId()), relationNode.getNode().getId()),
                    relationNode.getOrigin(),
                    relationNode.getScore(),
                    relationNode.getName(),
                    relationNode.getNotes(),
                    relationNode.getUpdatedBy());

            schemaModelRelation.addAllProperties(relationNode.propertyMap(schemaModelRelation.getId()));
        }

        return model;
    }

    /**
     * Builds a schema node whose id matches currentSchemaPrefix in serialize, with one contains
     * edge per dataset aimed at the id buildSchemaFromDataset gives that dataset.
     */
    private SchemaModel buildSchemaFromSchemaNode(String idPrefix, Schema schemaNode) {
        SchemaModel model = new SchemaModel(
                IdUtils.schemaId(idPrefix, schemaNode.getId()),
                NodeType.schema.name(),
                schemaNode.getOrigin(),
                schemaNode.getScore(),
                schemaNode.getName(),
                schemaNode.getNotes(),
                schemaNode.getUpdatedBy()
        );
        model.addAllProperties(schemaNode.propertyMap(idPrefix));

        for (Relation<Dataset> dataset : schemaNode.getDatasets()) {
            SchemaModelRelation schemaModelRelation = model.addRelationIfNotExist(
                    model.getId() + dataset.getId(),
                    EdgeType.contains.name(),
                    IdUtils.datasetId(IdUtils.schemaId(idPrefix, schemaNode.getId()), dataset.getNode().getId()),
                    dataset.getOrigin(),
                    dataset.getScore(),
                    dataset.getName(),
                    dataset.getNotes(),
                    dataset.getUpdatedBy());
            schemaModelRelation.addAllProperties(dataset.propertyMap(schemaModelRelation.getId()));
        }

        return model;
    }

    /**
     * Builds a dataset node whose id doubles as the prefix for definedBy targets; that is the same
     * datasetPrefix serialize hands to processClassNode, so each edge names a class node created
     * there.
     */
    private SchemaModel buildSchemaFromDataset(String idPrefix, Dataset dataset) {
        String datasetIdPrefix = IdUtils.datasetId(idPrefix, dataset.getId());
        SchemaModel model = new SchemaModel(
                datasetIdPrefix,
                NodeType.dataset.name(),
                dataset.getOrigin(),
                dataset.getScore(),
                dataset.getName(),
                dataset.getNotes(),
                dataset.getUpdatedBy()
        );
        // Exposes the raw, unprefixed dataset id as the entityName property.
        model.addProperty("entityName", "Dataset Name", dataset.getId());

        model.addAllProperties(dataset.propertyMap(idPrefix));

        for (Relation<ClassNode> classNode : dataset.getDefinedBy()) {
            SchemaModelRelation schemaModelRelation = model.addRelationIfNotExist(
                    model.getId() + classNode.getId(),
                    EdgeType.definedBy.name(),
                    IdUtils.classId(datasetIdPrefix, classNode.getNode().getId()),
                    classNode.getOrigin(),
                    classNode.getScore(),
                    classNode.getName(),
                    classNode.getNotes(),
                    classNode.getUpdatedBy());
            schemaModelRelation.addAllProperties(classNode.propertyMap(schemaModelRelation.getId()));
        }
        return model;
    }

    /**
     * Stores a class node, then recurses into what it reaches. It stops when the class's raw or
     * prefixed id is already a key, and for any PrimitiveClass, whose properties
     * buildSchemaFromField folds into the field instead. Because the node is stored before
     * recursing, a cycle returning to this class under the same prefix finds the key and ends.
     */
    private void processClassNode(String idPrefix, Map<String, SchemaModel> nodes, ClassNode classNode) {
        if (!nodes.containsKey(classNode.getId())
                && !nodes.containsKey(IdUtils.classId(idPrefix, classNode.getId()))
                && !(classNode instanceof PrimitiveClass)) {

            SchemaModel classNodeSchemaModel = buildSchemaFromClassNode(idPrefix, classNode);
            nodes.put(classNodeSchemaModel.getId(), classNodeSchemaModel);
            // Classes this one is defined by keep the same dataset prefix, matching the definedBy
            // targets of buildSchemaFromClassNode.
            for (Relation<ClassNode> innerClassNode : classNode.getDefinedBy()) {
                processClassNode(idPrefix, nodes, innerClassNode.getNode());
            }

            for (RefersTo<ClassNode> reference : classNode.getReferences()) {
                // The dataset part of the prefix is swapped for the referenced class's id, as in
                // the refersTo target of buildSchemaFromClassNode; prefix
                // "dataPlatform:p.schema:s.dataset:d1" with reference "c2" continues under
                // "dataPlatform:p.schema:s.dataset:c2".
                processClassNode(replaceDataset(idPrefix, reference.getNode().getId()), nodes, reference.getNode());
            }

            for (Relation<Field> field : classNode.getFields()) {
                // Fields nest under the class id, which equals classNodeSchemaModel.getId() since
                // both come from IdUtils.classId(idPrefix, classNode.getId()).
                SchemaModel fieldSchemaModel = buildSchemaFromField(IdUtils.classId(idPrefix, classNode.getId()),
                        field.getNode());

                // No containsKey check here: a field id already in the map is overwritten by this
                // new node.
                nodes.put(fieldSchemaModel.getId(), fieldSchemaModel);

                // Primitive field types are dropped by the check at the top of processClassNode.
                for (Relation<ClassNode> fieldClassNode : field.getNode().getDefinedBy()) {
                    processClassNode(idPrefix, nodes, fieldClassNode.getNode());
                }

                // Each field this field references gets a uses edge; the target is built from the
                // owning class's id, so it is the id of a field under the current class.
                for (Relation<Field> innerField : field.getNode().references()) {
                    SchemaModelRelation schemaModelRelation = fieldSchemaModel.addRelationIfNotExist(
                            fieldSchemaModel.getId() + innerField.getId(),
                            EdgeType.uses.name(),
                            IdUtils.fieldId(classNodeSchemaModel.getId(), innerField.getNode().getId()),
                            innerField.getOrigin(),
                            innerField.getScore(),
                            innerField.getName(),
                            innerField.getNotes(),
                            innerField.getUpdatedBy());
                    schemaModelRelation.addAllProperties(innerField.propertyMap(schemaModelRelation.getId()));
                }
            }
        }
    }


    /**
     * With a match, group 1 is kept and everything after the last ".dataset:" becomes datasetId,
     * so "dataPlatform:p.schema:s.dataset:d1.class:c" with "d2" gives
     * "dataPlatform:p.schema:s.dataset:d2"; without a match the prefix comes back unchanged.
     */
    private String replaceDataset(String idPrefix, String datasetId) {
        Matcher matcher = DATASET_PATTERN.matcher(idPrefix);
        if (matcher.find()) {
            String escapedDatasetId = escapeSpecialCharacters(datasetId);
            return matcher.replaceAll("$1" + escapedDatasetId);
        }
        return idPrefix;
    }

    /**
     * Backslash-escapes \, $, @, #, % and & so Matcher.replaceAll inserts them literally. Otherwise
     * "$1" inside an id would be read as a group reference: "a$1" becomes "a\$1".
     */
    private String escapeSpecialCharacters(String input) {
        return input.replaceAll("([\\\\$@#%&])", "\\\\$1");
    }

    /**
     * Builds a class node with edges for its definedBy classes, references and fields, whose
     * targets repeat the id computations processClassNode and buildSchemaFromField use for those
     * nodes.
     */
    private SchemaModel buildSchemaFromClassNode(String idPrefix, ClassNode classNode) {
        // The type uses toString, not name() as the other builders do, so it is written as "class"
        // instead of "_class"; NodeType.fromString maps that text back.
        SchemaModel model = new SchemaModel(
                IdUtils.classId(idPrefix, classNode.getId()),
                NodeType._class.toString(),
                classNode.getOrigin(),
                classNode.getScore(),
                classNode.getName(),
                classNode.getNotes(),
                classNode.getUpdatedBy()
        );

        model.addAllProperties(classNode.propertyMap(idPrefix));

        for (Relation<ClassNode> innerClassNode : classNode.getDefinedBy()) {
            SchemaModelRelation schemaModelRelation = model.addRelationIfNotExist(
                    model.getId() + innerClassNode.getId(),
                    EdgeType.definedBy.name(),
                    IdUtils.classId(idPrefix, innerClassNode.getNode().getId()),
                    innerClassNode.getOrigin(),
                    innerClassNode.getScore(),
                    innerClassNode.getName(),
                    innerClassNode.getNotes(), innerClassNode.getUpdatedBy());
            schemaModelRelation.addAllProperties(innerClassNode.propertyMap(schemaModelRelation.getId()));
        }

        for (RefersTo<ClassNode> reference : classNode.getReferences()) {
            // The target applies replaceDataset exactly as processClassNode does when it recurses
            // into the reference, so it names the node created there.
            SchemaModelRelation schemaModelRelation = model.addRelation(
                    model.getId() + reference.getId(),
                    EdgeType.refersTo.name(),
                    IdUtils.classId(replaceDataset(idPrefix, reference.getNode().getId()), reference.getNode().getId()),
                    reference.getOrigin(),
                    reference.getScore(),
                    reference.getName(),
                    reference.getNotes(),
                    reference.getUpdatedBy());
            schemaModelRelation.addAllProperties(reference.propertyMap(schemaModelRelation.getId()));
        }

        for (Relation<Field> field : classNode.getFields()) {
            // Field targets use the class id as prefix, the same prefix processClassNode passes to
            // buildSchemaFromField.
            SchemaModelRelation schemaModelRelation = model.addRelationIfNotExist(
                    model.getId() + field.getId(),
                    EdgeType.contains.name(),
                    IdUtils.fieldId(model.getId(), field.getNode().getId()),
                    field.getOrigin(),
                    field.getScore(),
                    field.getName(),
                    field.getNotes(), field.getUpdatedBy());

            schemaModelRelation.addAllProperties(field.propertyMap(schemaModelRelation.getId()));
        }
        return model;
    }

    /**
     * Builds a field node under the owning class id, which arrives as idPrefix.
     */
    private SchemaModel buildSchemaFromField(String idPrefix, Field field) {
        SchemaModel model = new SchemaModel(
                IdUtils.fieldId(idPrefix, field.getId()),
                NodeType.field.name(),
                field.getOrigin(),
                field.getScore(),
                field.getName(),
                field.getNotes(),
                field.getUpdatedBy()
        );
        model.addAllProperties(field.propertyMap(idPrefix));

        for (Relation<ClassNode> innerClassNode : field.getDefinedBy()) {

            // Primitive types never become nodes, since processClassNode skips them, so the field
            // carries the type's properties directly.
            if (innerClassNode.getNode() instanceof PrimitiveClass) {
                model.addAllProperties(innerClassNode.getNode().propertyMap(idPrefix));// add props by class
            } else {
                // A non-primitive type links to a class beside the owning class, because
                // everything from ".class:" on is cut. For example, "x.dataset:d.class:c" becomes
                // "x.dataset:d".
                SchemaModelRelation schemaModelRelation = model.addRelationIfNotExist(
                        model.getId() + innerClassNode.getId(),
                        EdgeType.definedBy.name(),
                        IdUtils.classId(idPrefix.replaceFirst("\\.class:.*", ""), innerClassNode.getNode().getId()),
                        innerClassNode.getOrigin(),
                        innerClassNode.getScore(),
                        innerClassNode.getName(),
                        innerClassNode.getNotes(), innerClassNode.getUpdatedBy());

                schemaModelRelation.addAllProperties(innerClassNode.propertyMap(schemaModelRelation.getId()));
            }
        }
        return model;
    }
}
