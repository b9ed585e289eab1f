// Stand-in for Minecraft GsonHelper, which no registry serves: typed JSON member reads for recipe parsing.
package net.minecraft.util;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;

public class GsonHelper {
    private static JsonElement member(JsonObject json, String name, String type) {
        JsonElement e = json.get(name);
        if (e == null) throw new JsonSyntaxException("Missing " + name + ", expected to find a " + type);
        return e;
    }
    public static JsonObject m_13930_(JsonObject json, String name) {
        JsonElement e = member(json, name, "JsonObject");
        // Failure messages here print the offending element itself, where Minecraft describes its
        // type instead.
        if (!e.isJsonObject()) throw new JsonSyntaxException("Expected " + name + " to be a JsonObject, was " + e);
        return e.getAsJsonObject();
    }
    public static JsonArray getAsJsonArray(JsonObject json, String name) {
        JsonElement e = member(json, name, "JsonArray");
        if (!e.isJsonArray()) throw new JsonSyntaxException("Expected " + name + " to be a JsonArray, was " + e);
        return e.getAsJsonArray();
    }
    public static String getAsString(JsonObject json, String name) {
        JsonElement e = member(json, name, "string");
        if (!e.isJsonPrimitive()) throw new JsonSyntaxException("Expected " + name + " to be a string, was " + e);
        return e.getAsString();
    }
    public static String getAsString(JsonObject json, String name, String fallback) { return json.has(name) ? getAsString(json, name) : fallback; }
    public static int getAsInt(JsonObject json, String name, int fallback) {
        if (!json.has(name)) return fallback;
        JsonElement e = json.get(name);
        if (!e.isJsonPrimitive() || !e.getAsJsonPrimitive().isNumber()) throw new JsonSyntaxException("Expected " + name + " to be an int, was " + e);
        return e.getAsInt();
    }
}
