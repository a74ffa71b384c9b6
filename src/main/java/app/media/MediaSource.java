/*
 * Packs three roles into one class, and what data and source hold depends on which constructor or
 * setup call was used. The Response constructor gives an HTTP reply reader: readHeader takes an
 * 8-byte binary header, readReply then takes a body of a given length from the same stream, and
 * parseResult decodes a JSON retCode/retMsg reply. The extractor methods delegate to a
 * MediaExtractor created by setDataSource and return 0, -1, null or false while none exists. Type
 * 4 backs the WeakValueStore methods with a lock-guarded map of weak references. Every method
 * casts the fields to the type its role expects.
 */
package app.media;

import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.text.TextUtils;

import com.google.common.math.f_2;
import com.huawei.hms.network.httpclient.Response;
import com.huawei.hms.network.httpclient.ResponseBody;
import com.huawei.hms.videoeditor.sdk.util.k_2;

import java.io.IOException;
import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.locks.ReentrantLock;

import okio.BufferedSource;
import okio.Okio;

import org.json.JSONException;
import org.json.JSONObject;

import cache.WeakValueStore;
import extractor.MediaExtractorWrapper;
import log.LogUtil;
import app.util6.LogUtils;
import reply.ApiResult;
import reply.ReplyHeader;
import time.EditorUtils;

public final class MediaSource implements MediaExtractorWrapper, WeakValueStore {
    /**
     * Response and BufferedSource for the reply reader, HashMap and ReentrantLock for type 4, a
     * tag string and MediaExtractor after setDataSource, or a Boolean in source for type 0.
     */
    public Object data;
    public Object source;
    public final int type;

    public MediaSource(Response response) {
        this.type = 1;
        LogUtil.logWarn("Response is " + response);
        this.data = response;
        // The body is wrapped once, so readHeader and readReply consume it in order, each read
        // continuing where the last stopped.
        this.source = Okio.buffer(Okio.source(((ResponseBody) response.getBody()).getInputStream()));
    }

    public final boolean isOctetStream() {
        int i = this.type;
        boolean result = false;
        switch (i) {
            // For type 0 a null source counts as false.
            case 0:
                Boolean bool = (Boolean) this.source;
                if (bool != null) {
                    result = bool.booleanValue();
                }
                return result;
            default:
                Map headers = ((Response) this.data).getHeaders();
                String str = "";
                // A missing Content-Type header makes requireNonNull throw; the catch leaves str
                // empty so the result is false. Only the first header value is checked.
                try {
                    Object contentTypes = headers.get("Content-Type");
                    Objects.requireNonNull(contentTypes);
                    str = (String) ((List) contentTypes).get(0);
                } catch (NullPointerException ignored) {
                }
                return str.contains("application/octet-stream");
        }
    }

    public final byte[] readReply(int i) throws IOException {
        LogUtil.logWarn("Reply len: " + i);
        // Okio blocks until exactly i bytes arrive and throws EOFException if the stream ends
        // first.
        return ((BufferedSource) this.source).readByteArray(i);
    }

    public final boolean hasSource() {
        // True whenever source is non-null; source must hold a Boolean or null or the cast fails.
        return ((Boolean) this.source) != null;
    }

    public final ReplyHeader readHeader() throws IOException {
        // 8-byte header: two 4-bit fields, a length split over bytes 1-3 with a 2-bit field, then two 16-bit values
        byte[] readByteArray = ((BufferedSource) this.source).readByteArray(8L);
        byte first = readByteArray[0];
        // The & 255 masks stop bytes above 0x7F from sign-extending. Byte 1 fills length bits
        // 14-21, byte 2 bits 6-13, and the top six bits of byte 3 bits 0-5, a 22-bit length.
        int lengthHigh = ((readByteArray[1] & 255) << 14) + ((readByteArray[2] & 255) << 6);
        byte fourth = readByteArray[3];
        int startOffset = ((readByteArray[4] & 255) << 8) + (readByteArray[5] & 255);
        int currentLength = ((readByteArray[6] & 255) << 8) + (readByteArray[7] & 255);
        LogUtil.logWarn("The start offset is " + startOffset + ", and the currentLength is " + currentLength);
        // Example: bytes 12 01 02 0D 00 10 00 20 (hex) give 1 and 2 from the first byte, length
        // 16384 + 128 + (13 >> 2) = 16515, low bits 13 & 3 = 1, startOffset 16 and currentLength
        // 32.
        ReplyHeader replyHeader = new ReplyHeader((first >> 4) & 15, first & 15, lengthHigh + ((fourth & 255) >> 2), fourth & 3);
        replyHeader.startOffset = startOffset;
        replyHeader.currentLength = currentLength;
        return replyHeader;
    }

    public final ApiResult parseResult() throws IOException {
        // The whole body is read into memory before UTF-8 decoding.
        byte[] bytes = ((ResponseBody) ((Response) this.data).getBody()).bytes();
        String str = new String(bytes, StandardCharsets.UTF_8);
        ApiResult apiResult = new ApiResult(0);
        try {
            JSONObject jSONObject = new JSONObject(str);
            apiResult.retCode = jSONObject.getString("retCode");
            apiResult.retMsg = jSONObject.getString("retMsg");
        } catch (JSONException e) {
            apiResult = null;
        }
        return apiResult;
    }

    @Override // extractor.MediaExtractorWrapper
    public final boolean advance() {
        // False both at end of data and when no extractor is set or it was released.
        MediaExtractor mediaExtractor = (MediaExtractor) this.source;
        return mediaExtractor != null && mediaExtractor.advance();
    }

    @Override // extractor.MediaExtractorWrapper
    public final long getSampleTime() {
        MediaExtractor mediaExtractor = (MediaExtractor) this.source;
        if (mediaExtractor != null) {
            return mediaExtractor.getSampleTime();
        }
        return 0L;
    }

    @Override // extractor.MediaExtractorWrapper
    public final int getTrackCount() {
        MediaExtractor mediaExtractor = (MediaExtractor) this.source;
        if (mediaExtractor != null) {
            return mediaExtractor.getTrackCount();
        }
        return 0;
    }

    @Override // extractor.MediaExtractorWrapper
    public final int readSampleData(ByteBuffer byteBuffer) {
        MediaExtractor mediaExtractor = (MediaExtractor) this.source;
        if (mediaExtractor != null) {
            try {
                return mediaExtractor.readSampleData(byteBuffer, 0);
            } catch (IllegalArgumentException e) {
                LogUtils.logInfo(EditorUtils.createBuilder("readSampleData failed, capacity=").append(byteBuffer.capacity()).append(" msg=").append(e.getMessage()).toString());
                // MediaExtractor also returns -1 when no samples remain, so callers see this
                // failure as end of stream; 0 means no extractor.
                return -1;
            }
        }
        return 0;
    }

    @Override // cache.WeakValueStore
    public final void putUnlocked(Object key, Object value) {
        ((HashMap) this.data).put(key, new WeakReference(value));
    }

    @Override // cache.WeakValueStore
    public final Object get(Object key) {
        // Null for an absent key or a value already collected; no lock is taken.
        Reference reference = (Reference) ((HashMap) this.data).get(key);
        if (reference != null) {
            return reference.get();
        }
        return null;
    }

    @Override // extractor.MediaExtractorWrapper
    public final MediaFormat getTrackFormat(int i) {
        MediaExtractor mediaExtractor = (MediaExtractor) this.source;
        if (mediaExtractor != null) {
            return mediaExtractor.getTrackFormat(i);
        }
        return null;
    }

    @Override // extractor.MediaExtractorWrapper
    public final void setOption(int i) {
    }

    @Override // extractor.MediaExtractorWrapper
    public final void selectTrack(int i) {
        MediaExtractor mediaExtractor = (MediaExtractor) this.source;
        if (mediaExtractor != null) {
            mediaExtractor.selectTrack(i);
        }
    }

    @Override // extractor.MediaExtractorWrapper
    public final int getSampleFlags() {
        MediaExtractor mediaExtractor = (MediaExtractor) this.source;
        if (mediaExtractor != null) {
            return mediaExtractor.getSampleFlags();
        }
        return 0;
    }

    @Override // cache.WeakValueStore
    public final void lock() {
        ((ReentrantLock) this.source).lock();
    }

    @Override // cache.WeakValueStore
    public final void put(Object key, Object value) {
        ((ReentrantLock) this.source).lock();
        try {
            ((HashMap) this.data).put(key, new WeakReference(value));
        } finally {
            ((ReentrantLock) this.source).unlock();
        }
    }

    @Override // extractor.MediaExtractorWrapper
    public final void release() {
        MediaExtractor mediaExtractor = (MediaExtractor) this.source;
        if (mediaExtractor != null) {
            mediaExtractor.release();
            // Passes the same tag that setDataSource gave f_2.r; clearing source makes later calls
            // and a repeat release take the null path.
            f_2.s((String) this.data);
            this.source = null;
        }
    }

    @Override // cache.WeakValueStore
    public final void remove(Object key) {
        ((ReentrantLock) this.source).lock();
        try {
            ((HashMap) this.data).remove(key);
        } finally {
            ((ReentrantLock) this.source).unlock();
        }
    }

    @Override // extractor.MediaExtractorWrapper
    public final void seekTo(int i, long j) {
        MediaExtractor mediaExtractor = (MediaExtractor) this.source;
        if (mediaExtractor != null) {
            // Argument order is swapped: i is the seek mode and j the time in microseconds,
            // matching MediaExtractor.seekTo(timeUs, mode).
            mediaExtractor.seekTo(j, i);
        }
    }

    @Override // extractor.MediaExtractorWrapper
    public final void setDataSource(String str) throws IOException {
        // The tag is built before the empty check, so data changes even when no extractor is
        // created.
        this.data = EditorUtils.createBuilder("HwMediaExtractor@").append(Integer.toHexString(hashCode())).append("_").append(k_2.v(str)).toString();
        // A null or empty path leaves source as it was, so a fresh instance keeps returning
        // default values.
        if (TextUtils.isEmpty(str)) {
            return;
        }
        this.source = new MediaExtractor();
        // An IOException from the extractor's setDataSource propagates to the caller.
        f_2.r((String) this.data);
        ((MediaExtractor) this.source).setDataSource(str);
    }

    @Override // cache.WeakValueStore
    public final void unlock() {
        ((ReentrantLock) this.source).unlock();
    }

    public MediaSource(int i) {
        this.type = i;
        // Only type 4 gets the map and lock; other types start with a null source, so extractor
        // methods return defaults until setDataSource.
        switch (i) {
            case 4:
                this.data = new HashMap();
                this.source = new ReentrantLock();
                return;
            default:
                this.source = null;
                return;
        }
    }

    public MediaSource(int type, int i2) {
        // data and source stay null.
        this.type = type;
    }
}
