/*
 * Gives the metadata plugin a CSV with the columns dataPlatform, schema, dataset, field and
 * refersTo plus two property columns, and runs it for platform "shop". The checks show what it
 * builds: rows for another platform or without a field name add nothing, non-empty property cells
 * become field properties, and "schema.dataset.field" entries become relations only when their
 * target exists. The run is also reported on the status topic under its uid.
 */
package com.jaltenor.discovery.plugins;

import com.jaltenor.discovery.StatusRecord;
import com.jaltenor.discovery.pipeline.PluginsContext;
import com.jaltenor.discovery.schema.model.ClassNode;
import com.jaltenor.discovery.schema.model.Dataset;
import com.jaltenor.discovery.schema.model.Field;
import com.jaltenor.discovery.schema.model.RefersTo;
import com.jaltenor.discovery.schema.model.Schema;
import com.jaltenor.discovery.schema.model.impl.ConcreteDataPlatform;
import com.jaltenor.fabric.common.io.basic.MemoryBroker;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

class MetadataFileAnalyzerPluginTest {

    @Test
    void loadsDatasetsFieldsPropertiesAndRelationsSkippingInvalidRows(@TempDir Path dir) throws Exception {
        Path csv = dir.resolve("metadata.csv");
        // Row 3 has no field name, row 4 belongs to another platform, and the last row refers to
        // sales.invoices, which no row defines.
        Files.writeString(csv, String.join("\n",
                "dataPlatform,schema,dataset,field,refersTo,pii,description",
                "shop,sales,customers,id,,TRUE,Customer number",
                "shop,sales,customers,,,FALSE,no field name",
                "other,sales,customers,email,,FALSE,another platform",
                "shop,sales,orders,order_id,,FALSE,",
                "shop,sales,orders,customer_id,sales.customers.id,FALSE,Ordering customer",
                "shop,sales,shipments,customer_id,sales.customers.id,FALSE,",
                "shop,sales,shipments,order_id,sales.orders.order_id,FALSE,",
                "shop,sales,returns,order_id,sales.invoices.id,FALSE,"));
        ConcreteDataPlatform platform = new ConcreteDataPlatform("shop");
        PluginsContext context = new PluginsContext("uid-load", platform,
                Map.of("inputParameters", Map.of("file_path", csv.toString())));

        new MetadataFileAnalyzerPlugin().execute(context);

        // Before serialization, schemas and datasets are found by their bare names, and the
        // schema's origin is the plugin's name.
        Schema sales = platform.schema("sales").orElseThrow().getNode();
        assertEquals("Metadata File Analyzer", sales.getOrigin());
        Dataset customers = sales.dataset("customers").orElseThrow().getNode();
        List<PluginsContext.ExtendedField> customerFields = context.getAllFieldsFromDataset(customers);
        // Only id, because the row without a field name and the other platform's email row were
        // skipped.
        assertEquals(List.of("id"), customerFields.stream().map(PluginsContext.ExtendedField::parentsPrefix).toList());
        Field id = customerFields.get(0).field();
        // The cell "TRUE" reads back as "true".
        assertEquals("true", id.property("pii").getValue());
        assertEquals("Customer number", id.property("description").getValue());
        assertNull(id.property("refersTo"));

        ClassNode orders = sales.dataset("orders").orElseThrow().getNode().classNode("orders").orElseThrow();
        // An empty description cell gives no property.
        assertNull(orders.field("order_id").orElseThrow().getNode().property("description"));
        List<RefersTo<ClassNode>> references = orders.getReferences();
        assertEquals(1, references.size());
        assertEquals("customers", references.get(0).getNode().getId());
        assertEquals("customer_id", references.get(0).property("fkColumnName").getValue());
        assertEquals("id", references.get(0).property("pkColumnName").getValue());
        // shipments gets one relation for each of its rows. The list is sorted because the order
        // of references is not asserted.
        assertEquals(List.of("customers(customer_id -> id)", "orders(order_id -> order_id)"),
                sales.dataset("shipments").orElseThrow().getNode().classNode("shipments").orElseThrow().getReferences().stream()
                        .map(r -> r.getNode().getId() + "(" + r.property("fkColumnName").getValue()
                                + " -> " + r.property("pkColumnName").getValue() + ")")
                        .sorted().toList());
        // No relation, because sales.invoices is never defined.
        assertTrue(sales.dataset("returns").orElseThrow().getNode().classNode("returns").orElseThrow().getReferences().isEmpty());

        // Other records share the topic, so any matching record is enough.
        assertTrue(MemoryBroker.sent("discovery_status").stream()
                .map(StatusRecord.class::cast)
                .anyMatch(r -> r.uid().equals("uid-load") && r.name().equals("Metadata File Analyzer")));
    }
}
