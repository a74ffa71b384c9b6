package app.connect;

/**
 * A request as the kit's chain factory receives it.
 */
public interface ConnectRequest {
}
