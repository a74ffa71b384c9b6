/*
 * Drains a byte stream into a String in the given charset, stores it as text and returns it.
 * toString reports that text, or "0" before any successful read.
 */
package render2;

import com.google.gson.internal.c_2;
import com.huawei.hms.videoeditor.common.network.http.ability.component.exception.a_2;

import http.ResponseData;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;

public final class StreamReader {
    public String text;

    public final String readStream(ResponseData response, ByteArrayInputStream input, String charsetName) throws IOException {
        // A response already marked canceled stops the method with a_2 before any byte is
        // consumed.
        if (response != null && response.isCanceled()) {
            throw new a_2();
        }
        byte[] buffer = new byte[1024];
        ByteArrayOutputStream output = null;
        String result;
        try {
            output = new ByteArrayOutputStream();
            while (true) {
                int read = input.read(buffer);
                if (read == -1) {
                    break;
                }
                output.write(buffer, 0, read);
            }
            // An unknown charset name makes toString throw UnsupportedEncodingException, which is
            // an IOException, so text keeps its previous value.
            result = output.toString(charsetName);
        } finally {
            // Both streams reach c_2.h whether or not reading succeeded.
            c_2.h(input);
            c_2.h(output);
        }
        this.text = result;
        return result;
    }

    @Override
    public final String toString() {
        String str = this.text;
        return str == null ? String.valueOf(0) : str;
    }
}
