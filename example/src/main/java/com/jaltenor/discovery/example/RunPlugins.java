/*
 * Runs the two plugins in the order they need. MetadataFileAnalyzerPlugin first fills the platform
 * from the CSV. The datasets it created are then collected from every schema and passed to
 * SICSequencePlugin's list overload, which works only when given datasets. The platform is then
 * serialized to printed JSON, rebuilt from that JSON with TreeBuilder, and each rebuilt dataset is
 * printed as one summary line, so the output shows what survives the round trip.
 */
package com.jaltenor.discovery.example;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.jaltenor.discovery.pipeline.PluginsContext;
import com.jaltenor.discovery.plugins.MetadataFileAnalyzerPlugin;
import com.jaltenor.discovery.plugins.SICSequencePlugin;
import com.jaltenor.discovery.schema.model.ClassNode;
import com.jaltenor.discovery.schema.model.Contains;
import com.jaltenor.discovery.schema.model.DataPlatform;
import com.jaltenor.discovery.schema.model.Dataset;
import com.jaltenor.discovery.schema.model.DefinedBy;
import com.jaltenor.discovery.schema.model.Field;
import com.jaltenor.discovery.schema.model.Property;
import com.jaltenor.discovery.schema.model.RefersTo;
import com.jaltenor.discovery.schema.model.Relation;
import com.jaltenor.discovery.schema.model.Schema;
import com.jaltenor.discovery.schema.model.impl.ConcreteDataPlatform;
import com.jaltenor.discovery.schema.structure.DataPlatformSerialization;
import com.jaltenor.discovery.schema.structure.PropertyCreator;
import com.jaltenor.discovery.schema.structure.SchemaModel;
import com.jaltenor.discovery.schema.structure.TreeBuilder;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Does the discovery host's part: makes the data platform and the pipeline context, runs the two
 * plugins over a metadata CSV, prints the serialized platform and the datasets rebuilt from it.
 * Arguments: the platform name and the path of the metadata CSV.
 */
public class RunPlugins {

    public static void main(String[] args) throws Exception {
        // Needs two arguments; with fewer, the array access throws ArrayIndexOutOfBoundsException.
        ConcreteDataPlatform platform = new ConcreteDataPlatform(args[0]);
        // The random uid tags this run's status records, and inputParameters.file_path is where
        // the metadata plugin takes its CSV from.
        PluginsContext context = new PluginsContext(UUID.randomUUID().toString(), platform,
                Map.of("inputParameters", Map.of("file_path", args[1])));

        new MetadataFileAnalyzerPlugin().execute(context);
        List<Dataset> datasets = new ArrayList<>();
        for (Contains<Schema> schema : platform.getSchemas()) {
            schema.getNode().getDatasets().forEach(dataset -> datasets.add(dataset.getNode()));
        }
        new SICSequencePlugin().execute(datasets, context);

        // The same Gson writes and reads the JSON, with PropertyCreator registered for Property in
        // both directions.
        Gson gson = new GsonBuilder().setPrettyPrinting().registerTypeAdapter(Property.class, new PropertyCreator()).create();
        String json = gson.toJson(new DataPlatformSerialization().serialize(platform));
        System.out.println(json);

        DataPlatform rebuilt = TreeBuilder.buildPlatform(gson.fromJson(json, new TypeToken<List<SchemaModel>>() {}.getType()));
        for (Contains<Schema> schema : rebuilt.getSchemas()) {
            for (Contains<Dataset> dataset : schema.getNode().getDatasets()) {
                System.out.println(describe(dataset.getNode()));
            }
        }
    }

    /**
     * Summarizes a dataset in one line, such as "orders: fields [id[pii=true]], refersTo
     * [customers(customer_id -> id)]". Only the top-level fields of each defining class are
     * listed, each with its properties as name=value, and each reference shows its foreign and
     * primary key columns.
     */
    private static String describe(Dataset dataset) {
        List<String> fields = new ArrayList<>();
        List<String> references = new ArrayList<>();
        for (DefinedBy<ClassNode> classNode : dataset.getDefinedBy()) {
            for (Contains<Field> field : classNode.getNode().getFields()) {
                List<String> properties = new ArrayList<>();
                field.getNode().getProperties().forEach(p -> properties.add(p.getName() + "=" + p.getValue()));
                fields.add(lastPart(field.getNode().getId()) + properties);
            }
            for (RefersTo<ClassNode> reference : classNode.getNode().getReferences()) {
                references.add(lastPart(reference.getNode().getId()) + "(" + value(reference, "fkColumnName")
                        + " -> " + value(reference, "pkColumnName") + ")");
            }
        }
        return lastPart(dataset.getId()) + ": fields " + fields + ", refersTo " + references;
    }

    /**
     * property returns null for a missing property, so getValue would then throw
     * NullPointerException; edges made by createRelation carry both column properties.
     */
    private static Object value(Relation<?> relation, String property) {
        return relation.property(property).getValue();
    }

    /**
     * Keeps the text after the last colon, so "a:b:orders" gives "orders"; an id without a colon
     * gives -1 + 1 = 0 and is returned whole.
     */
    private static String lastPart(String id) {
        return id.substring(id.lastIndexOf(':') + 1);
    }
}
