/*
 * Writes one string to one file as UTF-8 when run. The run path creates missing parent directories
 * and resolves the canonical path through EditorUtils. It then opens a FileOutputStream wrapped by
 * an OutputStreamWriter and a PrintWriter, and prints either the raw content or its encrypted
 * form, depending on encrypt.
 */
package render2;

import android.text.TextUtils;

import com.alibaba.fastjson.util.m_2;
import com.google.gson.internal.c_2;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.io.UnsupportedEncodingException;

import time.EditorUtils;
import app.util6.LogUtils;

public final class CacheFileWriter implements Runnable {
    public final String content;
    public final File file;
    /**
     * Defaults to true, but the constructor always overwrites it with its argument.
     */
    public boolean encrypt = true;

    @Override
    public final void run() {
        PrintWriter printWriter = null;
        OutputStreamWriter outputStreamWriter = null;
        FileOutputStream fileOutputStream = null;
        File file = this.file;
        // A null file makes run do nothing at all.
        if (file != null) {
            try {
                File parentFile = file.getParentFile();
                if (parentFile != null && !parentFile.exists()) {
                    // A failed mkdirs is only logged and the write is still attempted. If the
                    // directory is really absent, opening the stream then fails with
                    // FileNotFoundException, which is caught and logged below.
                    if (!parentFile.mkdirs()) {
                        LogUtils.logError("cache dir missing, and cant not creat!");
                    }
                }
                String canonicalPathOrEmpty = EditorUtils.getCanonicalPathOrEmpty(file);
                // An empty canonical path aborts before any stream is opened. The finally block
                // still runs, with all three references null.
                if (TextUtils.isEmpty(canonicalPathOrEmpty)) {
                    return;
                }
                fileOutputStream = new FileOutputStream(canonicalPathOrEmpty);
                outputStreamWriter = new OutputStreamWriter(fileOutputStream, "UTF-8");
                printWriter = new PrintWriter(outputStreamWriter);
                final boolean flag = this.encrypt;
                final String text = this.content;
                // When encrypt is true, the text written is m_2.p of content with the key from
                // AesKeyManager.getWorkKey(), not content itself.
                printWriter.print(flag ? m_2.p(text, AesKeyManager.getWorkKey()) : text);
            } catch (FileNotFoundException e) {
                LogUtils.logInfo("save cache error,file invalid!");
            } catch (UnsupportedEncodingException e) {
                LogUtils.logThrowable("save cache error\uff0cUnsupportedEncodingException.", e);
            } finally {
                // Each of the three stream references is handed to c_2.h, outermost writer first,
                // whether or not the write succeeded.
                c_2.h(printWriter);
                c_2.h(outputStreamWriter);
                c_2.h(fileOutputStream);
            }
        }
    }

    public CacheFileWriter(String content, File file, boolean encrypt) {
        this.content = content;
        this.file = file;
        this.encrypt = encrypt;
    }
}
