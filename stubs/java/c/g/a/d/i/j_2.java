// Stand-in for the Google Maps SDK's internal marker-click listener wrapper (obfuscated name c.g.a.d.i.j_2).
package c.g.a.d.i;

public final class j_2 {
    public final b_2.c_2 a;

    public j_2(b_2.c_2 a) {
        this.a = a;
    }
}
