/*
 * Named holder for an untyped ConcurrentHashMap created with initial capacity 16.
 */
package app.model;

import java.util.concurrent.ConcurrentHashMap;

public final class ResourceRegistry {
    public String name;
    public final ConcurrentHashMap entries = new ConcurrentHashMap<>(16);
}
