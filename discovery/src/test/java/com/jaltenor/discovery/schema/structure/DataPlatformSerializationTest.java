/*
 * Builds a small platform by hand and checks that it survives a JSON round trip. The platform has
 * one schema, two datasets whose integer fields carry a pii property, a nested Address field made
 * from a map, and a relation added through PluginsContext. It is serialized with Gson and rebuilt
 * with TreeBuilder, both using one Gson instance with PropertyCreator registered for Property.
 * After rebuilding, nodes are looked up by ids composed with IdUtils, while before it the short
 * names such as "orders" were enough.
 */
package com.jaltenor.discovery.schema.structure;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.jaltenor.discovery.pipeline.PluginsContext;
import com.jaltenor.discovery.schema.model.ClassNode;
import com.jaltenor.discovery.schema.model.DataPlatform;
import com.jaltenor.discovery.schema.model.Dataset;
import com.jaltenor.discovery.schema.model.Field;
import com.jaltenor.discovery.schema.model.Property;
import com.jaltenor.discovery.schema.model.RefersTo;
import com.jaltenor.discovery.schema.model.Schema;
import com.jaltenor.discovery.schema.model.impl.ConcreteClassNode;
import com.jaltenor.discovery.schema.model.impl.ConcreteDataPlatform;
import com.jaltenor.discovery.schema.model.impl.ConcreteDataset;
import com.jaltenor.discovery.schema.model.impl.ConcreteField;
import com.jaltenor.discovery.schema.model.impl.ConcreteSchemaNode;
import com.jaltenor.discovery.schema.utils.ClassFrom;
import org.junit.jupiter.api.Test;

import java.util.List;
import java.util.Map;

import static com.jaltenor.discovery.schema.model.types.IntegerClass.INTEGER;
import static com.jaltenor.discovery.schema.utils.IdUtils.classId;
import static com.jaltenor.discovery.schema.utils.IdUtils.datasetId;
import static com.jaltenor.discovery.schema.utils.IdUtils.fieldId;
import static com.jaltenor.discovery.schema.utils.IdUtils.platformId;
import static com.jaltenor.discovery.schema.utils.IdUtils.schemaId;
import static org.junit.jupiter.api.Assertions.assertEquals;

class DataPlatformSerializationTest {

    @Test
    void aPlatformRebuiltFromItsJsonHasTheSameParts() {
        ConcreteDataPlatform platform = new ConcreteDataPlatform("shop");
        ConcreteSchemaNode sales = new ConcreteSchemaNode("sales");
        platform.contains(sales, 1.0, "Crawler", "");
        // orders gets the fields id and customer_id, and customers gets id.
        ConcreteDataset orders = dataset(sales, "orders", "id", "customer_id");
        ConcreteDataset customers = dataset(sales, "customers", "id");
        ConcreteField address = new ConcreteField("address");
        // A named map gives a class node called Address with a single field, city.
        address.definedBy(ClassFrom.instance("Address", Map.of("city", "Paris")), 1.0, "Crawler", "");
        ((ConcreteClassNode) orders.classNode("orders").orElseThrow()).contains(address, 1.0, "Crawler", "");
        // Adds a refersTo edge from orders' class to customers' class, with fkColumnName
        // customer_id and pkColumnName id.
        new PluginsContext("uid", platform, Map.of()).createRelation(orders, customers, "customer_id", "id", 1.0, "");

        Gson gson = new GsonBuilder().registerTypeAdapter(Property.class, new PropertyCreator()).create();
        String json = gson.toJson(new DataPlatformSerialization().serialize(platform));
        DataPlatform rebuilt = TreeBuilder.buildPlatform(gson.fromJson(json, new TypeToken<List<SchemaModel>>() {}.getType()));

        String schema = schemaId(platformId("shop"), "sales");
        Schema rebuiltSales = rebuilt.schema(schema).orElseThrow().getNode();
        assertEquals(2, rebuiltSales.getDatasets().size());
        Dataset rebuiltOrders = rebuiltSales.dataset(datasetId(schema, "orders")).orElseThrow().getNode();
        String ordersClassId = classId(datasetId(schema, "orders"), "orders");
        ClassNode ordersClass = rebuiltOrders.classNode(ordersClassId).orElseThrow();
        // Three fields: id, customer_id and the nested address.
        assertEquals(3, ordersClass.getFields().size());

        Field id = ordersClass.field(fieldId(ordersClassId, "id")).orElseThrow().getNode();
        // The Boolean true stored by the helper reads back as the string "true".
        assertEquals("true", id.property("pii").getValue());
        // The third argument of addProperty, "Order id", comes back as the property's notes.
        assertEquals("Order id", id.propertyMap().get("pii").getNotes());

        ClassNode addressClass = ordersClass.field(fieldId(ordersClassId, "address")).orElseThrow()
                .getNode().getDefinedBy().get(0).getNode();
        // The nested class's id is qualified by the orders dataset, not by the field that holds
        // it.
        assertEquals(classId(datasetId(schema, "orders"), "Address"), addressClass.getId());
        assertEquals(1, addressClass.getFields().size());

        List<RefersTo<ClassNode>> references = ordersClass.getReferences();
        assertEquals(1, references.size());
        assertEquals(classId(datasetId(schema, "customers"), "customers"), references.get(0).getNode().getId());
        // The edge properties set by createRelation survive the round trip.
        assertEquals("customer_id", references.get(0).property("fkColumnName").getValue());
        assertEquals("id", references.get(0).property("pkColumnName").getValue());
    }

    /**
     * Every field is an integer with a pii property, and the dataset is defined by a class of the
     * same name and added to the schema.
     */
    private static ConcreteDataset dataset(ConcreteSchemaNode schema, String name, String... fields) {
        ConcreteClassNode classNode = new ConcreteClassNode(name);
        for (String fieldName : fields) {
            ConcreteField field = new ConcreteField(fieldName);
            field.definedBy(INTEGER, 1.0, "Crawler", "");
            field.addProperty("field:" + fieldName, "pii", "Order id", true, 1.0, "Crawler", "");
            classNode.contains(field, 1.0, "Crawler", "");
        }
        ConcreteDataset dataset = new ConcreteDataset(name);
        dataset.definedBy(classNode, 1.0, "Crawler", "");
        schema.contains(dataset, 1.0, "Crawler", "");
        return dataset;
    }
}
