/*
 * Provides STRING, a single PrimitiveClass constant for text values whose metadata is fixed: score
 * 1.0, origin "Crawler", blank updatedBy and notes "Notes".
 */
package com.jaltenor.discovery.schema.model.types;

import com.jaltenor.discovery.schema.model.impl.PrimitiveClass;

public interface StringClass extends PrimitiveClass {
    StringClass STRING = new StringClass() {
        @Override
        public String getClassName() {
            return "STRING";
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
            // The name comes from the inherited getId, so it cannot differ from the id.
            return this.getId();
        }
    };

}
