/*
 * Field node whose references() lists relations to other Field nodes.
 */
package com.jaltenor.discovery.schema.model;

import java.util.List;

public interface Field extends Definitions, Properties, Id, Score, Origin, UpdatedBy, Notes, Name {

    List<RefersTo<Field>> references();
}
