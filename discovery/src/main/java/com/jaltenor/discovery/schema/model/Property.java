/*
 * Value-bearing model element with a factory for plain properties and a bulk builder. property
 * builds an anonymous instance, withIdPrefix derives a scoped copy, and properties turns flat id,
 * value, notes triplets into an insertion-ordered map.
 */
package com.jaltenor.discovery.schema.model;

import java.util.LinkedHashMap;
import java.util.Map;

public interface Property extends Id, Score, Origin, UpdatedBy, Notes, Name {
    Object getValue();

    String getNotes();

    Property withIdPrefix(String idPrefix);


    /**
     * Plain instance: name and id both equal id, score 0, empty updatedBy and null origin.
     */
    static Property property(String id, Object value, String notes) {
        return new Property() {
            @Override public String getName() { return id; }

            @Override
            public String getId() {
                return id;
            }

            @Override
            public Object getValue() {
                return value;
            }

            @Override
            public double getScore() {
                return 0;
            }

            @Override
            public String getUpdatedBy() {
                return "";
            }

            @Override
            public String getNotes() {
                return notes;
            }

            @Override
            public String getOrigin() {
                return null;
            }

            // Returns a new object rather than mutating; the copy gets score 1 and origin Crawler,
            // so prefixing also changes provenance. Example: id length with prefix col1 gives id
            // col1.length while getName stays length.
            @Override
            public Property withIdPrefix(String idPrefix) {
                return new Property() {
                    @Override public String getName() { return id; }

                    @Override
                    public double getScore() {
                        return 1;
                    }

                    @Override
                    public String getOrigin() {
                        return "Crawler";
                    }

                    @Override
                    public String getUpdatedBy() {
                        return null;
                    }

                    @Override
                    public String getId() {
                        return idPrefix + "." + id;
                    }

                    @Override
                    public Object getValue() {
                        return value;
                    }

                    @Override
                    public String getNotes() {
                        return notes;
                    }

                    // Returns itself, so a second prefix is ignored and ids never become a.b.id.
                    @Override
                    public Property withIdPrefix(String idPrefix) {
                        return this;
                    }
                };
            }
        };
    }

    /**
     * Reads groups of three; a length not divisible by three throws
     * ArrayIndexOutOfBoundsException, and null ids or notes throw on toString. A repeated id
     * replaces the earlier value but keeps its first position.
     */
    static Map<String, Property> properties(Object... triplets) {
        Map<String, Property> properties = new LinkedHashMap<>();
        for (int i = 0; i < triplets.length; i += 3) {
            String id = triplets[i].toString();
            properties.put(id, property(id, triplets[i + 1], triplets[i + 2].toString()));
        }
        return properties;
    }

}
