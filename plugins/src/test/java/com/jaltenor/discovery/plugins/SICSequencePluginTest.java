/*
 * Checks SICSequencePlugin in two modes. Given datasets, it reads the
 * catalog_classification_generators table from the mtables directory and sets sequenceName on
 * fields classed under enable_sequences or ENABLE_MASKING_UNIQUENESS; a field classed under
 * enable_masking stays unmarked. The categories match whatever their letter case. Given only a
 * context, it just logs that it needs the crawler, and the test captures that message through
 * java.util.logging.
 */
package com.jaltenor.discovery.plugins;

import com.jaltenor.discovery.pipeline.PluginsContext;
import com.jaltenor.discovery.schema.model.impl.ConcreteClassNode;
import com.jaltenor.discovery.schema.model.impl.ConcreteDataPlatform;
import com.jaltenor.discovery.schema.model.impl.ConcreteDataset;
import com.jaltenor.discovery.schema.model.impl.ConcreteField;
import com.jaltenor.discovery.schema.model.impl.ConcreteSchemaNode;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

class SICSequencePluginTest {

    @Test
    void marksFieldsClassifiedForSequencesOrMaskingUniqueness(@TempDir Path dir) throws Exception {
        // The classifications here are the field names in upper case.
        Files.writeString(dir.resolve("catalog_classification_generators.csv"), String.join("\n",
                "category,classification",
                "enable_sequences,ORDER_ID",
                "ENABLE_MASKING_UNIQUENESS,CODE",
                "enable_masking,NAME"));
        // A system property stays set for the rest of the JVM, so the other mtables test resets it
        // before each test.
        System.setProperty("mtables.dir", dir.toString());
        ConcreteField orderId = new ConcreteField("order_id");
        ConcreteField code = new ConcreteField("code");
        ConcreteField name = new ConcreteField("name");
        ConcreteClassNode orders = new ConcreteClassNode("orders");
        for (ConcreteField field : List.of(orderId, code, name)) {
            orders.contains(field, 1.0, "Crawler", "");
        }
        ConcreteDataset dataset = new ConcreteDataset("orders");
        dataset.definedBy(orders, 1.0, "Crawler", "");
        ConcreteSchemaNode sales = new ConcreteSchemaNode("sales");
        sales.contains(dataset, 1.0, "Crawler", "");
        ConcreteDataPlatform platform = new ConcreteDataPlatform("shop");
        platform.contains(sales, 1.0, "Crawler", "");

        // Props are empty here, because the list overload gets its datasets directly.
        new SICSequencePlugin().execute(List.of(dataset), new PluginsContext("uid", platform, Map.of()));

        assertEquals("ORDER_ID", orderId.property("sequenceName").getValue());
        assertEquals("CODE", code.property("sequenceName").getValue());
        // NAME is only under enable_masking, which does not mark a field.
        assertNull(name.property("sequenceName"));
    }

    @Test
    void withoutTheCrawlerItOnlyLogsThatItNeedsIt() throws Exception {
        List<String> messages = new ArrayList<>();
        // Collects message texts; flush and close have nothing to do.
        Handler handler = new Handler() {
            @Override
            public void publish(LogRecord record) {
                messages.add(record.getMessage());
            }

            @Override
            public void flush() {
            }

            @Override
            public void close() {
            }
        };
        // The logger is named after the plugin class, so this handler receives what the plugin
        // logs.
        Logger logger = Logger.getLogger(SICSequencePlugin.class.getName());
        logger.addHandler(handler);
        try {
            new SICSequencePlugin().execute(new PluginsContext("uid", new ConcreteDataPlatform("shop"), Map.of()));
        } finally {
            logger.removeHandler(handler);
        }

        // The message begins with the plugin's name and a colon.
        assertTrue(messages.contains("SICSequencePlugin: SICSequencePlugin must be executed with Crawler ON"), messages.toString());
    }
}
