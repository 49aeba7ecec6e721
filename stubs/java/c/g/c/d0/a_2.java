// Stand-in for com.google.gson.reflect.TypeToken (obfuscated name c.g.c.d0.a_2): field b = getType().
package c.g.c.d0;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public class a_2<T> {
    public final Type b;

    protected a_2() {
        this.b = ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
    }
}
