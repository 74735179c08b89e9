/*
 * Single accessor for free-text notes attached to a model element.
 */
package com.jaltenor.discovery.schema.model;

public interface Notes {
    String getNotes();
}
