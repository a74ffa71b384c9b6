/*
 * Writes a file by first moving any current copy to a ".bak" file, then writing the base file
 * through a stream that removes the backup only after the data has been flushed, synced and
 * closed. startWrite prepares the backup, opens an AtomicFileOutputStream on baseFile and passes
 * it the backup path. A backup that still exists therefore comes from a write that never reached
 * close, and startWrite keeps it.
 */
package app.util2;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Objects;

public final class AtomicFile {

    /**
     * backupFile is the base path with ".bak" added, e.g. "/data/x.json" gives "/data/x.json.bak".
     */
    public final File baseFile;
    public final File backupFile;

    public AtomicFile(File baseFile) {
        this.baseFile = baseFile;
        backupFile = new File(baseFile.getPath() + ".bak");
    }

    /**
     * Removes both files and ignores whether each delete succeeded.
     */
    public void delete() {
        baseFile.delete();
        backupFile.delete();
    }

    /**
     * Opening a FileOutputStream creates or truncates baseFile, and the backup reference lets
     * close know which file to remove.
     */
    private AtomicFileOutputStream openStream() throws FileNotFoundException {
        AtomicFileOutputStream stream = new AtomicFileOutputStream(baseFile);
        stream.backupFile = backupFile;
        return stream;
    }

    public AtomicFileOutputStream startWrite() throws IOException {
        // Keep an existing backup; otherwise move the current file to the backup file
        if (baseFile.exists()) {
            if (!backupFile.exists()) {
                // A failed rename does not stop the write; the open below still goes ahead on
                // baseFile.
                if (!baseFile.renameTo(backupFile)) {
                    Objects.toString(baseFile);
                    Objects.toString(backupFile);
                }
            } else {
                // The base file may hold a partial earlier write, so it is dropped and the
                // existing backup stays as the kept copy.
                baseFile.delete();
            }
        }
        try {
            return openStream();
        } catch (FileNotFoundException e) {
            // The parent directories are created and the open is tried once more; a null parent or
            // mkdirs returning false throws, wrapping the first exception.
            File parent = baseFile.getParentFile();
            if (parent == null || !parent.mkdirs()) {
                throw new IOException("Couldn't create " + baseFile, e);
            }
            try {
                return openStream();
            } catch (FileNotFoundException e2) {
                throw new IOException("Couldn't create " + baseFile, e2);
            }
        }
    }

    public static final class AtomicFileOutputStream extends OutputStream {

        public final FileOutputStream fileOutputStream;
        /**
         * Once set, later close calls return at once, so the sync and the backup delete run at
         * most once.
         */
        public boolean closed = false;
        /**
         * Stays null when the constructor is used directly, and then close deletes nothing.
         */
        private File backupFile;

        public AtomicFileOutputStream(File file) throws FileNotFoundException {
            fileOutputStream = new FileOutputStream(file);
        }

        @Override
        public final void write(int b) throws IOException {
            fileOutputStream.write(b);
        }

        @Override
        public final void write(byte[] b) throws IOException {
            fileOutputStream.write(b);
        }

        @Override
        public final void write(byte[] b, int off, int len) throws IOException {
            fileOutputStream.write(b, off, len);
        }

        @Override
        public final void flush() throws IOException {
            fileOutputStream.flush();
        }

        @Override
        public final void close() throws IOException {
            FileOutputStream fileOutputStream = this.fileOutputStream;
            if (closed) {
                return;
            }
            closed = true;
            // Data is flushed and synced before the backup is deleted, so the backup is removed
            // only after the new content was handed to disk. A sync failure is logged and the
            // close still continues.
            flush();
            try {
                fileOutputStream.getFD().sync();
            } catch (IOException e) {
                Effect.error("Failed to sync file descriptor:", e);
            }
            fileOutputStream.close();
            if (backupFile != null) {
                backupFile.delete();
            }
        }
    }
}
