/*
 * Provides BYTES, a single PrimitiveClass constant for binary values with fixed metadata: score
 * 1.0, origin "Crawler", empty updatedBy and notes "Notes".
 */
package com.jaltenor.discovery.schema.model.types;

import com.jaltenor.discovery.schema.model.impl.PrimitiveClass;

public interface BytesClass extends PrimitiveClass {
    BytesClass BYTES = new BytesClass() {
        @Override
        public String getClassName() {
            return "BYTES";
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
            // Name and id are the same value, taken from the inherited getId rather than from a
            // string of its own.
            return this.getId();
        }
    };

}
