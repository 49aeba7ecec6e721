// Stand-in for com.google.gson.JsonElement (obfuscated name c.g.c.o).
package c.g.c;

import com.google.gson.JsonElement;

public class o {
    private final JsonElement element;

    o(JsonElement element) {
        this.element = element;
    }

    @Override
    public String toString() {
        return element.toString();
    }
}
