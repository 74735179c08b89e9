/*
 * Node type labels; class is a Java keyword, so the _class constant is read and written as
 * "class".
 */
package com.jaltenor.discovery.schema.structure;

public enum NodeType {
    dataPlatform,
    schema,
    dataset,
    _class,
    field,
    NODE,
    RELATION_NODE,
    collection;

    /**
     * Other text goes to valueOf, which throws IllegalArgumentException for an unknown name; a
     * null type fails at equals.
     */
    public static NodeType fromString(String type) {
        if (type.equals("class")) {
            return NodeType._class;
        } else {
            return NodeType.valueOf(type);
        }
    }

    @Override
    public String toString() {
        if (this.equals(_class)) {
            return "class";
        } else {
            return super.toString();
        }
    }
}
