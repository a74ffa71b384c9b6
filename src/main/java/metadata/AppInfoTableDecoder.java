/*
 * Decodes a DVB application information table section from a byte buffer into Metadata holding one
 * AppInfoTable per application entry. It walks the section's application loop, and inside each
 * entry it walks the descriptors to collect a prefix string (descriptor tag 2 with protocol id 3)
 * and a suffix string (tag 21). Only entries that yield both strings are kept. It returns null
 * when the first byte is not 116 or when no entry is complete.
 */
package metadata;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.metadata.Metadata;
import com.google.android.exoplayer2.metadata.dvbsi.AppInfoTable;
import com.google.common.base.Charsets;

import app.util2.n_2;

import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.util.ArrayList;

import l4.c_2;
import l4.e_2;

public final class AppInfoTableDecoder extends e_2 {
    @Override
    @Nullable
    public final Metadata b(c_2 inputBuffer, ByteBuffer byteBuffer) {
        Metadata metadata;
        // The get() call consumes the first byte, and any value other than 116 rejects the whole
        // buffer.
        if (byteBuffer.get() != 116) {
            return null;
        }
        n_2 bits = new n_2(byteBuffer.array(), byteBuffer.limit());
        bits.l(12);
        int sectionLength = bits.f(12);
        // The last 4 bytes counted by sectionLength are left out of the end point, so the
        // application loop stops before them.
        int sectionEnd = bits.d() + (sectionLength - 4);
        bits.l(44);
        bits.m(bits.f(12));
        bits.l(16);
        ArrayList entries = new ArrayList();
        while (bits.d() < sectionEnd) {
            bits.l(48);
            int controlCode = bits.f(8);
            bits.l(4);
            int descriptorsEnd = bits.d() + bits.f(12);
            String prefix = null;
            String suffix = null;
            // The prefix and suffix are reset to null for each application entry, so strings from
            // one entry never carry over into the next.
            while (bits.d() < descriptorsEnd) {
                int descriptorTag = bits.f(8);
                int descriptorLength = bits.f(8);
                int descriptorEnd = bits.d() + descriptorLength;
                if (descriptorTag == 2) {
                    int protocolId = bits.f(16);
                    bits.l(8);
                    if (protocolId == 3) {
                        // When one descriptor holds several prefix strings, each one overwrites
                        // the last, so only the final string read survives.
                        while (bits.d() < descriptorEnd) {
                            int length = bits.f(8);
                            Charset charset = Charsets.a;
                            byte[] bytes = new byte[length];
                            bits.h(bytes, length);
                            prefix = new String(bytes, charset);
                            int count = bits.f(8);
                            for (int i = 0; i < count; i++) {
                                bits.m(bits.f(8));
                            }
                        }
                    }
                } else if (descriptorTag == 21) {
                    Charset charset2 = Charsets.a;
                    byte[] bytes2 = new byte[descriptorLength];
                    bits.h(bytes2, descriptorLength);
                    suffix = new String(bytes2, charset2);
                }
                // Jumping to descriptorEnd whatever the tag was keeps the loop aligned when a
                // descriptor is unknown or only partly read.
                bits.j(descriptorEnd * 8);
            }
            bits.j(descriptorsEnd * 8);
            if (prefix != null && suffix != null) {
                // The two strings are joined in order, so prefix "base/" and suffix "page" give
                // "base/page".
                entries.add(new AppInfoTable(controlCode, prefix.concat(suffix)));
            }
        }
        if (!entries.isEmpty()) {
            metadata = new Metadata(entries);
        } else {
            metadata = null;
        }
        return metadata;
    }
}
