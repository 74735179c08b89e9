/*
 * Publishes discovery status changes as StatusRecord messages on the discovery_status topic
 * through one lazily created shared session. The constructor picks the transport from TEST_SCOPE,
 * getInstance hands out the single instance, setDiscoveryStatus sends one record per call, and
 * close releases the session.
 */
package com.jaltenor.discovery;

import com.jaltenor.fabric.common.ini.Configurator;
import com.jaltenor.fabric.common.io.IoSession;
import com.jaltenor.fabric.common.io.basic.IoProviderService;
import com.jaltenor.fabric.common.io.basic.pubsub.PubSubDefaults;

import static com.jaltenor.fabric.common.Util.map;
import static com.jaltenor.fabric.common.Util.rte;
import static com.jaltenor.fabric.common.Util.safeClose;

public class DiscoveryStatusUpdater {
    public static final String DISCOVERY_PUBSUB = "data_discovery_pubsub";
    IoSession session;

    /**
     * Loads its own configuration rather than using DataDiscoveryConfig.getInstance; both
     * connection URIs read the same config section.
     */
    private DiscoveryStatusUpdater() throws Exception {
        DataDiscoveryConfig config = Configurator.load(DataDiscoveryConfig.class);
        if (config.TEST_SCOPE)
            session = IoProviderService.instance().createSession("broker:memory", map("config_section", DISCOVERY_PUBSUB));
        else
            session = IoProviderService.instance().createSession("pubsub://", map("config_section", DISCOVERY_PUBSUB));
    }

    private static class DiscoveryStatusUpdaterHolder {
        private static final DiscoveryStatusUpdater discoveryStatus = rte(DiscoveryStatusUpdater::new);
    }

    public static DiscoveryStatusUpdater getInstance() {
        return DiscoveryStatusUpdaterHolder.discoveryStatus;
    }

    /**
     * The parameter order differs from StatusRecord's constructor, which takes key and value
     * before action; a fresh publisher is requested for each send.
     */
    public void setDiscoveryStatus(String pluginName, String uid, Action action, String key, Object value) throws Exception {
        StatusRecord statusRecord = new StatusRecord(pluginName, uid, key, value, action);
        session.publisher(map())
                .send(statusRecord, map(PubSubDefaults.TOPIC.getName(), "discovery_status"));

    }

    public void close() {
        safeClose(session);
    }



}
