package network.connectivity;

/**
 * What a connectivity strategy reports its changes to.
 */
public interface NetworkMonitor {
}
