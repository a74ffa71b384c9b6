/*
 * Mutable record of a cached string value with a numeric code and an absolute expiry time in epoch
 * milliseconds.
 */
package app.media;

public final class CachedValue {
    public int code;
    public long expireTime;
    public String value;

    public CachedValue() {
        this.value = null;
        this.code = 0;
        // 86400000 ms is 24 hours, so a new entry expires one day after it is built.
        this.expireTime = System.currentTimeMillis() + 86400000;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("ValueData{value='");
        sb.append(this.value);
        sb.append("', code=");
        sb.append(this.code);
        sb.append(", expired=");
        return sb.append(this.expireTime).append('}').toString();
    }
}
