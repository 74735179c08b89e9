/*
 * Source of platform metadata and dataset snapshots; as an AutoCloseable, callers should open it
 * in try-with-resources and close it after use.
 */
package com.jaltenor.discovery.schema.io;

import com.jaltenor.discovery.schema.model.DataPlatform;
import com.jaltenor.discovery.schema.utils.SampleSize;

import java.util.Map;

public interface IoMetadata extends AutoCloseable {
    DataPlatform getDataPlatform() throws Exception;
    SnapshotDataset snapshotDataset(String schemaName, String datasetId, SampleSize sampleSize, Map<String, Object> applicationProperties) throws Exception;
}
