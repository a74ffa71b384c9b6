/*
 * Plain mutable fields, each null until an answer is read into them.
 */
package modelquery;

/**
 * The model server's answer to a model query: the served version of the model, where to download
 * it and the SHA-256 of the file.
 */
public final class ModelQueryResponse {
    public String modelVersion;

    public String url;

    public String hash;
}
