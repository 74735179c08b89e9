/*
 * Checks that Plugin's default updateStatus publishes a record to the in-memory broker's
 * "discovery_status" topic, carrying the plugin name, uid, action UPDATE, key "count" and the
 * value.
 */
package com.jaltenor.discovery;

import com.jaltenor.discovery.pipeline.Plugin;
import com.jaltenor.fabric.common.io.basic.MemoryBroker;
import org.junit.jupiter.api.Test;

import java.util.List;

import static org.junit.jupiter.api.Assertions.assertEquals;

class DiscoveryStatusUpdaterTest {

    @Test
    void pluginStatusIsPublishedToTheDiscoveryStatusTopic() throws Exception {
        // A lambda is enough, because execute(Context) is the interface's only abstract method.
        Plugin plugin = context -> {
        };
        plugin.updateStatus("Test Plugin", "uid-42", 3);

        List<Object> sent = MemoryBroker.sent("discovery_status");
        // Takes the last record sent, since the topic can also hold records from other tests.
        StatusRecord record = (StatusRecord) sent.get(sent.size() - 1);
        assertEquals("Test Plugin", record.name());
        assertEquals("uid-42", record.uid());
        assertEquals(Action.UPDATE, record.action());
        assertEquals("count", record.key());
        assertEquals(3, record.value());
    }
}
