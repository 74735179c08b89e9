/*
 * Builds dotted, colon-tagged id strings for platforms, schemas, datasets, classes, fields and
 * properties. Each overload either formats a whole path or appends one segment to a parent id, so
 * schemaId(platformId("pg"), "public") yields "dataPlatform:pg.schema:public".
 */
package com.jaltenor.discovery.schema.utils;

public class IdUtils {
    private IdUtils() {
    }

    public static String platformId(String platform) {
        return String.format("dataPlatform:%s", platform);
    }

    public static String schemaId(String platformPrefix, String schemaKey) {
        return String.format("%s.schema:%s", platformPrefix, schemaKey);
    }

    /**
     * The class name fills both the dataset and the class segments, the same layout the
     * three-argument classId produces.
     */
    public static String fieldId(String platform, String schema, String className, String columnName) {
        return String.format("dataPlatform:%s.schema:%s.dataset:%s.class:%s.field:%s", platform, schema, className, className, columnName);
    }

    public static String fieldId(String schemaPrefix, String className, String columnName) {
        return String.format("%s.class:%s.field:%s", schemaPrefix, className, columnName);
    }

    public static String fieldId(String classNamePrefix, String columnName) {
        return String.format("%s.field:%s", classNamePrefix, columnName);
    }

    public static String datasetId(String schemaPrefix, String tableName) {
        return String.format("%s.dataset:%s", schemaPrefix, tableName);
    }

    public static String classId(String platform, String schema, String datasetName) {
        return String.format("dataPlatform:%s.schema:%s.dataset:%s.class:%s", platform, schema, datasetName, datasetName);
    }

    public static String classId(String parentId, String className) {
        return String.format("%s.class:%s", parentId, className);
    }

    /**
     * For example, propertyId("a.field:x", "size") gives "a.field:x.property:size".
     */
    public static String propertyId(String nodeId, String propertyKey) {
        return nodeId + ".property:" + propertyKey;
    }
}
