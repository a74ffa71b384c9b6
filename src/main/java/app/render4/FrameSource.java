package app.render4;

/**
 * Marks a part that is written into a draft of type T and read back from one. Each implementor
 * names its own pair (toDraft and loadFromDraft, snapshot and mergeFrom, snapshotTracks and
 * readFrom), and nothing calls them through this type.
 */
public interface FrameSource<T> {
}
