// Stand-in for com.google.gson.JsonObject (obfuscated name c.g.c.r); a.c(key).h reads a member as in Gson's own map.
package c.g.c;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

public final class r {
    final JsonObject json;
    public final Members a = new Members();

    public r() {
        this(new JsonObject());
    }

    r(JsonObject json) {
        this.json = json;
    }

    public void c(String property, String value) {
        json.addProperty(property, value);
    }

    public void b(String property, Number value) {
        json.addProperty(property, value);
    }

    @Override
    public String toString() {
        return json.toString();
    }

    public final class Members {
        /** The member under key, or null when there is none. */
        public Node c(String key) {
            JsonElement value = json.get(key);
            return value == null ? null : new Node(new o(value));
        }
    }

    public static final class Node {
        public final o h;

        Node(o h) {
            this.h = h;
        }
    }

    /** Writes and reads an r as the JSON object it holds. */
    static final class Adapter implements JsonSerializer<r>, JsonDeserializer<r> {
        @Override
        public JsonElement serialize(r src, Type type, JsonSerializationContext context) {
            return src.json;
        }

        @Override
        public r deserialize(JsonElement json, Type type, JsonDeserializationContext context) {
            return new r(json.getAsJsonObject());
        }
    }
}
