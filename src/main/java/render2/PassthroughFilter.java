/*
 * Declares no members of its own beyond ResourceCache.
 */
package render2;

public final class PassthroughFilter extends ResourceCache {
}
