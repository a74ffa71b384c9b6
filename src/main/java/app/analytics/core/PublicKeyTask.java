/*
 * A priority task that only carries the channel id and service tag it was built with; both are
 * final and set once, and its run body is empty.
 */
package app.analytics.core;

/**
 * Asks for the report's public key of a channel. The key is served by HMS Core's analytics
 * service, which is not here: no key is fetched, and reports go out without a session key.
 */
public final class PublicKeyTask implements PriorityTask {
    public final String channelId;
    public final String serviceTag;

    public PublicKeyTask(String channelId, String serviceTag) {
        this.channelId = channelId;
        this.serviceTag = serviceTag;
    }

    @Override
    public void run() {
    }
}
