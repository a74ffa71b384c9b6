package payment;

/**
 * The payment call a result belongs to, handed to the event log with its failures.
 */
public final class SdkContext {
}
