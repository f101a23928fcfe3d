/*
 * A Gson deserializer that turns a JSON primitive into a Boolean; Gson uses it only for types it
 * is registered for.
 */
package com.galraria.adapter;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;

import java.lang.reflect.Type;

/**
 * Reads a boolean that the server sends as true/false, 1/0 or "1"/"0".
 */
public class BooleanTypeAdapter implements JsonDeserializer<Boolean> {

    @Override
    public Boolean deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        // A JSON object or array is not a primitive and throws IllegalStateException here.
        JsonPrimitive value = json.getAsJsonPrimitive();
        if (value.isBoolean()) {
            return value.getAsBoolean();
        }
        String text = value.getAsString();
        // Any other value gives false: "yes", "2" and 2 are all false, while "TRUE" is true
        // because the text check ignores case.
        return text.equalsIgnoreCase("true") || text.equals("1");
    }
}
