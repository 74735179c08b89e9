/*
 * Provides REAL, one shared PrimitiveClass for real-number values with fixed metadata: score 1.0,
 * origin "Crawler", empty updatedBy and notes "Notes".
 */
package com.jaltenor.discovery.schema.model.types;

import com.jaltenor.discovery.schema.model.impl.PrimitiveClass;

public interface RealClass extends PrimitiveClass {
    RealClass REAL = new RealClass() {
        @Override
        public String getClassName() {
            return "REAL";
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
            // Name and id are the same value, both from the inherited getId.
            return this.getId();
        }
    };

}
