package com.jaltenor.discovery.schema.model;

import java.util.List;
import java.util.Optional;

public interface Definitions {

    List<DefinedBy<ClassNode>> getDefinedBy();
    /**
     * Compares against the class node's id; the first match wins.
     */
    default Optional<DefinedBy<ClassNode>> definedBy(String classId) {return Id.find(getDefinedBy(),classId);}
    default Optional<ClassNode> classNode(String classId) {return definedBy(classId).map(Relation::getNode);}


}
