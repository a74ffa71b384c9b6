/*
 * processDownloadedFile takes a downloaded file through checksum, optional decryption in place and
 * optional unzip, in that order, then passes the file or folder to onDownloadCompleted. A missing
 * or wrong checksum, or a failed decryption, goes to onDownloadError instead. An I/O error while
 * hashing, a failed rename or a failed unzip is thrown without calling the sink. sha256, decrypt
 * and unzip stream through fixed-size buffers.
 */
package transfer;

import android.text.TextUtils;

import com.huawei.hms.audioeditor.sdk.materials.network.exception.MaterialsException;
import com.huawei.hms.videoeditor.common.utils.HashUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import javax.crypto.Cipher;
import javax.crypto.CipherOutputStream;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import bravevel.gateway.MaterialsDownloadResourceEvent;
import downloads.DownloadSink;
import log.LogUtil;

/**
 * Makes a downloaded material usable, as the audio editor does: the file must match the event's
 * SHA-256 checksum (else it is deleted, code 18); with an encryption key it is decrypted
 * (AES-GCM under the hex key; the file starts with a 4-byte mark, a version byte, the IV's length
 * and the IV; code 2 when that fails); a zip is unpacked into a folder named by the content id.
 * The sink then gets the file or folder.
 */
public final class DeviceInfo {
    public static void processDownloadedFile(File file, String suffix, MaterialsDownloadResourceEvent event,
            DownloadSink sink) throws IOException {
        // A missing checksum is refused before hashing, and the file is left on disk.
        if (TextUtils.isEmpty(event.checksum)) {
            sink.onDownloadError(new MaterialsException("failed to verify data integrity, hash missed.", 18));
            return;
        }
        // equalsIgnoreCase lets a checksum in either hex case match.
        if (!event.checksum.equalsIgnoreCase(sha256(file))) {
            LogUtil.logInfo("failed to verify data integrity, delete: " + file.delete());
            sink.onDownloadError(new MaterialsException("failed to verify data integrity.", 18));
            return;
        }
        File result = file;
        if (!TextUtils.isEmpty(event.encryptionKey)) {
            // The plaintext goes to a sibling "<contentId>.dec<suffix>" file, so the download
            // stays whole until decryption ends.
            File plain = new File(file.getParentFile(), event.contentId + ".dec" + suffix);
            try {
                decrypt(file, plain, event.encryptionKey);
            } catch (IOException | GeneralSecurityException | IllegalArgumentException e) {
                LogUtil.logInfo("decryption failed: " + e.getMessage());
                plain.delete();
                file.delete();
                sink.onDownloadError(new MaterialsException("decryption failed.", 2));
                return;
            }
            // The plaintext takes the original name. A failed delete skips the rename, and either
            // failure throws rather than reaching the sink.
            if (!file.delete() || !plain.renameTo(file)) {
                throw new IOException("decrypted file not moved: " + plain);
            }
        }
        // Unzipping runs on the decrypted file, into a folder named by contentId beside it, and
        // the zip is then removed.
        if (".zip".equalsIgnoreCase(suffix)) {
            result = new File(file.getParentFile(), event.contentId);
            unzip(file, result);
            LogUtil.logInfo("zip deleted: " + file.delete());
        }
        sink.onDownloadCompleted(result);
    }

    private static String sha256(File file) throws IOException {
        try (InputStream in = new FileInputStream(file)) {
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            byte[] buffer = new byte[8192];
            int read;
            // read gives 0 only for an empty buffer, so the loop ends only at end of stream.
            while ((read = in.read(buffer)) > 0) {
                digest.update(buffer, 0, read);
            }
            return HashUtils.bytesToHex(digest.digest());
        } catch (GeneralSecurityException e) {
            throw new IOException(e);
        }
    }

    private static void decrypt(File in, File out, String hexKey) throws IOException, GeneralSecurityException {
        // Two hex digits make each byte, so "0aff" gives 0x0a and 0xff, and 64 digits make an
        // AES-256 key. A non-hex digit throws NumberFormatException, which the caller catches as
        // an IllegalArgumentException.
        byte[] key = new byte[hexKey.length() / 2];
        for (int i = 0; i < key.length; i++) {
            key[i] = (byte) Integer.parseInt(hexKey.substring(2 * i, 2 * i + 2), 16);
        }
        try (InputStream input = new FileInputStream(in)) {
            // The 5-byte mark and version are read past, and the next single byte gives the IV's
            // length.
            byte[] header = new byte[5];
            if (input.read(header) != 5) {
                throw new IOException("no header");
            }
            byte[] iv = new byte[input.read()];
            if (iv.length == 0 || input.read(iv) != iv.length) {
                throw new IOException("no iv");
            }
            Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
            // A 128-bit tag means the last 16 bytes after the IV are the authentication tag;
            // everything between is ciphertext.
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"), new GCMParameterSpec(128, iv));
            try (OutputStream output = new CipherOutputStream(new FileOutputStream(out), cipher)) {
                byte[] buffer = new byte[2048];
                int read;
                while ((read = input.read(buffer)) >= 0) {
                    output.write(buffer, 0, read);
                }
            }
        }
    }

    private static void unzip(File zip, File dir) throws IOException {
        // The trailing separator makes the prefix test exact: an entry resolving to a sibling such
        // as "abcd" or through ".." is refused, stopping the unzip with entries already written
        // left in place.
        String root = dir.getCanonicalPath() + File.separator;
        try (ZipInputStream in = new ZipInputStream(new FileInputStream(zip))) {
            ZipEntry entry;
            byte[] buffer = new byte[8192];
            while ((entry = in.getNextEntry()) != null) {
                File target = new File(dir, entry.getName());
                if (!target.getCanonicalPath().startsWith(root)) {
                    throw new IOException("entry outside the folder: " + entry.getName());
                }
                if (entry.isDirectory()) {
                    target.mkdirs();
                    continue;
                }
                target.getParentFile().mkdirs();
                try (OutputStream out = new FileOutputStream(target)) {
                    int read;
                    // read returns -1 at the end of the current entry, so each inner loop copies
                    // one entry.
                    while ((read = in.read(buffer)) > 0) {
                        out.write(buffer, 0, read);
                    }
                }
            }
        }
    }
}
