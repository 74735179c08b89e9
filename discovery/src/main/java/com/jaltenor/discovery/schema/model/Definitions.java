package com.jaltenor.discovery.schema.model;

import java.util.List;
import java.util.Optional;

public interface Definitions {

    List<DefinedBy<ClassNode>> getDefinedBy();
    /**
     * Compares against the class node's id, whatever the parameter name suggests; the first match
     * wins.
     */
    default Optional<DefinedBy<ClassNode>> definedBy(String className) {return Id.find(getDefinedBy(),className);}
    default Optional<ClassNode> classNode(String className) {return definedBy(className).map(Relation::getNode);}


}
