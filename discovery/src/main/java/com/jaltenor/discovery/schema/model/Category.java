/*
 * Fixed set of category names, declared in lowercase so name() returns field-style spelling.
 */
package com.jaltenor.discovery.schema.model;

public enum Category {
    score,
    origin,
    sourceDataType,
    nullPercentage,
    definedBy,
    columnSize,
    sourceNullable,
    sourceEntityType,
    classification,
    pii,
    ordinalPosition
}
