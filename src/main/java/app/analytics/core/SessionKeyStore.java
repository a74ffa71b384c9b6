/*
 * One process-wide holder, reached through the static instance, owns a single SessionKey whose
 * fields are mutable and start at zero and empty strings.
 */
package app.analytics.core;

/**
 * The report's session key: the raw key, its RSA-encrypted form and when it was made.
 */
public final class SessionKeyStore {
    public static final SessionKeyStore instance = new SessionKeyStore();
    public final SessionKey session = new SessionKey();

    public static final class SessionKey {
        public long issuedAt;
        public String rawKey = "";
        public String encryptedKey = "";
    }
}
