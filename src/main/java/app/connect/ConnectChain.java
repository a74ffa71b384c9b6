package app.connect;

/**
 * The chain of steps that carries one request through the kit.
 */
public interface ConnectChain {
}
