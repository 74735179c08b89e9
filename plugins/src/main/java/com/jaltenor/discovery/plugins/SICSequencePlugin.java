/*
 * Marks dataset fields as sequence fields during a crawl. The list-taking execute first builds a
 * list of classification names from an in-memory table, keeping only rows in either of two
 * categories. It then walks every schema and dataset of the context's data platform and upserts a
 * "sequenceName" property on each field whose upper-cased name is in that list. The context-only
 * overload marks nothing and only logs.
 */
package com.jaltenor.discovery.plugins;

import com.jaltenor.discovery.pipeline.Context;
import com.jaltenor.discovery.pipeline.Plugin;
import com.jaltenor.discovery.pipeline.PluginsContext;
import com.jaltenor.discovery.schema.model.Contains;
import com.jaltenor.discovery.schema.model.Dataset;
import com.jaltenor.discovery.schema.model.Schema;
import com.jaltenor.fabric.common.Log;
import com.jaltenor.fabric.common.ParamConvertor;
import com.jaltenor.fabric.common.mtable.MTable;
import com.jaltenor.fabric.common.mtable.MTables;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class SICSequencePlugin implements Plugin {


    static Log log = Log.a(SICSequencePlugin.class);
    private static final String SCHEMA = "schema";
    private static final String DATASET = "dataset";
    private static final String CLASS = "class";
    private static final String FIELD = "field";
    private static final String ENTITY_NAME = "entityName";
    private static final String PLUGIN= "SL ClassicFed Plugin";
    private static final String DATA_PLATFORM = "dataPlatform";
    private static final String REFERS_TO = "refersTo";
    private static final Set<String> STRUCTURAL_KEYS = new HashSet<>(Arrays.asList(DATA_PLATFORM, SCHEMA, DATASET,CLASS,FIELD,REFERS_TO));
    private static final Map<String, Dataset> datasets = new HashMap<>();

    HashMap<String, Integer> fieldProps;
    private String RELATION_DELIMITER="";

    /**
     * Reads column metadata from SYSIBM.SYSCOLUMNS and aliases it to column-metadata result names,
     * filling the absent ones with constants. The three placeholders, in order, are a column-name
     * LIKE pattern, the table name and the table creator.
     */
    private static final String customQuery = "SELECT '' AS TABLE_CAT, " +
            "TBCREATOR AS TABLE_SCHEM, " +
            "TBNAME AS TABLE_NAME, " +
            "NAME AS COLUMN_NAME, " +
            "COLTYPE AS DATA_TYPE, " +
            "COLTYPE AS TYPE_NAME, " +
            "LENGTH AS COLUMN_SIZE, " +
            "0 AS BUFFER_LENGTH, " +
            "SCALE AS DECIMAL_DIGITS, " +
            "10 AS NUM_PREC_RADIX, " +
            "0 AS NULLABLE, " +
            "REMARKS, " +
            "'' AS COLUMN_DEF, " +
            "0 AS SQL_DATA_TYPE, " +
            "0 AS SQL_DATETIME_SUB , " +
            "0 AS CHAR_OCTET_LENGTH , " +
            "COLNO AS ORDINAL_POSITION, " +
            "NULLS AS IS_NULLABLE, " +
            "'' AS SCOPE_CATLOG, " +
            "'' AS SCOPE_SCHEMA, " +
            "'' AS SCOPE_TABLE, " +
            "0 AS SCOPE_DATA_TYPE " +
            "FROM SYSIBM.SYSCOLUMNS " +
            "WHERE NAME LIKE ? " +
            "AND TBNAME = ? and TBCREATOR = ? " +
            "ORDER BY TABLE_SCHEM, TABLE_NAME, ORDINAL_POSITION";

    @Override
    public void execute(List<Dataset> ds, Context context) throws Exception {
        log.info("SICSequencePlugin: execute(List<Dataset> ds, Context context)");
        log.info("SICSequencePlugin: SICSequencePlugin getName "+ context.dataPlatform().getName());
        log.info("SICSequencePlugin: SICSequencePlugin getOrigin "+ context.dataPlatform().getOrigin());
        log.info("SICSequencePlugin: SICSequencePlugin getName "+ context.dataPlatform().getName());

        // The classification list is loaded once per call, before the loops, so the table is
        // scanned once rather than once per field.
        List<String> seqData = getSEQData();


        for(Contains<Schema> schm : context.dataPlatform().getSchemas()){
            log.info("SICSequencePlugin: Schemas " +schm.getNode().getName());
            for (Contains<Dataset> dsm :schm.getNode().getDatasets()){

                log.info("SICSequencePlugin: dataset" +dsm.getNode().getName() );

                // Mark fields whose upper-cased name is a sequence classification
                List<PluginsContext.ExtendedField> fields = context.getAllFieldsFromDataset(dsm.getNode());
                fields.forEach(f-> {
                    // The match is case-sensitive against the upper-cased field name, so only
                    // upper-case list entries can match. For example, field "ssn" becomes "SSN"
                    // and matches an entry "SSN" but not "ssn".
                    if(seqData.contains(f.field().getName().toUpperCase())) {
                        log.info("SICSequencePlugin: SEQ FIELD " + f.field().getName());
                        // The stored value is the upper-cased name, not the field's original
                        // spelling, together with the arguments 1.0 and an empty string.
                        context.upsertProperty(f.field(), "sequenceName",  f.field().getName().toUpperCase(), 1.0, "");
                    }
                });

            }
        }
    }


    @Override
    public void execute(Context context) throws Exception {
        // Without a dataset list there is nothing to scan, so this overload only logs.
        log.info("SICSequencePlugin: SICSequencePlugin must be executed with Crawler ON");
    }

    private List<String> getSEQData(){

        MTable seqClass = MTables.get("catalog_classification_generators");
        List<String> seqData= new ArrayList<>();


        for (Map<String, Object> map : seqClass.allMaps()) {
            // Categories are compared ignoring case. A row in either category adds its
            // classification unchanged, so duplicates across rows stay in the list.
            if("enable_masking_uniqueness".equalsIgnoreCase(ParamConvertor.toString(map.get("category"))) ||
                    "enable_sequences".equalsIgnoreCase(ParamConvertor.toString(map.get("category")))) {
                seqData.add(ParamConvertor.toString(map.get("classification")));
            }
        }
        return seqData;
    }
}
