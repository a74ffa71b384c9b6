/*
 * The path and signedIn are fixed at construction. The material fields are set afterwards and read
 * when the processor builds the query and the body.
 */
package productusage;

import app.net.request.HttpRequestEvent;

/**
 * Asks the materials server whether a paid material may be used: by a signed-in user or a visitor
 * (the path tells which), with the material's code, signature and type.
 */
public final class ProductUsageRequest extends HttpRequestEvent {
    public final boolean signedIn;

    public String materialCode;

    public String signature;

    public int materialType;

    public ProductUsageRequest(String path, boolean signedIn) {
        super(path);
        this.signedIn = signedIn;
    }
}
