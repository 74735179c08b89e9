/*
 * Provides DATE, a single PrimitiveClass constant for date values carrying fixed metadata: score
 * 1.0, origin "Crawler", empty updatedBy and notes "Notes".
 */
package com.jaltenor.discovery.schema.model.types;

import com.jaltenor.discovery.schema.model.impl.PrimitiveClass;

public interface DateClass extends PrimitiveClass {
    DateClass DATE = new DateClass() {
        @Override
        public String getClassName() {
            return "DATE";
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
            // Returns the inherited getId, so name and id cannot differ for this type.
            return this.getId();
        }
    };

}
