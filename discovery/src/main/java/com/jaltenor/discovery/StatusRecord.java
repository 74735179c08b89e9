/*
 * Carries one status update: plugin name, uid, key, value and action, set only at construction and
 * read through record-style accessors.
 */
package com.jaltenor.discovery;

public class StatusRecord {
    private String name;
    private String uid;
    private String key;
    private Object value;
    private Action action;

    public String name() {
        return name;
    }

    public String uid() {
        return uid;
    }

    public String key() {
        return key;
    }

    public Object value() {
        return value;
    }

    public Action action() {
        return action;
    }
    /**
     * Leaves action null, so consumers of action() must accept a missing value.
     */
    public StatusRecord(String name, String uid, String key, Object value)
    {
        this(name,uid,key,value,null);
    }
    public StatusRecord(String name, String uid, String key, Object value, Action action) {
        this.name = name;
        this.uid = uid;
        this.key = key;
        this.value = value;
        this.action = action;
    }

}
