package common.data.json.util;

import java.util.Collections;
import java.util.List;

public class JsonFieldSetter {

    /**
     * Appends the values to the list in the order given.
     */
    public static void addItems(List<String> list, String... values) {
        Collections.addAll(list, values);
    }

    /**
     * Starts a text with the given prefix, for appending.
     */
    public static StringBuilder create(String prefix) {
        return new StringBuilder(prefix);
    }
}
