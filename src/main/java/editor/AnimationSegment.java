package editor;

/**
 * One segment of a text animation.
 */
public final class AnimationSegment {
}
