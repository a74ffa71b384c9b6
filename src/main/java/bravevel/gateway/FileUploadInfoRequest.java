/*
 * Request event for the file upload info path; callers fill in the file's name, id, checksum and
 * size before sending it.
 */
package bravevel.gateway;

import app.net.request2.RequestEvent;

public final class FileUploadInfoRequest extends RequestEvent {
    public String fileName;
    public String fileId;
    public String checksum;
    public long fileSize;

    public FileUploadInfoRequest() {
        super("/v1/bravevel/gateway/file/upload/info");
    }
}
