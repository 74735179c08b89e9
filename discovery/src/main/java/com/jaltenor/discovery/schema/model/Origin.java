/*
 * Single accessor for origin; Schema and prefixed properties return Crawler.
 */
package com.jaltenor.discovery.schema.model;

public interface Origin {
    String getOrigin();
}
