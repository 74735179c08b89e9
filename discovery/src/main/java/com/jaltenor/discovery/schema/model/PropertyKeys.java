/*
 * Known property keys, each paired with a human-readable description stored in a public final
 * field.
 */
package com.jaltenor.discovery.schema.model;

public enum PropertyKeys {

    SIGNED_NUMBER("Indicates if a number is signed (+/-) or not"),

    STORE_BYTES("Number of bytes used to store the value"),

    MAX_LENGTH("Max length of the value");

    public final String description;

    PropertyKeys(String description) {
        this.description = description;
    }

}
