/*
 * The calls follow the shape of the platform MediaExtractor. Typical use is setDataSource, then
 * choose a track from its format, selectTrack, loop on readSampleData and advance until advance
 * returns false, and finally release.
 */
package extractor;

import android.media.MediaFormat;

import java.io.IOException;
import java.nio.ByteBuffer;

/**
 * A media extractor behind one interface; seekTo takes the mode before the time.
 */
public interface MediaExtractorWrapper {
    void setDataSource(String path) throws IOException;

    int getTrackCount();

    MediaFormat getTrackFormat(int index);

    void selectTrack(int index);

    void setOption(int option);

    void seekTo(int mode, long timeUs);

    long getSampleTime();

    int getSampleFlags();

    int readSampleData(ByteBuffer buffer);

    boolean advance();

    void release();
}
