/*
 * Holds data discovery settings as public mutable fields with defaults, loaded through a nested
 * holder so the first getInstance call triggers the load and every later call shares that one
 * object.
 */
package com.jaltenor.discovery;

import com.jaltenor.fabric.common.ini.Configurator;
import com.jaltenor.fabric.common.ini.Settings;

@Settings.section("data_discovery")
public class DataDiscoveryConfig extends Settings {

    /**
     * Class initialization of the holder runs only on first access, which the JVM performs once
     * and thread-safely.
     */
    private static class DataDiscoveryConfigHolder {
        private static final DataDiscoveryConfig INSTANCE = Configurator.load(DataDiscoveryConfig.class);
    }

    public static DataDiscoveryConfig getInstance() {
        return DataDiscoveryConfigHolder.INSTANCE;
    }

    @description("Path to save discovery files")
    @hidden
    public String DISCOVERY_STORAGE = "/dev/shm/discovery";

    // Neo4j GraphDB configuration
    @description("Graph DB url")
    public String GRAPH_DB_URL = "neo4j://localhost:7687";
    @description("Graph DB user")
    public String GRAPH_DB_USER = "neo4j";

    @description("Graph DB password")
    @encrypted
    public String GRAPH_DB_PASSWORD = "changeit";

    @hidden
    public int SEARCH_LIMIT_NODES = 1000;
    @hidden
    public int SEARCH_LIMIT_RELATIONS = 1000;

    @description("Path to save data sample files")
    @hidden
    public String DATA_SAMPLE_STORAGE = "${FABRIC_HOME}/storage/data_sample";
    /**
     * When true, DiscoveryStatusUpdater publishes to an in-memory broker instead of pubsub.
     */
    @hidden
    public boolean TEST_SCOPE= false;

}
