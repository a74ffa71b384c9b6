/*
 * Opens a media file, picks its first audio track that can be selected, and records that track's
 * format and duration in microseconds. When the format carries no duration, the constructor reads
 * every sample once to find the largest timestamp, then seeks back to the start. Callers then pull
 * samples one at a time with readSample, which also updates sampleTime and sampleFlags for the
 * sample just read.
 */
package audio2;

import android.media.MediaExtractor;
import android.media.MediaFormat;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import app.util6.LogUtils;
import extractor.MediaExtractorFactory;
import extractor.MediaExtractorWrapper;

/**
 * 音频源抽取器
 *
 */
public final class AudioExtractor {
    public final MediaExtractorWrapper mediaExtractor;

    /**
     * Stays zero if no audio track is found, or if the duration has to be scanned and one sample
     * or none exists.
     */
    public long durationUs;

    public MediaFormat mediaFormat;

    /**
     * Timestamp and flags of the sample most recently returned by readSample.
     */
    public long sampleTime;

    public int sampleFlags;

    public AudioExtractor(String path) {
        mediaExtractor = MediaExtractorFactory.create(path);
        try {
            mediaExtractor.setDataSource(path);
        } catch (IOException e) {
            // A failed setDataSource is only logged, so construction continues and the track loop
            // below runs on whatever the wrapper then reports.
            LogUtils.logInfo(e.getMessage());
        }
        int trackCount = mediaExtractor.getTrackCount();
        for (int index = 0; index < trackCount; index++) {
            MediaFormat input = mediaExtractor.getTrackFormat(index);
            if (input != null) {
                String mime = input.getString("mime");
                if (mime != null && mime.startsWith("audio")) {
                    mediaFormat = input;
                    try {
                        mediaExtractor.selectTrack(index);
                    } catch (IllegalArgumentException e) {
                        LogUtils.logError("DataSourceExtractor  mime:" + mime + " extractor selectTrack error:" + e.getMessage());
                        // A track that cannot be selected is skipped, and the search moves on to
                        // the next track.
                        continue;
                    }
                    if (mediaFormat.containsKey("durationUs")) {
                        durationUs = mediaFormat.getLong("durationUs");
                        return;
                    }
                    // 没有时长信息时，遍历所有sample取最大时间戳作为时长
                    List<Long> mList = new ArrayList<>();
                    while (mediaExtractor.getSampleTime() >= 0) {
                        mList.add(mediaExtractor.getSampleTime());
                        mediaExtractor.advance();
                    }

                    // Sorting puts the largest timestamp last, so the maximum is taken even if
                    // samples were not read in time order; for 40000, 0 and 20000 it yields 40000.
                    Collections.sort(mList);
                    if (mList.size() > 1) {
                        durationUs = mList.get(mList.size() - 1);
                    }
                    //回到起始位置，重头做一遍解码
                    mediaExtractor.seekTo(MediaExtractor.SEEK_TO_CLOSEST_SYNC, 0L);
                    return;
                }
            }
        }

    }

    /**
     * Returns the byte count, or -1 at end of stream. sampleTime and sampleFlags are read before
     * advance, because advance moves to the next sample.
     */
    public int readSample(ByteBuffer input) {
        // Clearing resets position and limit so the whole buffer is free for the read.
        input.clear();
        MediaExtractorWrapper extractor = mediaExtractor;
        int sampleData = extractor.readSampleData(input);

        if (sampleData < 0) {
            return -1;
        }

        sampleTime = extractor.getSampleTime();
        sampleFlags = extractor.getSampleFlags();
        extractor.advance();
        return sampleData;

    }


}
