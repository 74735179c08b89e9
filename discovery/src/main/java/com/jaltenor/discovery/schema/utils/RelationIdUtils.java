/*
 * Hands out relation ids made from a caller's prefix and one shared counter that starts at 1, so
 * the first getRelationId("orders") returns "orders_1".
 */
package com.jaltenor.discovery.schema.utils;

import java.util.concurrent.atomic.AtomicInteger;

public class RelationIdUtils {

    private static class RelationIdUtilsHolder {
        /**
         * The holder class creates the single instance on the first getInstance call.
         */
        private static final RelationIdUtils INSTANCE = new RelationIdUtils();
    }

    public static RelationIdUtils getInstance() {
        return RelationIdUtilsHolder.INSTANCE;
    }

    private final AtomicInteger relationIdCounter;

    private RelationIdUtils() {
        relationIdCounter = new AtomicInteger(1);
    }

    public String getRelationId(String relatesTo) {
        // getAndIncrement gives distinct numbers even across threads.
        return relatesTo + "_" + relationIdCounter.getAndIncrement();
    }
}
