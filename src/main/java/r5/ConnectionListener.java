package r5;

/**
 * Hears the SDK's connection to its services.
 */
public interface ConnectionListener {
}
