/*
 * Reads a cached response text from the file that RequestStore maps to the request's cache key,
 * passes it through m_2.i with AesKeyManager's work key when the request's encrypted flag is set,
 * and hands the text to the caller's AbstractSdkHandler to build the response. Timing marks go to
 * the ForwardingLogger after the read and again after the conversion. A missing or oversized file
 * is not an error: the conversion still runs, with null text.
 */
package render2;

import app.analytics.core.AbstractSdkHandler;
import http.CacheRequest;
import com.alibaba.fastjson.util.m_2;
import com.google.gson.internal.c_2;
import net.rallalin.BaseEvent;
import net.rallalin.BaseResponse;
import time.EditorUtils;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

public final class CachedResponseLoader<E extends BaseEvent, R extends BaseResponse> {
    public final CacheRequest request;
    public final ForwardingLogger timer;

    /**
     * The given logger becomes the delegate of a new ForwardingLogger, so the marks recorded in
     * loadResponse reach it.
     */
    public CachedResponseLoader(CacheRequest request, TimingTracker logger) {
        this.request = request;
        ForwardingLogger timer = new ForwardingLogger();
        timer.delegate = logger;
        this.timer = timer;
    }

    /**
     * Reads in 1024-byte chunks into a growable buffer and decodes the whole result as UTF-8 only
     * at the end, so a multi-byte character split across two chunks is still decoded correctly; an
     * empty stream yields "". Both streams go to c_2.h in the finally block, on return and on
     * exception alike.
     */
    public static String readStream(BufferedInputStream inputStream) throws IOException {
        ByteArrayOutputStream memoryOut = null;
        byte[] buffer = new byte[1024];
        try {
            memoryOut = new ByteArrayOutputStream(4096);
            while (true) {
                int len = inputStream.read(buffer);
                if (len <= 0) {
                    return memoryOut.toString("UTF-8");
                }
                memoryOut.write(buffer, 0, len);
            }
        } finally {
            c_2.h(inputStream);
            c_2.h(memoryOut);
        }
    }

    /**
     * A null reader fails at once, before any file access; any other IOException from reading
     * propagates, but a file that vanishes between the existence check and the open is caught
     * below and treated as empty.
     */
    public final R loadResponse(AbstractSdkHandler reader) throws IOException {
        int cachedResponseSize;
        if (reader == null) {
            throw new IOException("Null object converter input");
        }
        String cachedData = null;
        CacheRequest requestBean = this.request;
        String responseCacheId = requestBean.cacheKey;
        boolean shouldEncrypt = requestBean.encrypted;

        // The size limit checked next is 5242880 bytes, that is 5 × 1024 × 1024.
        File file = RequestStore.instance.store.getFile(responseCacheId);

        // Cached files of 5 MB or more are not read
        if (file.exists() && file.length() < 5242880) {
            FileInputStream fileInputStream = null;
            BufferedInputStream bufferedInputStream = null;
            try {
                fileInputStream = new FileInputStream(file);
                bufferedInputStream = new BufferedInputStream(fileInputStream);
                cachedData = readStream(bufferedInputStream);
                // The stored text is transformed only for requests flagged encrypted; otherwise it
                // is handed to the converter exactly as read.
                if (shouldEncrypt) {
                    cachedData = m_2.i(cachedData, AesKeyManager.getWorkKey());
                }
            } catch (FileNotFoundException e) {
                // A missing cache file means there is no cached data
            } finally {
                c_2.h(fileInputStream);
                c_2.h(bufferedInputStream);
            }
        }
        // This mark falls after the read (or its skipping) and before the conversion, separating
        // read time from conversion time.
        this.timer.recordAccess("recv_resp_poit");

        // cachedData can be null here, so the converter must accept null input. The cast to R is
        // unchecked, so only BaseResponse is enforced at this point.
        R cachedResponse = (R) reader.createRequest(cachedData);
        if (cachedResponse != null) {
            if (cachedData == null) {
                cachedResponseSize = 0;
            } else {
                cachedResponseSize = cachedData.length();
            }
            // elapsedTime receives the character count of the cached text, or 0 when nothing was
            // read; a null response skips this and is returned as is.
            cachedResponse.elapsedTime = cachedResponseSize;
            cachedResponseSize = EditorUtils.stringToUtf8Bytes(cachedData).length;

        }

        this.timer.recordAccess("fin_msg_cnvt");
        return cachedResponse;
    }
}
