/*
 * Streams one HTTP response body into a file through the shared ParseApi client, reports progress
 * as a Flow, and turns any failure into a final Error event.
 */
package com.norbetro.srysbfq.util.download

import api.ParseApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import okhttp3.Request
import java.io.File
import java.io.IOException

/**
 * Downloads a video over HTTP into a file.
 */
object VideoDownloader {
    /**
     * Saves [url] to [file]: Progress in whole percents (when the size is known), then Progress(100)
     * and Success, or Error with the file removed. Runs on the IO dispatcher.
     */
    fun download(url: String, file: File): Flow<DownloadStatus> = flow {
        // execute blocks, and flowOn(Dispatchers.IO) moves it off the collector's thread; use
        // closes the response on every path.
        ParseApi.client.newCall(Request.Builder().url(url).build()).execute().use { response ->
            if (!response.isSuccessful) throw IOException("HTTP ${response.code}")
            val body = response.body ?: throw IOException("No body")
            // This is -1 when the server gives no length, and then no percent events are sent.
            val total = body.contentLength()
            file.parentFile?.mkdirs()
            var done = 0L
            var shown = -1
            body.byteStream().use { input ->
                file.outputStream().use { output ->
                    val buffer = ByteArray(8192)
                    while (true) {
                        val read = input.read(buffer)
                        if (read < 0) break
                        output.write(buffer, 0, read)
                        done += read
                        // Example: with 2,000,000 bytes in all and 8,192 done this gives 0, so
                        // Progress(0) is sent once, then each new whole percent.
                        val percent = if (total > 0) (done * 100 / total).toInt() else -1
                        // 100 is left out here, so it is sent only once the file is complete, just
                        // before Success.
                        if (percent in 0..99 && percent != shown) {
                            shown = percent
                            emit(DownloadStatus.Progress(percent))
                        }
                    }
                }
            }
        }
        emit(DownloadStatus.Progress(100))
        emit(DownloadStatus.Success(file))
    }.catch {
        file.delete()
        emit(DownloadStatus.Error(it))
    }.flowOn(Dispatchers.IO)
}
