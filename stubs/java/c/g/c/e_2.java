// Stand-in for com.google.gson.Gson (obfuscated name c.g.c.e_2): field names from @c.g.c.b0.b_2.
package c.g.c;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.io.Writer;
import java.lang.reflect.Type;

public class e_2 {
    public final Gson gson = new GsonBuilder()
            .setFieldNamingStrategy(field -> field.isAnnotationPresent(c.g.c.b0.b_2.class)
                    ? field.getAnnotation(c.g.c.b0.b_2.class).value() : field.getName())
            .create();

    public void e(Object src, Type typeOfSrc, JsonWriter writer) {
        gson.toJson(src, typeOfSrc, writer);
    }

    public JsonWriter d(Writer writer) throws IOException {
        return gson.newJsonWriter(writer);
    }

    public <T> T fromJson(String json, Type typeOfT) {
        return gson.fromJson(json, typeOfT);
    }
}
