/*
 * Root of the model: schema(schemaId) scans getSchemas in order and returns the first relation
 * whose node id matches.
 */
package com.jaltenor.discovery.schema.model;

import java.util.List;
import java.util.Optional;

public interface DataPlatform extends Properties, Id, Score, Origin, UpdatedBy, Notes, Name {

    List<Contains<Schema>> getSchemas();

    default Optional<Contains<Schema>> schema(String schemaId) {
       return Id.find(getSchemas(),schemaId);
    };
}
