package app.connect;

import com.huawei.hms.network.inner.api.RequestContext;

/**
 * A part of the kit that learns from the requests it sees: each is told of a request's end and
 * of the kit's life (reset at start, stop and destroy at the end); what a part has no use for it
 * leaves as is.
 */
public interface FrameSource {
    default void onCallback(RequestWrapper request) {
    }

    default void onRequestFinished(RequestContext requestContext) {
    }

    default void reset() {
    }

    default void onStop() {
    }

    default void onDestroy() {
    }
}
