/*
 * Checks two helpers. RelationIdUtils gives the same target a different id on each call, starting
 * with the target and an underscore, and Utils.readResourceFile reads a classpath resource,
 * throwing IOException when it is absent.
 */
package com.jaltenor.discovery.schema.utils;

import org.junit.jupiter.api.Test;

import java.io.IOException;

import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

class UtilsTest {

    @Test
    void relationIdsAreUniqueForTheSameTarget() {
        RelationIdUtils ids = RelationIdUtils.getInstance();

        String first = ids.getRelationId("orders");
        assertTrue(first.startsWith("orders_"), first);
        assertNotEquals(first, ids.getRelationId("orders"));
    }

    @Test
    void readsAClasspathResourceAndFailsOnAMissingOne() throws IOException {
        // The expected header uses the system line separator, so the check holds on any platform.
        assertTrue(Utils.readResourceFile("settings.ini").toString().startsWith("[data_discovery]" + System.lineSeparator()));
        assertThrows(IOException.class, () -> Utils.readResourceFile("missing.txt"));
    }
}
