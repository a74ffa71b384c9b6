/*
 * Text value that passes 1 to TaggedValue's constructor, checks UTF-8 support when built, and
 * returns the text unchanged from toString.
 */
package text.encoding;

import java.io.UnsupportedEncodingException;
import java.nio.charset.UnsupportedCharsetException;

import text.TaggedValue;

public final class Utf8Text extends TaggedValue {

    public final String text;

    public Utf8Text(String text) {
        super(1);
        this.text = text;
        try {
            // The encoded bytes are thrown away. The call only makes an unsupported UTF-8 fail as
            // UnsupportedCharsetException, and a null text throws NullPointerException here.
            text.getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new UnsupportedCharsetException("UTF-8");
        }
    }

    @Override
    public String toString() {
        return text;
    }
}
