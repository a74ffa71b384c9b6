package common;

/**
 * A device-id helper kept for the process by AppUtils.
 */
public interface SharedHelper {
}
