package mediainfo;

/**
 * What MediaProbe answers for a file it could read: an audio track it can decode, a video track,
 * or both. A file it can't read gets null instead.
 */
public final class FontUtils {
}
