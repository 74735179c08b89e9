/*
 * Turns a flat list of schema models, linked only by ids in their relations, into a connected
 * object graph rooted at a data platform. buildPlatform walks platform, schema nodes and datasets
 * in fixed nesting, then hands each definedBy edge to processClassNode. processClassNode and
 * processRefersClassNode recursively descend through class nodes, their fields and the classes
 * those fields are defined by. Both share an id-to-model lookup, a cache mapping each class id to
 * one class node object, and a set of marked ids so each class node's relations are expanded once.
 */
package com.jaltenor.discovery.schema.structure;

import com.jaltenor.discovery.schema.model.DataPlatform;
import com.jaltenor.discovery.schema.model.Dataset;
import com.jaltenor.discovery.schema.model.Definitions;
import com.jaltenor.discovery.schema.model.Field;
import com.jaltenor.discovery.schema.model.Property;
import com.jaltenor.discovery.schema.model.impl.ConcreteClassNode;
import com.jaltenor.discovery.schema.model.impl.ConcreteDataPlatform;
import com.jaltenor.discovery.schema.model.impl.ConcreteDataset;
import com.jaltenor.discovery.schema.model.impl.ConcreteField;
import com.jaltenor.discovery.schema.model.impl.ConcreteSchemaNode;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Function;
import java.util.stream.Collectors;

public class TreeBuilder {
    private TreeBuilder() {
    }

    public static DataPlatform buildPlatform(List<SchemaModel> schema) {
        // Picks any model whose type string contains the dataPlatform name (a substring test, not
        // equality) and throws NoSuchElementException when none does; with several matches only
        // one is used.
        SchemaModel dataPlatformSchemaModel = schema.stream().filter(model -> model.getType().contains(NodeType.dataPlatform.name())).findAny().orElseThrow();
        // Every relatesTo reached during the walk must be an id in this map, or the following
        // getProperties call fails with a NullPointerException; duplicate ids make toMap throw
        // IllegalStateException.
        Map<String, SchemaModel> nodes = schema.stream().collect(Collectors.toMap(SchemaModel::getId, Function.identity()));

        Map<String, ConcreteClassNode> classNodes = new HashMap<>();
        Set<String> classNodesMarks = new HashSet<>();
        Map<String, ConcreteDataset> datasetNodes = new HashMap<>();

        ConcreteDataPlatform platform = new ConcreteDataPlatform(dataPlatformSchemaModel.getId(), dataPlatformSchemaModel.getProperties());

        for (SchemaModelRelation dataPlatformRelation : dataPlatformSchemaModel.getRelations()) {
            // Only contains edges are followed at this level; any other type is skipped after a
            // printed message, and the same holds for the two levels below.
            if (!dataPlatformRelation.getType().equals(EdgeType.contains.name())) {
                System.out.println("Shouldn't be reachable");
                continue;
            }
            SchemaModel schemaNodeModel = nodes.get(dataPlatformRelation.getRelatesTo());
            // Schema nodes are built fresh for each contains edge, while datasets go through a
            // cache, so one dataset id reached from two schema nodes becomes a single object
            // attached to both.
            ConcreteSchemaNode schemaNode = new ConcreteSchemaNode(dataPlatformRelation.getRelatesTo(), schemaNodeModel.getProperties());
            platform.contains(schemaNode, 1.0, "Crawler", "", dataPlatformRelation.getProperties());

            for (SchemaModelRelation schemaModelRelation : schemaNodeModel.getRelations()) {
                if (!schemaModelRelation.getType().equals(EdgeType.contains.name())) {
                    System.out.println("Shouldn't be reachable");
                    continue;
                }
                SchemaModel datasetSchemaModel = nodes.get(schemaModelRelation.getRelatesTo());
                Dataset dataset = getOrCreateDataset(datasetNodes, schemaModelRelation.getRelatesTo(), datasetSchemaModel.getProperties());
                schemaNode.contains(dataset, 1.0, "Crawler", "", schemaModelRelation.getProperties());

                for (SchemaModelRelation datasetRelation : datasetSchemaModel.getRelations()) {
                    if (!datasetRelation.getType().equals(EdgeType.definedBy.name())) {
                        System.out.println("Shouldn't be reachable");
                        continue;
                    }

                    processClassNode(classNodesMarks, nodes, classNodes, dataset, datasetRelation);
                }
            }
        }

        return platform;
    }

    private static void processClassNode(Set<String> classNodesMarks, Map<String, SchemaModel> nodes, Map<String, ConcreteClassNode> classNodes, Definitions parent, SchemaModelRelation relation) {
        SchemaModel classSchemaModel = nodes.get(relation.getRelatesTo());
        ConcreteClassNode classNode = getOrCreate(classNodes, relation.getRelatesTo(), classSchemaModel.getProperties());

        // A parent of any other type gets no link, but the class is still expanded below.
        if (parent instanceof ConcreteDataset) {
            ((ConcreteDataset) parent).definedBy(classNode, 1.0, "Crawler", "", relation.getProperties());
        } else if (parent instanceof ConcreteClassNode) {
            ((ConcreteClassNode) parent).definedBy(classNode, 1.0, "Crawler", "", relation.getProperties());
        } else if (parent instanceof ConcreteField) {
            ((ConcreteField) parent).definedBy(classNode, 1.0, "Crawler", "", relation.getProperties());
        }

        // The parent link is made before this check, so every parent reaching a class gets its
        // definedBy edge, while the class's own relations are expanded only on the first visit;
        // this also stops endless recursion on cycles such as A definedBy B definedBy A. Example:
        // datasets D1 and D2 both definedBy class C link to the same C object, but C's fields are
        // created only during D1's visit.
        if (classNodesMarks.contains(relation.getRelatesTo())) {
            return;
        }

        classNodesMarks.add(relation.getRelatesTo());

        for (SchemaModelRelation classRelation : classSchemaModel.getRelations()) {
            if (classRelation.getType().equals(EdgeType.definedBy.name())) {
                processClassNode(classNodesMarks, nodes, classNodes, classNode, classRelation);
            } else if (classRelation.getType().equals(EdgeType.refersTo.name())) {
                processRefersClassNode(classNodesMarks, nodes, classNodes, classNode, classRelation);
            } else if (classRelation.getType().equals(EdgeType.contains.name())) {
                SchemaModel fieldSchemaModel = nodes.get(classRelation.getRelatesTo());
                // Fields are not cached: each contains edge creates its own field object even if
                // that id was seen before.
                ConcreteField field = new ConcreteField(classRelation.getRelatesTo(), fieldSchemaModel.getProperties());
                classNode.contains(field, 1.0, "Crawler", "", classRelation.getProperties());

                for (SchemaModelRelation fieldRelation : fieldSchemaModel.getRelations()) {
                    if (fieldRelation.getType().equals(EdgeType.definedBy.name())) {
                        processClassNode(classNodesMarks, nodes, classNodes, field, fieldRelation);
                    } else if (fieldRelation.getType().equals(EdgeType.uses.name())) {
                        SchemaModel innerFieldSchemaModel = nodes.get(fieldRelation.getRelatesTo());
                        // A field reached through a uses edge is created as a bare node and its
                        // own relations are not followed.
                        Field innerField = new ConcreteField(fieldRelation.getRelatesTo(), innerFieldSchemaModel.getProperties());
                        field.references(innerField, 1.0, "Crawler", "", fieldRelation.getProperties());
                    } else {
                        System.out.println("Shouldn't be reachable");
                    }
                }
            } else {
                System.out.println("Shouldn't be reachable");
            }
        }
    }

    /**
     * Handles a refersTo edge between class nodes; after linking, it expands the target exactly
     * like processClassNode and shares the same marks set, so a class first reached here is not
     * expanded again through a definedBy edge, or the other way round.
     */
    private static void processRefersClassNode(Set<String> classNodesMarks, Map<String, SchemaModel> nodes, Map<String, ConcreteClassNode> classNodes, Definitions parent, SchemaModelRelation relation) {
        SchemaModel classSchemaModel = nodes.get(relation.getRelatesTo());
        ConcreteClassNode classNode = getOrCreate(classNodes, relation.getRelatesTo(), classSchemaModel.getProperties());

        // The relation must carry pkColumnName and fkColumnName properties, otherwise get returns
        // null and getValue throws a NullPointerException; the values become strings by
        // concatenation with an empty string.
        if (parent instanceof ConcreteClassNode) {
            ((ConcreteClassNode) parent).refersTo(classNode, "" + relation.getProperties().get("pkColumnName").getValue(), "" + relation.getProperties().get("fkColumnName").getValue(), 1.0, "Crawler", "", "", relation.getProperties());
        } else if (parent instanceof ConcreteField) {
            // Field parents cannot take a refersTo edge; the exception propagates out of
            // buildPlatform and ends the whole build.
            throw new IllegalStateException("parent doesnt support refers to");
        }

        if (classNodesMarks.contains(relation.getRelatesTo())) {
            return;
        }

        classNodesMarks.add(relation.getRelatesTo());

        for (SchemaModelRelation classRelation : classSchemaModel.getRelations()) {
            if (classRelation.getType().equals(EdgeType.definedBy.name())) {
                processClassNode(classNodesMarks, nodes, classNodes, classNode, classRelation);
            } else if (classRelation.getType().equals(EdgeType.refersTo.name())) {
                processRefersClassNode(classNodesMarks, nodes, classNodes, classNode, classRelation);
            } else if (classRelation.getType().equals(EdgeType.contains.name())) {
                SchemaModel fieldSchemaModel = nodes.get(classRelation.getRelatesTo());
                ConcreteField field = new ConcreteField(classRelation.getRelatesTo(), fieldSchemaModel.getProperties());
                classNode.contains(field, 1.0, "Crawler", "", classRelation.getProperties());

                for (SchemaModelRelation fieldRelation : fieldSchemaModel.getRelations()) {
                    if (fieldRelation.getType().equals(EdgeType.definedBy.name())) {
                        processClassNode(classNodesMarks, nodes, classNodes, field, fieldRelation);
                    } else if (fieldRelation.getType().equals(EdgeType.uses.name())) {
                        SchemaModel innerFieldSchemaModel = nodes.get(fieldRelation.getRelatesTo());
                        Field innerField = new ConcreteField(fieldRelation.getRelatesTo(), innerFieldSchemaModel.getProperties());
                        field.references(innerField, 1.0, "Crawler", "", fieldRelation.getProperties());
                    } else {
                        System.out.println("Shouldn't be reachable");
                    }
                }
            } else {
                System.out.println("Shouldn't be reachable");
            }
        }
    }

    private static ConcreteDataset getOrCreateDataset(Map<String, ConcreteDataset> datasetNodes, String datasetId, Map<String, Property> properties) {
        // putIfAbsent keeps the first object stored for an id, so properties passed on later calls
        // are ignored; a new dataset is still constructed on each call and dropped when one
        // exists.
        datasetNodes.putIfAbsent(datasetId, new ConcreteDataset(datasetId, properties));
        return datasetNodes.get(datasetId);
    }

    private static ConcreteClassNode getOrCreate(Map<String, ConcreteClassNode> classNodes, String classNodeId, Map<String, Property> properties) {
        // Same get-or-create rule as getOrCreateDataset, keyed by class id.
        classNodes.putIfAbsent(classNodeId, new ConcreteClassNode(classNodeId, properties));
        return classNodes.get(classNodeId);
    }
}
