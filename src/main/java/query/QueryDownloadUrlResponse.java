/*
 * Public, mutable strings that carry the answer's download address, checksum, encryption key and
 * update time.
 */
package query;

import net.rentarex.ServiceRequest;

/**
 * The materials server's answer to a download address query.
 */
public final class QueryDownloadUrlResponse extends ServiceRequest {
    public String downloadUrl;

    public String checksum;

    public String encryptionKey;

    public String updateTime;
}
