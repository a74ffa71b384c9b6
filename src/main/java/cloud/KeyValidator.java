package cloud;

/**
 * Made by AiCloudClient.start before its busy check; the call site uses no member of it.
 */
public final class KeyValidator {
}
