/*
 * Carries an untyped payload; HandlerRegistry casts it to RequestOptions and accepts null.
 */
package app.network;

public final class RequestContext2 {
    public Object payload;

    public RequestContext2(int mode) {
    }
}
