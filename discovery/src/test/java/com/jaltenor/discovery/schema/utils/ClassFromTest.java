/*
 * Checks how ClassFrom picks type nodes from a Java value, from a Java class, from a named map and
 * from a JDBC type code. A map becomes a class node with one field per entry, nested maps become
 * nested classes, and each field is typed from its value. The built-in type nodes are single
 * shared instances, so the checks use assertSame.
 */
package com.jaltenor.discovery.schema.utils;

import com.jaltenor.discovery.schema.model.ClassNode;
import com.jaltenor.discovery.schema.model.Field;
import org.junit.jupiter.api.Test;

import java.sql.Timestamp;
import java.sql.Types;
import java.util.List;
import java.util.Map;

import static com.jaltenor.discovery.schema.model.types.BytesClass.BYTES;
import static com.jaltenor.discovery.schema.model.types.CollectionClass.COLLECTION;
import static com.jaltenor.discovery.schema.model.types.DateClass.DATE;
import static com.jaltenor.discovery.schema.model.types.DateTimeClass.DATETIME;
import static com.jaltenor.discovery.schema.model.types.IntegerClass.INTEGER;
import static com.jaltenor.discovery.schema.model.types.RealClass.REAL;
import static com.jaltenor.discovery.schema.model.types.StringClass.STRING;
import static com.jaltenor.discovery.schema.model.types.UnknownClass.UNKNOWN;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

class ClassFromTest {

    @Test
    void valuesAndJavaClassesMapToTheirTypeNodes() {
        // A Long maps to INTEGER and a Double to REAL; null gives UNKNOWN rather than an error.
        assertSame(INTEGER, ClassFrom.instance(7L));
        assertSame(REAL, ClassFrom.instance(1.5));
        assertSame(STRING, ClassFrom.instance("text"));
        assertSame(UNKNOWN, ClassFrom.instance(null));
        // java.sql.Date and Timestamp map to different nodes, DATE and DATETIME.
        assertSame(BYTES, ClassFrom.javaClass(byte[].class));
        assertSame(COLLECTION, ClassFrom.javaClass(List.class));
        assertSame(DATE, ClassFrom.javaClass(java.sql.Date.class));
        assertSame(DATETIME, ClassFrom.javaClass(Timestamp.class));
    }

    @Test
    void aMapGivesAClassWithAFieldPerEntry() {
        // The outer class takes the given name, and the nested map becomes a class with id
        // "ANONYMOUS".
        ClassNode person = ClassFrom.instance("Person", Map.of("age", 30, "address", Map.of("city", "Paris")));

        assertEquals("Person", person.getId());
        // Fields of nodes built by ClassFrom are found by their bare names.
        Field age = person.field("age").orElseThrow().getNode();
        assertSame(INTEGER, age.getDefinedBy().get(0).getNode());
        // The Integer 30 also gives the field the properties SIGNED_NUMBER true and STORE_BYTES 4.
        assertEquals(true, age.property("SIGNED_NUMBER").getValue());
        assertEquals(4, age.property("STORE_BYTES").getValue());
        ClassNode address = person.field("address").orElseThrow().getNode().getDefinedBy().get(0).getNode();
        assertEquals("ANONYMOUS", address.getId());
        assertSame(STRING, address.field("city").orElseThrow().getNode().getDefinedBy().get(0).getNode());
    }

    @Test
    void jdbcTypesMapThroughTheirJavaClass() {
        // VARCHAR maps to STRING, BIGINT to INTEGER and BLOB to BYTES, while a code with no
        // mapping, such as OTHER, gives UNKNOWN.
        assertSame(STRING, ClassFrom.jdbcType(Types.VARCHAR));
        assertSame(INTEGER, ClassFrom.jdbcType(Types.BIGINT));
        assertSame(DATE, ClassFrom.jdbcType(Types.DATE));
        assertSame(BYTES, ClassFrom.jdbcType(Types.BLOB));
        assertSame(UNKNOWN, ClassFrom.jdbcType(Types.OTHER));
    }
}
