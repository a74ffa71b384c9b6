/*
 * Adds to NameValue a fixed flag that the query reads.
 */
package render2;

/**
 * A named value that says whether the query encodes it.
 */
public class EncodedNameValue extends NameValue {

    public final boolean encoded;

    public EncodedNameValue(String name, String value, boolean encoded) {
        super(name, value);
        this.encoded = encoded;
    }
}
