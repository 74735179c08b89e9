/*
 * Numeric score; plain properties report 0, prefixed properties and schemas 1.
 */
package com.jaltenor.discovery.schema.model;

public interface Score {
    double getScore();
}
