/*
 * Releasable with no added methods, implemented by StubReleasable.
 */
package app.render;

public interface ReleasableTarget extends Releasable {
}
