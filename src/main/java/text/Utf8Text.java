/*
 * Holds a string as a tagged value with tag 0. The constructor checks that UTF-8 encoding is
 * supported and turns the checked exception into an unchecked one. toString returns the text
 * unchanged.
 */
package text;

import java.io.UnsupportedEncodingException;
import java.nio.charset.UnsupportedCharsetException;

public final class Utf8Text extends TaggedValue {
    public final String text;

    public Utf8Text(String text) {
        super(0);
        this.text = text;
        try {
            // fails early when UTF-8 is not available
            text.getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new UnsupportedCharsetException("UTF-8");
        }
    }

    @Override
    public final String toString() {
        return this.text;
    }
}
