/*
 * Plain mutable fields with no checks; each is zero until set.
 */
package model;

/**
 * A video file's duration (ms) and its size as shown, rotation applied.
 */
public final class VideoInfo {
    public long duration;
    public int width;
    public int height;
}
