/*
 * Gson deserializer that builds a PropertyImpl wherever JSON must become the Property interface,
 * since Gson cannot construct an interface by itself.
 */
package com.jaltenor.discovery.schema.structure;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.jaltenor.discovery.schema.model.Property;
import com.jaltenor.discovery.schema.model.impl.PropertyImpl;

import java.lang.reflect.Type;

public class PropertyCreator implements JsonDeserializer<Property> {
    @Override
    public Property deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        // Asks the context for PropertyImpl, not Property, so the call does not come back into
        // this adapter.
        return context.deserialize(json, PropertyImpl.class);
    }
}
