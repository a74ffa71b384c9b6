package ai.cloud;

/**
 * The cloud service's answer about a feature's service, read as JSON.
 */
public final class ServiceInfo {
}
