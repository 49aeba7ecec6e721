/*
 * Plain city record holding an id and a name.
 */
package app.model.info;

public class City {

    public int id;
    public String name;

    public City() {
    }
}
