/*
 * Identity contract; find returns the first relation whose target node id equals id, with null
 * matching null through Objects.equals.
 */
package com.jaltenor.discovery.schema.model;

import java.util.Collection;
import java.util.Objects;
import java.util.Optional;

public interface Id {

    String getId();

    default String getCanonicalId() {
        return null;
    }

    static <T extends Id, R extends Relation<T>> Optional<R> find(Collection<R> list, String id) {
        return list.stream().filter(e -> Objects.equals(e.getNode().getId(), id)).findFirst();
    }


}
