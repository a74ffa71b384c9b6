/*
 * A request's path and a flag, both public and set by the caller.
 */
package request;

/**
 * An event that goes out as a request: opName is the path its request takes under the service
 * address.
 */
public class Request2 {
    public String opName;
    public boolean enabled;
}
