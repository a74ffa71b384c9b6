/*
 * Combines a wrapped signature key with an int. The int is added to both the digest and equality,
 * so the same key paired with different ints gives distinct signatures.
 */
package signature;

import androidx.annotation.NonNull;

import java.nio.ByteBuffer;
import java.security.MessageDigest;

import n3.l;

public final class IntSignature implements r2.b_2 {
    public final int intKey;
    public final r2.b_2 key;

    public IntSignature(int i, r2.b_2 key) {
        this.intKey = i;
        this.key = key;
    }

    @Override
    public final void b(@NonNull MessageDigest messageDigest) {
        // The wrapped key is written first, and then intKey as 4 big-endian bytes (the ByteBuffer
        // default), so intKey 1 adds 00 00 00 01.
        this.key.b(messageDigest);
        messageDigest.update(ByteBuffer.allocate(4).putInt(this.intKey).array());
    }

    @Override
    public final boolean equals(Object obj) {
        boolean result = false;
        if (obj instanceof IntSignature) {
            IntSignature intSignature = (IntSignature) obj;
            // Both parts must match: the ints by value and the wrapped keys by their own equals.
            if (this.intKey == intSignature.intKey && this.key.equals(intSignature.key)) {
                result = true;

            }
        }
        return result;
    }

    @Override
    public final int hashCode() {
        r2.b_2 signatureKey = this.key;
        int value = this.intKey;
        return l.f(value, signatureKey);
    }
}
