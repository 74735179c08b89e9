/*
 * Imports a CSV metadata file into the discovery schema graph. The header row names the columns,
 * and each later row describes one field of a dataset. execute walks the rows in order, keeping
 * the current schema node, class node and pending field rows, and flushes the pending fields onto
 * the class node whenever the dataset name changes and once more at the end. Rows with a refersTo
 * value are grouped into relation maps, and createRelations runs only after every dataset of the
 * file is in the static datasets map, so a reference to a dataset further down the file can still
 * resolve.
 */
package com.jaltenor.discovery.plugins;

import com.jaltenor.discovery.pipeline.Context;
import com.jaltenor.discovery.pipeline.Plugin;
import com.jaltenor.discovery.pipeline.PluginsContext;
import com.jaltenor.discovery.schema.model.Dataset;
import com.jaltenor.discovery.schema.model.impl.ConcreteClassNode;
import com.jaltenor.discovery.schema.model.impl.ConcreteDataPlatform;
import com.jaltenor.discovery.schema.model.impl.ConcreteDataset;
import com.jaltenor.discovery.schema.model.impl.ConcreteField;
import com.jaltenor.discovery.schema.model.impl.ConcreteNode;
import com.jaltenor.discovery.schema.model.impl.ConcreteSchemaNode;
import com.jaltenor.fabric.common.Log;
import com.jaltenor.fabric.common.ParamConvertor;

import java.io.BufferedReader;
import java.io.FileReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class MetadataFileAnalyzerPlugin implements Plugin {
    static Log log = Log.a(MetadataFileAnalyzerPlugin.class);
    private static final String SCHEMA = "schema";
    private static final String DATASET = "dataset";
    private static final String CLASS = "class";
    private static final String FIELD = "field";
    private static final String ENTITY_NAME = "entityName";
    private static final String PLUGIN = "Metadata File Analyzer";
    private static final String DATA_PLATFORM = "dataPlatform";
    private static final String REFERS_TO = "refersTo";
    /**
     * Columns that shape the graph (platform, schema, dataset, field name, reference);
     * addFieldNodes leaves them out of the field properties.
     */
    private static final Set<String> STRUCTURAL_KEYS = new HashSet<>(Arrays.asList(
            DATA_PLATFORM,
            SCHEMA,
            DATASET,
            CLASS,
            FIELD,
            REFERS_TO
    ));
    /**
     * Static, so entries keyed "schema.table" outlive a single execute call and are shared by all
     * instances in the JVM; a later run can resolve relations against datasets registered earlier.
     */
    private static final Map<String, Dataset> datasets = new HashMap<>();
    /**
     * Column name to index, rebuilt from the header on each execute. getFieldValue unboxes its
     * lookups, so the header must contain dataPlatform, schema, dataset, field and refersTo.
     */
    HashMap<String, Integer> fieldProps;
    private final String RELATION_DELIMITER = ";";

    /**
     * @param context containing instances of needed helper classes
     */
    @Override
    public void execute(Context context) throws Exception {
        log.info("MetadataFileAnalyzerPlugin: Starting Metadata File Analyzer");

        // An absent file_path becomes the text "null", which is then opened as a path.
        var filePath = "" + ParamConvertor.toMap(context.getProps().get("inputParameters"))
                .get("file_path");

        // The reader is closed when the block ends; read and graph errors propagate out of
        // execute.
        try (BufferedReader reader = new BufferedReader(new FileReader(filePath))) {

            var dataPlatform = (ConcreteDataPlatform) context.dataPlatform();
            String schemaName = "";
            String datasetName = "";
            ConcreteSchemaNode schemaNode = null;
            ConcreteClassNode classNode = null;
            ArrayList<Map<String, Map<String, String>>> fieldsList = new ArrayList<>();
            ArrayList<Map<String, String>> relationsList = new ArrayList<>();
            Map<String, Map<String, String>> relationsByTable = new HashMap<>();


            String line = reader.readLine();
            // The header must be read before any row, since every lookup below goes through
            // fieldProps.
            fieldProps = loadPropertiesMap(line);


            while ((line = reader.readLine()) != null) {
                // The -1 limit keeps trailing empty cells, so a row ending in blanks still has a
                // cell at each header index.
                List<String> record = Arrays.asList(line.split(",", -1));

                if (!validateFileInputs(record, dataPlatform.getName())) {
                    continue;
                }

                // Validation rejected rows whose schema cell was missing or blank, so the direct
                // index here is in range.
                if (!schemaName.equals(record.get(fieldProps.get(SCHEMA)))) {
                    schemaName = record.get(fieldProps.get(SCHEMA));
                    schemaNode = addSchemaNode(record.get(fieldProps.get(SCHEMA)), dataPlatform);
                    // Resetting the dataset name forces a new dataset node under the new schema,
                    // even when the table name repeats the previous one.
                    datasetName = "";
                }

                // Rows must be grouped by dataset. If a dataset's rows reappear after another
                // dataset, a second node is built and replaces the first in datasets.
                if (!datasetName.equals(record.get(fieldProps.get(DATASET)))) {
                    // The fields gathered so far belong to the previous class node, so they are
                    // attached before classNode is replaced.
                    if (!fieldsList.isEmpty()) {
                        addFieldNodes(fieldsList, classNode);
                        fieldsList = new ArrayList<>();

                        if (!relationsByTable.isEmpty()) {
                            relationsList.addAll(relationsByTable.values());
                            relationsByTable = new HashMap<>();
                        }
                    }
                    datasetName = record.get(fieldProps.get(DATASET));
                    classNode = addDatasetNode(datasetName, schemaNode);
                }

                loadRelationMap(record, schemaName, datasetName, relationsByTable);
                Map<String, String> fieldPropsValues = loadPropertiesValuesMap(record);
                fieldsList.add(Map.of(record.get(fieldProps.get(FIELD)), fieldPropsValues));
            }
            // Relations of the last dataset were never flushed inside the loop.
            if (!relationsByTable.isEmpty()) {
                relationsList.addAll(relationsByTable.values());
            }

            updateStatus(PLUGIN, context.getUid(), fieldsList.size());
            // With no valid rows the list is empty and classNode stays null, so nothing is
            // dereferenced.
            addFieldNodes(fieldsList, classNode); // leftover records
            createRelations(relationsList, context);
        }
    }

    /**
     * Rows for another platform are skipped silently; the name match ignores case. Blank schema,
     * dataset or field names are logged and skipped.
     */
    private Boolean validateFileInputs(List<String> record, String dataPlatformName) {

        if (!dataPlatformName.equalsIgnoreCase(getFieldValue(record, DATA_PLATFORM))) {
            return false;
        } else if ("".equals(getFieldValue(record, SCHEMA))) {
            log.warn("MetadataFileAnalyzerPlugin: Schema name cannot be empty.");
            return false;
        } else if ("".equals(getFieldValue(record, DATASET))) {
            log.warn("MetadataFileAnalyzerPlugin: Dataset name cannot be empty.");
            return false;
        } else if ("".equals(getFieldValue(record, FIELD))) {
            log.warn("MetadataFileAnalyzerPlugin: Field name cannot be empty.");
            return false;
        }
        return true;
    }

    private Map<String, String> loadPropertiesValuesMap(List<String> record) {
        Map<String, String> fieldPropsValues = new HashMap<>();
        for (Map.Entry<String, Integer> entry : fieldProps.entrySet()) {
            // Copies every header column, structural ones included. Cells missing from a row
            // shorter than the header read as blank.
            fieldPropsValues.put(entry.getKey(), getFieldValue(record, entry.getKey()));
        }
        return fieldPropsValues;
    }

    private void loadRelationMap(List<String> record, String schemaName, String datasetName, Map<String, Map<String, String>> relationsByTable) {
        if (!"".equals(getFieldValue(record, REFERS_TO))) {
            // The refersTo value must have at least three dot-separated parts. The first part is
            // ignored, and the referenced table is taken from the current schema.
            log.info("loadRelationMap " + Arrays.toString(getFieldValue(record, REFERS_TO).split("\\.")));

            // Example: schema "sales", dataset "orders", field "customer_id" and refersTo
            // "x.customer.id" give pk_table "sales.customer", pk_columns "id", fk_table
            // "sales.orders" and fk_columns "customer_id".
            String[] parts = getFieldValue(record, REFERS_TO).split("\\.");
            String pkTable = schemaName + "." + parts[1];
            String pkColumn = parts[2];
            String fkTable = schemaName + "." + datasetName;
            String fkColumn = getFieldValue(record, FIELD);

            // One map per referenced table of the dataset, so a later row to the same table appends
            // its column, giving "id;code": one composite relation per referenced table.
            Map<String, String> relationsMap = relationsByTable.computeIfAbsent(pkTable, table -> new HashMap<>());
            relationsMap.put("pk_table", pkTable);
            String pkColumnsString = relationsMap.get("pk_columns") == null ? "" : relationsMap.get("pk_columns");
            pkColumnsString += RELATION_DELIMITER + pkColumn;
            relationsMap.put("pk_columns", trimDelimiters(pkColumnsString));
            relationsMap.put("fk_table", fkTable);
            String fkColumnsString = relationsMap.get("fk_columns") == null ? "" : relationsMap.get("fk_columns");
            fkColumnsString += RELATION_DELIMITER + fkColumn;
            relationsMap.put("fk_columns", trimDelimiters(fkColumnsString));
        }
    }

    /**
     * Strips at most one leading and one trailing delimiter. The first column added reads ";id"
     * and becomes "id"; a second gives "id;code" unchanged.
     */
    private String trimDelimiters(String columnsString) {
        String trimmedString = columnsString;

        if (trimmedString.startsWith(RELATION_DELIMITER)) {
            trimmedString = trimmedString.substring(1);
        }
        if (trimmedString.endsWith(RELATION_DELIMITER)) {
            trimmedString = trimmedString.substring(0, trimmedString.length() - 1);
        }

        return trimmedString;
    }

    private void createRelations(ArrayList<Map<String, String>> relationsList, Context context) {
        relationsList.forEach(map -> {
            // Both tables are looked up by the "schema.table" keys that addDatasetNode registers;
            // a relation whose table is missing on either side is logged and dropped.
            Dataset fkDs = datasets.get(map.get("fk_table"));
            if (fkDs == null) {
                log.warn("MetadataFileAnalyzerPlugin: Relation cannot be created from "
                        + map.get("pk_table")
                        + " to "
                        + map.get("fk_table")
                        + ". Table "
                        + map.get("fk_table")
                        + " does not exist.");
                return;
            }
            Dataset pkDs = datasets.get(map.get("pk_table"));
            if (pkDs == null) {
                log.warn("MetadataFileAnalyzerPlugin: Relation cannot be created from "
                        + map.get("pk_table")
                        + " to "
                        + map.get("fk_table")
                        + ". Table "
                        + map.get("pk_table")
                        + " does not exist.");
                return;
            }

            List<String> sourceFields = context.getAllFieldsFromDataset(pkDs).stream()
                    .map(PluginsContext.ExtendedField::parentsPrefix)
                    .toList();

            List<String> targetFields = context.getAllFieldsFromDataset(fkDs).stream()
                    .map(PluginsContext.ExtendedField::parentsPrefix)
                    .toList();

            String pkField = map.get("pk_columns");
            String fkField = map.get("fk_columns");

            // Every listed column must appear among the dataset's fields, checked separately for
            // each side after splitting on the delimiter.
            if (sourceFields.containsAll(Arrays.asList(pkField.split(RELATION_DELIMITER))) &&
                    targetFields.containsAll(Arrays.asList(fkField.split(RELATION_DELIMITER)))) {

                log.info("MetadataFileAnalyzerPlugin: Creating relation from "
                        + pkDs.getId()
                        + " to "
                        + fkDs.getId());
                // The foreign-key side is passed first, then the referenced side, each with its
                // column list as one delimited string.
                context.createRelation(fkDs, pkDs, fkField, pkField, 1.0, "");

            } else if (!"".equals(pkField) && !"".equals(fkField)) {
                log.warn("MetadataFileAnalyzerPlugin: Relation cannot be created from "
                        + map.get("pk_table")
                        + " to "
                        + map.get("fk_table")
                        + ". One or more of the relation fields "
                        + pkField
                        + ", "
                        + fkField
                        + " does not exist.");
            } else {
                log.warn("MetadataFileAnalyzerPlugin: Relation cannot be created from "
                        + map.get("pk_table")
                        + " to "
                        + map.get("fk_table")
                        + ". PK/FK Fields are empty.");
            }
        });
    }

    /**
     * The header is split without -1, so empty trailing column names are dropped. A final column
     * named like "V3" is left out of the map. When a name repeats, the later index wins. A null
     * header, as in an empty file, gives an empty map.
     */
    private HashMap<String, Integer> loadPropertiesMap(String line) {
        HashMap<String, Integer> fieldProps = new HashMap<>();
        if (line != null) {
            List<String> record = Arrays.asList(line.split(","));
            for (int i = 0; i < record.size(); i++) {
                if (i == record.size() - 1 && record.get(i).matches("V\\d+"))
                    break;

                fieldProps.put(record.get(i), i);
            }
        }
        return fieldProps;
    }

    /**
     * Builds property ids such as "schema:<node id>", tying each property to its node's id.
     */
    private static String idPrefix(String prefix, ConcreteNode node) {
        return prefix + ":" + node.getId();
    }

    /**
     * Called on every schema change, so a schema name that returns after another schema gets a
     * fresh node under the platform.
     */
    private ConcreteSchemaNode addSchemaNode(String schemaName, ConcreteDataPlatform dataPlatform) {
        ConcreteSchemaNode schemaNode = new ConcreteSchemaNode(schemaName, 1.0, PLUGIN, "", "", schemaName);
        dataPlatform.contains(schemaNode, 1.0, PLUGIN, "");
        schemaNode.addProperty(idPrefix(SCHEMA, schemaNode), ENTITY_NAME, "Name of the schema", schemaName, 1.0, PLUGIN, "");
        return schemaNode;
    }

    /**
     * The class node defines the dataset, and the dataset sits under the schema. The map key uses
     * the schema node's name, so createRelations finds it only when that name equals the
     * schemaName used in loadRelationMap.
     */
    private ConcreteClassNode addDatasetNode(String tableName, ConcreteSchemaNode schemaNode) {
        ConcreteClassNode datasetClassNode = new ConcreteClassNode(tableName, 1.0, PLUGIN, "", "", tableName);
        datasetClassNode.addProperty(idPrefix(CLASS, datasetClassNode), ENTITY_NAME, "Name of the table",
                tableName, 1.0, PLUGIN, "");
        ConcreteDataset dataset = new ConcreteDataset(tableName, 1.0, PLUGIN, "", "", tableName);
        dataset.definedBy(datasetClassNode, 1.0, PLUGIN, "");
        dataset.addProperty(idPrefix(DATASET, dataset), ENTITY_NAME, "Name of the table",
                tableName, 1.0, PLUGIN, "");
        schemaNode.contains(dataset, 1.0, PLUGIN, "");
        datasets.put(schemaNode.getName() + "." + tableName, dataset);
        return datasetClassNode;
    }

    /**
     * Each list entry maps one field name to that row's column values. Structural and blank values
     * are skipped, and the rest become field properties.
     */
    private void addFieldNodes(ArrayList<Map<String, Map<String, String>>> fields, ConcreteClassNode datasetClassNode) {
        fields.forEach(f -> {
            Map<String, String> fieldInfo = (Map<String, String>) f.values().toArray()[0];
            ConcreteField field = new ConcreteField("" + f.keySet().toArray()[0], 1.0, PLUGIN, "", "", "" + f.keySet().toArray()[0]);
            for (var entry : fieldInfo.entrySet()) {
                if (!STRUCTURAL_KEYS.contains(entry.getKey())
                        && !entry.getValue().trim().isEmpty()) {

                    Object value = entry.getValue();
                    // Only TRUE or FALSE in any case becomes a Boolean; "TRUE" gives true, while
                    // "Yes" or "1" stay strings.
                    if (entry.getValue().matches("(?i)TRUE|FALSE")) {
                        value = Boolean.parseBoolean(entry.getValue());
                    }
                    field.addProperty(idPrefix(FIELD, field), entry.getKey(), "", value, 1.0, PLUGIN, "");
                }
            }
            datasetClassNode.contains(field, 1.0, PLUGIN, "");
        });
    }

    /**
     * A cell past the end of a shorter row reads as blank, so a missing optional column acts like
     * an empty one.
     */
    private String getFieldValue(List<String> record, String key) {
        int index = fieldProps.get(key);
        return index < record.size() ? record.get(index) : "";
    }
}
