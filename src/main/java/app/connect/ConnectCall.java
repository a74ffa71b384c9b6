package app.connect;

/**
 * One connect attempt of the kit, as a chain's configuration names it.
 */
public interface ConnectCall {
}
