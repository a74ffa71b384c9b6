package modelquery;

/**
 * The model server's answer to a model query: the served version of the model, where to download
 * it and the SHA-256 of the file, or the return code of a refused query ("8002" for an invalid or
 * expired token).
 */
public final class ModelQueryResponse {
    public String retCode;

    public String modelVersion;

    public String url;

    public String hash;
}
