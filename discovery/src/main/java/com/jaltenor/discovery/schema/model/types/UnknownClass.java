/*
 * Provides UNKNOWN, a fixed-metadata PrimitiveClass for a type that is not determined, plus a
 * factory for variants that carry properties; unlike the sibling type constants, it overrides
 * getProperties.
 */
package com.jaltenor.discovery.schema.model.types;

import com.jaltenor.discovery.schema.model.Property;
import com.jaltenor.discovery.schema.model.impl.PrimitiveClass;

import java.util.Collections;
import java.util.List;

public interface UnknownClass extends PrimitiveClass {
    /**
     * Shares the single empty list from Collections.emptyList, which cannot be modified.
     */
    UnknownClass UNKNOWN = instance(Collections.emptyList());

    /**
     * Each call makes a new instance that returns the given list itself, not a copy, so later
     * changes to that list show through getProperties.
     */
    public static UnknownClass instance(List<Property> properties) {
        return new UnknownClass() {
            @Override
            public String getClassName() {
                return "UNKNOWN";
            }

            @Override
            public List<Property> getProperties() {
                return properties;
            }

            @Override
            public double getScore() {
                return 1.0;
            }

            @Override
            public String getOrigin() {
                return "Crawler";
            }

            @Override
            public String getUpdatedBy() {
                return "";
            }

            @Override
            public String getNotes() {
                return "Notes";
            }

            @Override
            public String getName() {
                return this.getId();
            }


        };
    }

}
