/*
 * A singleton signature that adds nothing to a digest; INSTANCE is its single shared value.
 */
package signature;

import androidx.annotation.NonNull;

import java.security.MessageDigest;

public final class EmptySignature implements r2.b_2 {

    public static final EmptySignature INSTANCE = new EmptySignature();

    /**
     * Left empty on purpose, so the digest is left exactly as it was passed in.
     */
    @Override
    public final void b(@NonNull MessageDigest messageDigest) {
    }

    @Override
    public final String toString() {
        return "EmptySignature";
    }
}
