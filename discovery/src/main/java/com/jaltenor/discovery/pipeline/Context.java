package com.jaltenor.discovery.pipeline;

import com.jaltenor.discovery.schema.model.DataPlatform;
import com.jaltenor.discovery.schema.model.Dataset;
import com.jaltenor.discovery.schema.model.Field;

import java.util.List;
import java.util.Map;

/**
 * What a plugin gets from the pipeline: the run's uid and parameters, the data platform, and the
 * ways to read and change it.
 */
public interface Context {

    String getUid();

    Map<String, Object> getProps();

    DataPlatform dataPlatform();

    /**
     * The fields of every class that defines the dataset, with the nested fields of non-primitive
     * field types, each with its path of names.
     */
    List<PluginsContext.ExtendedField> getAllFieldsFromDataset(Dataset dataset);

    void createRelation(Dataset from, Dataset to, String fromFields, String toFields, double score, String updatedBy);

    void upsertProperty(Field field, String key, Object value, double score, String updatedBy);
}
