// Stand-in for com.google.gson.annotations.SerializedName (obfuscated name c.g.c.b0.b_2); c.g.c.e_2 reads it.
package c.g.c.b0;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.FIELD, ElementType.METHOD})
public @interface b_2 {
    String value();
}
