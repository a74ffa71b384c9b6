/*
 * Public, mutable fields, set after construction.
 */
package reply;

/**
 * The retCode and retMsg of a server's JSON answer.
 */
public final class ApiResult {
    public String retCode;
    public String retMsg;

    public ApiResult(int unused) {
    }
}
