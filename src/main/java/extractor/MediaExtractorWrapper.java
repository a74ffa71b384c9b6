package extractor;

import android.media.MediaExtractor;
import android.media.MediaFormat;

import java.io.IOException;
import java.nio.ByteBuffer;

/**
 * The SDK's extractor: one MediaExtractor, opened by path.
 */
public final class MediaExtractorWrapper {
    public final MediaExtractor extractor = new MediaExtractor();

    public void setDataSource(String path) throws IOException {
        extractor.setDataSource(path);
    }

    public int getTrackCount() {
        return extractor.getTrackCount();
    }

    public MediaFormat getTrackFormat(int index) {
        return extractor.getTrackFormat(index);
    }

    public void selectTrack(int index) {
        extractor.selectTrack(index);
    }

    public int readSampleData(ByteBuffer buffer, int offset) {
        return extractor.readSampleData(buffer, offset);
    }

    public long getSampleTime() {
        return extractor.getSampleTime();
    }

    public int getSampleFlags() {
        return extractor.getSampleFlags();
    }

    public boolean advance() {
        return extractor.advance();
    }

    /**
     * The mode comes first: one of MediaExtractor's SEEK_TO_* values.
     */
    public void seekTo(int mode, long timeUs) {
        extractor.seekTo(timeUs, mode);
    }

    public void release() {
        extractor.release();
    }
}
