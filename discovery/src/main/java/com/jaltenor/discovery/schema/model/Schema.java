/*
 * Schema node listing datasets; dataset(id) returns the first matching relation by node id.
 * Defaults give score 1, origin Crawler and empty updatedBy, which implementations may override.
 */
package com.jaltenor.discovery.schema.model;

import java.util.List;
import java.util.Optional;

public interface Schema extends Properties, Id, Score, Origin, UpdatedBy, Notes, Name {


    String DEFAULT_SCHEMA = "DEFAULT";

    List<Contains<Dataset>> getDatasets();

    default Optional<Contains<Dataset>> dataset(String dataset) {
        return Id.find(getDatasets(), dataset);
    };

    @Override
    default double getScore() {
        return 1;
    }

    @Override
    default String getOrigin() {
        return "Crawler";
    }

    @Override
    default String getUpdatedBy() {
        return "";
    }
}
