package app.util6;

/**
 * The SDK's model-version holder. The encoder setup takes its class as the lock over the static
 * HDR metadata; its members come in with their callers.
 */
public final class ModelVersions {
}
