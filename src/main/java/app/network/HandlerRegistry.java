/*
 * A single shared map from identifier tags to CacheListener handlers. findHandler reads the
 * IdentifierTag extra from the context's RequestOptions payload. A missing payload, missing extras
 * or a non-String tag all fall back to the empty-string key, so a handler registered under the
 * empty string acts as the default.
 */
package app.network;

import java.util.HashMap;

import options.RequestOptions;

public final class HandlerRegistry {
    public static final HandlerRegistry instance = new HandlerRegistry();
    public final HashMap<String, CacheListener> handlers = new HashMap<String, CacheListener>();

    public final CacheListener findHandler(final RequestContext2 context) {
        RequestOptions options = (RequestOptions) context.payload;
        String tag;
        if (options != null) {
            HashMap<String, Object> extras = options.extras;
            Object value = extras == null ? null : extras.get("IdentifierTag");
            tag = value instanceof String ? (String) value : "";
        } else {
            tag = "";
        }
        return handlers.get(tag);
    }
}
