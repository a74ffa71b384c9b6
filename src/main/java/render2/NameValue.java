/*
 * An immutable pair of name and value.
 */
package render2;

/**
 * A named value of a request's query.
 */
public class NameValue {

    public final String name;
    public final String value;

    public NameValue(String name, String value) {
        this.name = name;
        this.value = value;
    }
}
