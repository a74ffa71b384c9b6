/*
 * Runnable whose mode selects one of two start-up jobs. Mode 0 encrypts a fixed UTF-8 string with
 * AES-GCM, using a value from a helper, and passes the non-empty result to another helper; every
 * failure in that path is logged, never thrown. Any other mode sets mirrored-repeat wrapping on
 * both axes of the currently bound 2D texture.
 */
package download2;

import android.opengl.GLES20;

import com.alibaba.fastjson.util.m_2;
import com.huawei.secure.android.common.encrypt.aes.AesGcm;

import java.io.IOException;

public final class InitTask implements Runnable {
    public final int mode;

    @Override // java.lang.Runnable
    public final void run() {
        switch (mode) {
            case 0:
                try {
                    try {
                        byte[] encrypt = AesGcm.encrypt("encodeString".getBytes("UTF-8"),
                                com.huawei.hms.network.file.a.j.b.j.a_2.b(true));
                        if (encrypt == null || encrypt.length == 0) {
                            // A null or empty result becomes an exception that one of the two
                            // catches below logs, so run returns normally.
                            throw new com.huawei.hms.network.file.a.j.b.j.b_2.a_2("Encrypt body failed");
                        }
                        com.huawei.hms.network.file.a.j.b.j.b_2.a(encrypt);
                        return;
                    } catch (IOException e) {
                        m_2.I("Secure", "initAesGcm fail", e);
                        return;
                    }
                } catch (Throwable unused) {
                    m_2.I("RequestManager", "Secure.initAesGcm() exception");
                    return;
                }
            default:
                // This needs a current GL context on the calling thread, and it changes only the
                // texture bound to GL_TEXTURE_2D at that moment.
                GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_MIRRORED_REPEAT);
                GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_MIRRORED_REPEAT);
                return;
        }
    }

    public InitTask(int mode) {
        this.mode = mode;
    }
}
