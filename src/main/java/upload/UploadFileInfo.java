/*
 * An immutable value of three strings set once in the constructor; the size is held as text, for
 * example "3000" for a 3000-byte file.
 */
package upload;

/**
 * What the cloud is told of a file before it is uploaded: its size (a decimal string), its
 * SHA-256 and its suffix, sent as JSON.
 */
public final class UploadFileInfo {
    public final String fileSize;
    public final String fileSign;
    public final String suffix;

    public UploadFileInfo(String fileSize, String fileSign, String suffix) {
        this.fileSize = fileSize;
        this.fileSign = fileSign;
        this.suffix = suffix;
    }
}
