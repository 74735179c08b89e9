/*
 * Class node for built-in types: it has no fields, definedBy links or references, and isPrimitive
 * is true.
 */
package com.jaltenor.discovery.schema.model.impl;

import com.jaltenor.discovery.schema.model.ClassNode;
import com.jaltenor.discovery.schema.model.Contains;
import com.jaltenor.discovery.schema.model.DefinedBy;
import com.jaltenor.discovery.schema.model.Field;
import com.jaltenor.discovery.schema.model.RefersTo;

import java.util.Collections;
import java.util.List;

public interface PrimitiveClass extends ClassNode {
  @Override
  public default String getId() {
    // The id comes from the implementing class's name with the package removed and the name cut at
    // the last "Class", e.g. com.x.StringClass gives "String"; a name with "Class" only at index
    // 0, such as Class itself, is kept whole.
    var name = this.getClass().getName();
    name = name.substring(name.lastIndexOf('.') + 1);
    var ix = name.lastIndexOf("Class");
    if (ix > 0) {
      name = name.substring(0, ix);
    }
    return name;
  }

  @Override
  default List<DefinedBy<ClassNode>> getDefinedBy() {
    return Collections.emptyList();
  }

  @Override
  default List<Contains<Field>> getFields() {
    return Collections.emptyList();
  }
  @Override
  default boolean isPrimitive(){return true;}

  @Override
  default List<RefersTo<ClassNode>> getReferences() {
    return Collections.emptyList();
  }
}
