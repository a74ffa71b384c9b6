/*
 * A signature that wraps an arbitrary object and takes its equality and hash from that object.
 */
package signature;

import androidx.annotation.NonNull;

import java.security.MessageDigest;

import n3.k_2;

public final class ObjectKey implements r2.b_2 {
    public final Object object;

    public ObjectKey(@NonNull Object obj) {
        k_2.b(obj);
        this.object = obj;
    }

    @Override
    public final void b(@NonNull MessageDigest messageDigest) {
        // The digest uses the object's toString text, while equals and hashCode use the object
        // itself, so two unequal objects with the same text give the same digest.
        messageDigest.update(this.object.toString().getBytes(r2.b_2.a));
    }

    @Override
    public final boolean equals(Object obj) {
        boolean z = false;
        if (obj instanceof ObjectKey) {
            z = this.object.equals(((ObjectKey) obj).object);
        }
        return z;
    }

    @Override
    public final int hashCode() {
        return this.object.hashCode();
    }

    @Override
    public final String toString() {
        return "ObjectKey{object=" + this.object + '}';
    }
}
