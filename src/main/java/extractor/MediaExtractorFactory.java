package extractor;

/**
 * Makes the extractor for a path; the caller sets the data source.
 */
public final class MediaExtractorFactory {
    public static MediaExtractorWrapper create(String path) {
        return new MediaExtractorWrapper();
    }
}
