/*
 * The sealed set of events VideoDownloader emits; a when over it needs no else branch, as in
 * SaveVideoCoroutine.
 */
package com.norbetro.srysbfq.util.download

import java.io.File

/**
 * The steps of a download: progress in percent, then the saved file or the error.
 */
sealed class DownloadStatus {
    class Progress(val percent: Int) : DownloadStatus()

    class Success(val file: File) : DownloadStatus()

    class Error(val throwable: Throwable) : DownloadStatus()
}
