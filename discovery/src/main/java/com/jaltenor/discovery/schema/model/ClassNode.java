/*
 * Class node in the schema graph with fields and references; field(id) returns the first contained
 * field whose node id equals id, and isPrimitive defaults to false.
 */
package com.jaltenor.discovery.schema.model;

import java.util.List;
import java.util.Optional;

public interface ClassNode extends Definitions, Properties, Id, Score, Origin, UpdatedBy, Notes, Name {

    String ANONYMOUS = "ANONYMOUS";


    List<Contains<Field>> getFields();
    default Optional<Contains<Field>> field(String id) { return Id.find(getFields(), id); };

    List<RefersTo<ClassNode>> getReferences();

    default boolean isPrimitive(){return false;};
    String getClassName();

}
