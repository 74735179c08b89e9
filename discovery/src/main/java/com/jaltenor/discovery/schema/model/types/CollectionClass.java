/*
 * Provides COLLECTION, one shared PrimitiveClass for collection types with fixed metadata: score
 * 1.0, origin "Crawler", blank updatedBy and notes "Notes".
 */
package com.jaltenor.discovery.schema.model.types;

import com.jaltenor.discovery.schema.model.impl.PrimitiveClass;

public interface CollectionClass extends PrimitiveClass {
    CollectionClass COLLECTION = new CollectionClass() {
        @Override
        public String getClassName() {
            // Lowercase, unlike the sibling type constants, and spelled the same as
            // NodeType.collection.
            return "collection";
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
