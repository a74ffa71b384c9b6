/*
 * A singleton object with one streaming copy. It reads src in 64 KiB chunks, writes each chunk to
 * dst and reports the percentage only when it has changed.
 */
package files

import java.io.File

/**
 * Copies files, reporting how far a copy has got.
 */
object FileCopier {
    private const val BUFFER_SIZE = 64 * 1024

    /**
     * Copies [src] to [dst], making dst's folder and replacing a file already there. [listener]
     * gets the percentage copied (0 to 100) as the copy goes on. Returns dst; throws on a read or
     * write failure.
     */
    fun copyFile(src: File, dst: File, listener: (Int) -> Unit): File {
        // If the folder cannot be made, the failure surfaces as the exception from opening dst.
        dst.parentFile?.mkdirs()
        val total = src.length()
        var copied = 0L
        var lastPercent = -1
        src.inputStream().use { input ->
            dst.outputStream().use { output ->
                val buffer = ByteArray(BUFFER_SIZE)
                while (true) {
                    val read = input.read(buffer)
                    if (read < 0) break
                    output.write(buffer, 0, read)
                    copied += read
                    // Example: a 200 KiB file reports 32, 64, 96 and then 100. Integer division
                    // rounds down, so 100 comes only with the last byte.
                    val percent = if (total > 0) (copied * 100 / total).toInt() else 100
                    if (percent != lastPercent) {
                        lastPercent = percent
                        listener(percent)
                    }
                }
            }
        }
        // Guarantees a final 100, for example for an empty source, whose loop exits before any
        // report.
        if (lastPercent != 100) listener(100)
        return dst
    }
}
