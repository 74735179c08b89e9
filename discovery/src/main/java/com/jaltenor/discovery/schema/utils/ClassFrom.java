/*
 * Maps Java values or classes to schema type nodes. Every public entry point goes through the
 * private field classifier, which picks a type node from the runtime class and wraps it in a
 * temporary field defined by that node with confidence 1.0 and source "Crawler"; the caller then
 * unwraps the node. Maps become new class nodes whose fields are classified recursively from each
 * entry's value.
 */
package com.jaltenor.discovery.schema.utils;

import com.jaltenor.discovery.schema.model.ClassNode;
import com.jaltenor.discovery.schema.model.Field;
import com.jaltenor.discovery.schema.model.Property;
import com.jaltenor.discovery.schema.model.impl.ConcreteClassNode;
import com.jaltenor.discovery.schema.model.impl.ConcreteField;
import com.jaltenor.fabric.common.jdbc.JdbcUtil;

import java.math.BigInteger;
import java.sql.Blob;
import java.sql.Time;
import java.util.Date;
import java.util.Map;

import static com.jaltenor.discovery.schema.model.PropertyKeys.SIGNED_NUMBER;
import static com.jaltenor.discovery.schema.model.PropertyKeys.STORE_BYTES;
import static com.jaltenor.discovery.schema.model.types.BooleanClass.BOOLEAN;
import static com.jaltenor.discovery.schema.model.types.BytesClass.BYTES;
import static com.jaltenor.discovery.schema.model.types.CollectionClass.COLLECTION;
import static com.jaltenor.discovery.schema.model.types.DateClass.DATE;
import static com.jaltenor.discovery.schema.model.types.DateTimeClass.DATETIME;
import static com.jaltenor.discovery.schema.model.types.IntegerClass.INTEGER;
import static com.jaltenor.discovery.schema.model.types.RealClass.REAL;
import static com.jaltenor.discovery.schema.model.types.StringClass.STRING;
import static com.jaltenor.discovery.schema.model.types.TimeClass.TIME;
import static com.jaltenor.discovery.schema.model.types.UnknownClass.UNKNOWN;

public class ClassFrom {
    // The class node is taken from the first definedBy of a temporary field.

    /**
     *
     * @param instance of the java class.
     * @return class node to represent that object
     */
    public static ClassNode instance(Object instance) {
        // For a Map instance the resulting class node gets a null name, because no className is
        // passed here.
        return field(null, instance, null, null)
                .getDefinedBy().get(0).getNode();
    }

    /**
     *
     * @param instance instance of the java class
     * @return class node representing this instance
     */
    public static ClassNode instance(String className, Object instance) {
        // The className is used only when the instance is a Map; for every other type it is
        // ignored.
        return field(null, instance, null, className)
                .getDefinedBy().get(0).getNode();
    }

    /**
     *
     * @param jc java class
     * @return class node representing the input class
     */
    public static ClassNode javaClass(Class<?> jc) {
        // Only the class is examined, so javaClass(Long.class) gives INTEGER with SIGNED_NUMBER
        // true and STORE_BYTES 8.
        return field(null, null, jc, null)
                .getDefinedBy().get(0).getNode();
    }

    /**
     * @param type jdbc type
     * @return ClassNode representing this type
     */
    public static ClassNode jdbcType(int type) {
        // The JDBC type code is first resolved to a Java class by JdbcUtil, then classified
        // exactly as javaClass does.
        return javaClass((Class<?>) JdbcUtil.javaTypeByTypeID(type));
    }

    /**
     * Checks run in a fixed order and the first match wins; a given jc takes precedence over the
     * instance's own class.
     */
    private static Field field(String id, Object instance, Class<?> jc, String className) {
        // With neither a class nor an instance the result is UNKNOWN, so a null Map value becomes
        // an UNKNOWN field.
        if (jc == null && instance == null) {
            return field(id, UNKNOWN);
        }
        if (jc == null) {
            jc = instance.getClass();
        }
        // byte[] and Byte[] become BYTES; any other array, such as int[] or String[], is a
        // COLLECTION.
        if (jc.isArray()) {
            if (jc.getComponentType() == byte.class || Byte.class.isAssignableFrom(jc.getComponentType())) {
                return field(id, BYTES);
            }
            return field(id, COLLECTION);
        }
        if (String.class.isAssignableFrom(jc)) {
            return field(id, STRING);
        }
        // Boxed integer widths are tested before floating types; any Number subclass that matches
        // none of the checks, such as BigDecimal, falls through to plain REAL with no size.
        if (Number.class.isAssignableFrom(jc)) {
            if (Long.class.isAssignableFrom(jc)) {
                return integerField(id, Long.BYTES);
            }
            if (Integer.class.isAssignableFrom(jc)) {
                return integerField(id, Integer.BYTES);
            }
            if (Short.class.isAssignableFrom(jc)) {
                return integerField(id, Short.BYTES);
            }
            if (Byte.class.isAssignableFrom(jc)) {
                return integerField(id, Byte.BYTES);
            }

            if (Double.class.isAssignableFrom(jc)) {
                return field(id, REAL, STORE_BYTES, Double.BYTES, STORE_BYTES.description);
            }
            if (Float.class.isAssignableFrom(jc)) {
                return field(id, REAL, STORE_BYTES, Float.BYTES, STORE_BYTES.description);
            }

            // BigInteger maps to INTEGER with no signed or size property.
            if (BigInteger.class.isAssignableFrom(jc)) {
                return field(id, INTEGER);
            }

            return field(id, REAL);
        }
        // java.sql.Date and java.sql.Time both extend java.util.Date, so they are tested inside
        // this branch; java.sql.Timestamp matches neither and becomes DATETIME.
        if (Date.class.isAssignableFrom(jc)) {
            if (java.sql.Date.class.isAssignableFrom(jc)) {
                return field(id, DATE);
            }
            if (Time.class.isAssignableFrom(jc)) {
                return field(id, TIME);
            }
            return field(id, DATETIME);
        }
        if (Iterable.class.isAssignableFrom(jc)) {
            return field(id, COLLECTION);
        }
        if (Boolean.class.isAssignableFrom(jc)) {
            return field(id, BOOLEAN);
        }
        if (Blob.class.isAssignableFrom(jc)) {
            return field(id, BYTES);
        }

        // Each entry's value is classified by its own runtime class.
        if (Map.class.isAssignableFrom(jc)) {
            return field(id, object(className, (Map<?, ?>) instance));
        }

        return field(id, UNKNOWN);
    }

    /**
     * For example, Short gives INTEGER with SIGNED_NUMBER true and STORE_BYTES 2.
     */
    private static Field integerField(String id, int storeBytes) {
        return field(id, INTEGER, SIGNED_NUMBER, true, SIGNED_NUMBER.description,
                STORE_BYTES, storeBytes, STORE_BYTES.description);
    }

    /**
     * The properties are passed flat, in groups of key, value and description, and turned into the
     * field's property set.
     */
    private static Field field(String id, ClassNode classNode, Object... properties) {
        ConcreteField f = new ConcreteField(id, Property.properties(properties));
        f.definedBy(classNode, 1.0, "Crawler", "");
        return f;
    }

    private static ClassNode object(String className, Map<?, ?> map) {
        ConcreteClassNode ccn = new ConcreteClassNode(className);
        // Keys become field ids through toString, and nested maps are named "ANONYMOUS".
        map.forEach((k, v) -> ccn.contains(field(k.toString(), v, null, "ANONYMOUS"), 1.0, "Crawler", ""));
        return ccn;
    }
}
