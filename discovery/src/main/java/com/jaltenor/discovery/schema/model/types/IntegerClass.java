/*
 * Provides INTEGER, a single PrimitiveClass constant for integer values with fixed metadata: score
 * 1.0, origin "Crawler", an empty updatedBy and notes "Notes".
 */
package com.jaltenor.discovery.schema.model.types;

import com.jaltenor.discovery.schema.model.impl.PrimitiveClass;

public interface IntegerClass extends PrimitiveClass {
    IntegerClass INTEGER = new IntegerClass() {
        @Override
        public String getClassName() {
            return "INTEGER";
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
            // The name repeats the inherited getId instead of holding a literal of its own.
            return this.getId();
        }
    };

}
