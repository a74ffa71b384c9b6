/*
 * Runs InitTask in mode 0 and checks that b_2.encryptedCheck holds an AES-GCM blob which opens,
 * under the key from a_2.b(false), to the text encodeString.
 */
package download2

import com.huawei.hms.network.file.a.j.b.j.a_2
import com.huawei.hms.network.file.a.j.b.j.b_2
import javax.crypto.Cipher
import javax.crypto.spec.GCMParameterSpec
import javax.crypto.spec.SecretKeySpec
import org.junit.Assert.assertEquals
import org.junit.Test

class InitTaskTest {
    @Test
    fun modeZeroSetsUpBodyEncryptionUnderTheFileManagersKey() {
        InitTask(0).run()
        val sealed = b_2.encryptedCheck
        val cipher = Cipher.getInstance("AES/GCM/NoPadding")
        // The blob begins with a 12-byte IV, so the IV is read from offset 0 and the ciphertext
        // with its 128-bit tag from offset 12 to the end.
        cipher.init(Cipher.DECRYPT_MODE, SecretKeySpec(a_2.b(false), "AES"), GCMParameterSpec(128, sealed, 0, 12))
        assertEquals("encodeString", String(cipher.doFinal(sealed, 12, sealed.size - 12), Charsets.UTF_8))
    }
}
