package com.jaltenor.discovery.pipeline;

import com.jaltenor.discovery.Action;
import com.jaltenor.discovery.DiscoveryStatusUpdater;
import com.jaltenor.discovery.schema.model.Dataset;

import java.util.List;

/**
 * A discovery step run by the pipeline over the context's data platform.
 */
public interface Plugin {

    void execute(Context context) throws Exception;

    /**
     * Runs with the datasets the crawler found. A plugin that needs them overrides this.
     */
    default void execute(List<Dataset> datasets, Context context) throws Exception {
        execute(context);
    }

    default void updateStatus(String pluginName, String uid, Object value) throws Exception {
        DiscoveryStatusUpdater.getInstance().setDiscoveryStatus(pluginName, uid, Action.UPDATE, "count", value);
    }
}
