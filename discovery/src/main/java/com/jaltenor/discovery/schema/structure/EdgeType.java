/*
 * Edge labels; the serializer stores them through name(), so the constant names are the stored
 * text.
 */
package com.jaltenor.discovery.schema.structure;

public enum EdgeType {
    uses,
    contains,
    definedBy,
    _extends,
    refersTo
}
