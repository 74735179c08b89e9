/*
 * Reads the configuration singleton and checks five of its public fields: the graph URL, user,
 * node and relation search limits, and the test flag.
 */
package com.jaltenor.discovery;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

class DataDiscoveryConfigTest {

    @Test
    void sectionKeysOverrideDefaultsAndOtherSectionsAreIgnored() {
        DataDiscoveryConfig config = DataDiscoveryConfig.getInstance();

        assertEquals("neo4j://127.0.0.1:7688", config.GRAPH_DB_URL);
        assertEquals(50, config.SEARCH_LIMIT_NODES);
        assertTrue(config.TEST_SCOPE);
        assertEquals("neo4j", config.GRAPH_DB_USER);
        assertEquals(1000, config.SEARCH_LIMIT_RELATIONS);
    }
}
