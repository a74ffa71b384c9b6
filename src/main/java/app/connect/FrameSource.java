/*
 * Every hook has an empty default body, so an implementation overrides only the ones it needs.
 * Request start and callback receive the kit's RequestWrapper, while finish receives the network
 * library's RequestContext.
 */
package app.connect;

import com.huawei.hms.network.inner.api.RequestContext;

/**
 * A part of the kit that learns from the requests it sees: each is told of a request's start and end
 * and of the kit's life (models loaded, attach or reset at start, detach, stop and destroy at the
 * end); what a part has no use for it
 * leaves as is.
 */
public interface FrameSource {
    default void loadModels() {
    }

    default void onAttach() {
    }

    default void onRequestStart(RequestWrapper request) {
    }

    default void onCallback(RequestWrapper request) {
    }

    default void onRequestFinished(RequestContext requestContext) {
    }

    default void reset() {
    }

    default void onStop() {
    }

    default void onDetach() {
    }

    default void onDestroy() {
    }
}
