// Stand-in for Play services' ObjectWrapper (obfuscated name c.g.a.d.e.d_2): holds a value.
package c.g.a.d.e;

public final class d_2<T> {
    public final T a;

    public d_2(T a) {
        this.a = a;
    }
}
