/*
 * Collects static helpers for ASCII case and blank checks, BigDecimal-based arithmetic, byte and
 * stream handling, file hashing, screen and activity state, and 16-bit PCM mixing, plus a few
 * instance roles. Most arithmetic helpers turn numbers into their decimal string forms before
 * computing, so results match the written decimals, while isGreaterThan and isEqualDouble compare
 * exact binary values. createOaidProvider picks a device ID provider from the build brand and from
 * system properties read through getSystemProperty, and for one brand returns an instance of this
 * class, whose getOaid reads the vendor ID client's static state. getFileSha256 hashes small files
 * in full and larger ones through sampleStreamWithLength and bytesToHex. mixAllPcm folds any
 * number of PCM buffers through mixPcmAudio.
 */
package app.util3;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.welsalia.common.StringUtils2;
import com.github.gzuliyujiang.oaid.OAIDException;
import com.google.gson.internal.ObjectConstructor;
import com.huawei.hms.framework.common.ContextHolder;
import com.huawei.hms.framework.common.hianalytics.HianalyticsHelper;
import com.huawei.hms.videoeditor.ui.common.bean.MediaData;
import com.huawei.hms.videoeditor.ui.template.bean.MaterialData;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Method;
import java.math.BigDecimal;
import java.net.HttpURLConnection;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.zip.Deflater;

import elnetro.Speaker;

import app.beans.SoundTrackHolder;

import app.connect.Frame;

import analytics.AppContextHolder;

import common.SharedHelper;

import device.DeviceCallback;
import deviceid.DeviceHelper;

import fenrenex.FenreNexClient;
import fenrenex.FenreNexService;

import grs.GrsState;

import lifecycle.Resettable;

import log.LogUtil;

import logging.Logger2;

import meizu.MeizuOaidProvider;

import nubia.FontUtils;

import provider.OaidProvider;

import vendor.HuaweiOaidProvider;
import vendor.LenovoOaidProvider;
import vendor.OppoOaidProvider;
import vendor.SamsungOaidProvider;

import vivo.VivoIdClient;
import vivo.VivoIdObserver;

import xiaomi.XiaomiOaidProvider;

/**
 * Instances act as a device ID provider that refuses requests but can read an ID through getOaid,
 * as a Gson object constructor for insertion-ordered sets, and as a reset hook with nothing to
 * reset; every other member is static and needs no instance.
 */
public final class AppUtils implements ObjectConstructor<Object>, OaidProvider, DeviceHelper, Resettable {
    public static boolean initialized = false;
    public static boolean loading = false;
    public static SharedHelper cachedHelper = null;

    /**
     * Returns the input itself when it holds no ASCII lowercase letter, and copies it only once
     * one is found; letters outside a-z, such as accented ones, are left unchanged.
     */
    public static String toUpperCaseAscii(@NonNull final String str) {
        for (int i = 0; i < str.length(); i++) {
            char ch = str.charAt(i);
            boolean needUpper = ch >= 'a' && ch <= 'z';
            if (needUpper) {
                // Copying starts at the first lowercase hit, and the inner loop continues from
                // that same index, because earlier characters are already known to need no change.
                char[] chars = str.toCharArray();
                while (i < chars.length) {
                    char c = chars[i];
                    boolean toUpper = c >= 'a' && c <= 'z';
                    if (toUpper) {
                        // Flipping bit 0x20 switches ASCII case: 'a' (0x61) becomes 'A' (0x41);
                        // the range check above limits this to a-z.
                        chars[i] = (char) (c ^ (1 << 5));
                    }
                    i++;
                }
                return String.valueOf(chars);
            }
        }
        return str;
    }

    /**
     * Builds cacheDir/ElneTro/<rec_id><audio_type> under the external cache, creating the folder
     * if needed; audio_type is appended as is, so it must carry its own dot, e.g. rec_id 42 with
     * .wav gives .../ElneTro/42.wav. Returns an empty string when either part is empty, the
     * external cache is unavailable or the canonical path cannot be resolved.
     */
    public static String getAudioFilePath(Context context, String rec_id, String audio_type) {
        String audioFileName = "";
        if (!TextUtils.isEmpty(rec_id) && !TextUtils.isEmpty(audio_type)) {
            try {
                File cacheDir = context.getExternalCacheDir();
                if (cacheDir == null) {
                    return audioFileName;
                }
                String canonicalPath = cacheDir.getCanonicalPath();
                String str = File.separator;
                String dirPath = canonicalPath + str + "ElneTro";
                File dirFile = new File(dirPath);
                if (!dirFile.exists()) {
                    dirFile.mkdirs();
                }
                audioFileName = dirPath + str + rec_id + audio_type;
            } catch (IOException e) {
                LogUtil.logInfo("getAudioFileNameByTask error ");
            }

            return audioFileName;
        } else {
            return "";
        }
    }

    /**
     * Math.getExponent yields 1024 for NaN and infinities and at most 1023 for every finite
     * double, including zero and subnormals, so this is true exactly for finite values.
     */
    public static boolean isFiniteValue(double d) {
        return Math.getExponent(d) <= 1023;
    }

    /**
     * Rounds half up to scale decimal places. Going through Double.toString keeps the shortest
     * decimal form: 2.675 stays 2.675 and rounds to 2.68, whereas its exact binary value
     * 2.67499999... would round to 2.67. Dividing by one only serves to apply the scale and
     * rounding mode.
     */
    public static double roundDouble(double v, int scale) {
        if (scale < 0) {
            throw new IllegalArgumentException(
                    "The scale must be a positive integer or zero");
        }
        BigDecimal b = new BigDecimal(Double.toString(v)).divide(
                new BigDecimal("1"), scale, BigDecimal.ROUND_HALF_UP);
        return b.doubleValue();
    }

    /**
     * A zero divisor returns the dividend unchanged instead of throwing or giving infinity, e.g.
     * safeDivide(5, 0) is 5; otherwise the quotient is rounded half up to ten places, so 1 / 3
     * gives 0.3333333333.
     */
    public static double safeDivide(double v1, double v2) {
        if (v2 == 0) {
            return v1;
        } else {
            BigDecimal b1 = new BigDecimal(Double.toString(v1));
            BigDecimal b2 = new BigDecimal(Double.toString(v2));
            return b1.divide(b2, 10, BigDecimal.ROUND_HALF_UP).doubleValue();
        }
    }

    /**
     * Uses the system resources' density rather than a particular context's; adding 0.5 before
     * truncating rounds positive values to nearest, e.g. 10 dp at density 2.625 is 26.25 + 0.5,
     * truncated to 26.
     */
    public static int dpToPx(float dp) {
        final float scale = Resources.getSystem().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }

    /**
     * Only ASCII letters compare case-insensitively; every other character must match exactly. The
     * same instance returns true at once, and differing lengths can never match.
     */
    public static boolean isEqualIgnoreCaseAscii(
            @NonNull final String string1, @NonNull final String string2) {
        int length = string1.length();
        if (string1 == string2) {
            return true;
        }
        if (length != string2.length()) {
            return false;
        }
        for (int i = 0; i < length; i++) {
            char ch1 = string1.charAt(i);
            char ch2 = string2.charAt(i);
            if (ch1 == ch2) {
                continue;
            }
            // OR with 0x20 lowercases an ASCII capital, and subtracting 'a' maps a-z to 0..25;
            // anything below 'a' wraps around in char arithmetic to a large value, so the >= 26
            // test rejects non-letters. 'Q' and 'q' both give 16 and match, while '@' becomes
            // 0xFFFF and fails.
            char ch3 = (char) ((ch1 | 0x20) - 'a');
            if (ch3 >= 26 || ch3 != (char) ((ch2 | 0x20) - 'a')) {
                return false;
            }
        }
        return true;
    }

    /**
     * A zero divisor would make BigDecimal division throw ArithmeticException, so it returns v1
     * instead; otherwise it divides with ten decimal places.
     */
    public static float divideFloat(float v1, float v2) {
        if (v2 == 0) {
            return v1;
        }
        return divideFloatScaled(v1, v2, 10);
    }

    /**
     * Compresses the whole array with default Deflater settings, which emit zlib-wrapped data.
     * finish() must come before the loop so deflate keeps draining output until finished() turns
     * true, at most 1024 bytes per pass.
     */
    public static byte[] deflate(byte[] data) {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        Deflater deflater = new Deflater();
        deflater.setInput(data);
        deflater.finish();
        byte[] buffer = new byte[1024];
        while (!deflater.finished()) {
            int n = deflater.deflate(buffer);
            bos.write(buffer, 0, n);
        }
        byte[] bytes = bos.toByteArray();
        // end() frees the deflater's native memory; the result array is taken before it.
        deflater.end();
        try {
            bos.close();
        } catch (IOException unused) {
        }
        return bytes;
    }

    /**
     * Compares the exact binary values of the doubles, not their decimal strings as the arithmetic
     * helpers do; NaN or an infinity makes the BigDecimal constructor throw NumberFormatException.
     */
    public static boolean isGreaterThan(double v1, double v2) {
        return new BigDecimal(v1).compareTo(new BigDecimal(v2)) > 0;
    }
    /**
     * Matches Build.BRAND ignoring case and returns null for an empty brand or one no rule
     * matches. Order matters: known brand names are checked first, then two system properties
     * detect the first provider's OS on devices whose brand string did not match, and only after
     * that are the last two brand names tried.
     */
    @Nullable
    public static OaidProvider createOaidProvider() {
        String manufacturer = Build.BRAND;
        if (TextUtils.isEmpty(manufacturer)) {
            return null;
        }
        if (manufacturer.equalsIgnoreCase("huawei") || manufacturer.equalsIgnoreCase("honor") || manufacturer.equalsIgnoreCase("华为")) {
            return new HuaweiOaidProvider();
        }
        if (manufacturer.equalsIgnoreCase("xiaomi") || manufacturer.equalsIgnoreCase("redmi") || manufacturer.equalsIgnoreCase("meitu") || manufacturer.equalsIgnoreCase("小米") || manufacturer.equalsIgnoreCase("blackshark")) {
            return new XiaomiOaidProvider();
        }
        if (manufacturer.equalsIgnoreCase("vivo")) {
            // This class itself serves as the provider for this brand; see getOaid.
            return new AppUtils();
        }
        if (manufacturer.equalsIgnoreCase("oppo") || manufacturer.equalsIgnoreCase("oneplus") || manufacturer.equalsIgnoreCase("realme")) {
            return new OppoOaidProvider();
        }
        if (manufacturer.equalsIgnoreCase("lenovo") || manufacturer.equalsIgnoreCase("zuk")) {
            return new LenovoOaidProvider();
        }
        if (manufacturer.equalsIgnoreCase("nubia")) {
            return new FontUtils();
        }
        if (manufacturer.equalsIgnoreCase("samsung")) {
            return new SamsungOaidProvider();
        }
        // getSystemProperty returns an empty string on any failure, so a missing property just
        // fails both isEmpty checks.
        String emui = getSystemProperty("ro.build.version.emui");
        String magic = getSystemProperty("hw_sc.build.platform.version");
        if (!TextUtils.isEmpty(emui) || !TextUtils.isEmpty(magic)) {
            return new HuaweiOaidProvider();
        }
        if (manufacturer.equalsIgnoreCase("meizu") || manufacturer.equalsIgnoreCase("mblu")) {
            return new MeizuOaidProvider();
        }
        return null;
    }

    /**
     * Only space, tab, carriage return and line feed count as blank; any other character,
     * including other Unicode whitespace, makes the string non-blank, while null and empty are
     * blank.
     */
    public static boolean isBlank(final String str) {
        if (str == null || "".equals(str)) {
            return true;
        }
        for (int i = 0; i < str.length(); i++) {
            if (' ' != str.charAt(i) &&
                    '\t' != str.charAt(i) &&
                    '\r' != str.charAt(i) &&
                    '\n' != str.charAt(i)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Looks through exactly one ContextWrapper layer; deeper nesting, application and service
     * contexts all report valid.
     */
    public static boolean isContextValid(Context context) {
        // 如果Context是Activity
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            // 已经被销毁，所以返回false
            return !isActivityDestroyed(activity);
        } else if (context instanceof ContextWrapper) {
            // 如果Context是ContextWrapper
            ContextWrapper contextWrapper = (ContextWrapper) context;

            // 获取ContextWrapper中的Context，如果是Activity则检查
            if (contextWrapper.getBaseContext() instanceof Activity) {
                Activity activity = (Activity) contextWrapper.getBaseContext();
                // 已经被销毁，所以返回false
                return !isActivityDestroyed(activity);
            }
        }

        // 其他类型的Context也视为未被销毁
        return true;
    }

    /**
     * Refreshes the resources' DisplayMetrics object from the window manager's default display
     * before reading the width, so the value comes from the display itself.
     */
    public static int getScreenWidth(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        return dm.widthPixels;
    }


    /**
     * Writes two lowercase hex digits per byte: masking with 0xFF turns -1 into 255, giving ff,
     * and a single digit such as a for 10 is padded to 0a, so a 32-byte digest yields 64
     * characters.
     */
    public static String bytesToHex(byte[] bytes) {
        StringBuilder result = new StringBuilder(2 * bytes.length);
        for (byte aByte : bytes) {
            String hex = Integer.toHexString(aByte & 0xFF);
            if (hex.length() == 1) {
                result.append('0');
            }
            result.append(hex);
        }
        return result.toString();
    }

    /**
     * A null, finishing or destroyed activity returns false, the same answer as when the tag is
     * found, so true means the activity is live and holds no fragment with this tag.
     */
    public static boolean isFragmentAbsent(final FragmentActivity activity, final String tag) {
        final boolean isAbsent;
        if (AppUtils.isActivityDestroyed(activity)
        ) {
            return false;
        }

        final FragmentManager manager = activity.getSupportFragmentManager();
        final Fragment fragment = manager.findFragmentByTag(tag);
        isAbsent = null == fragment;
        return isAbsent;
    }

    /**
     * Returns true only if every listed permission is granted, and also when none are passed; a
     * null context throws IllegalArgumentException.
     */
    public static boolean hasAllPermissions(@NonNull Context context, @NonNull String... perms) {
        if (context == null) {
            throw new IllegalArgumentException("Can't check permissions for null context");
        }
        for (String perm : perms) {
            if (ContextCompat.checkSelfPermission(context, perm) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public static boolean isListEmpty(List<?> list) {
        return list == null || list.isEmpty();
    }

    /**
     * Multiplies the decimal string forms, so 0.1f * 3f computes 0.1 * 3.0 = 0.3 rather than the
     * binary float product; the result goes through float and Float.toString again and is rounded
     * half up to ten places before the final conversion.
     */
    public static float preciseFloatMultiply(float v1, float v2) {
        BigDecimal b1 = new BigDecimal(Float.toString(v1));
        BigDecimal b2 = new BigDecimal(Float.toString(v2));
        float v3 = b1.multiply(b2).floatValue();
        BigDecimal b3 = new BigDecimal(Float.toString(v3));
        BigDecimal b4 = new BigDecimal("1");
        float scaledV = b3.divide(b4, 10, BigDecimal.ROUND_HALF_UP).floatValue();
        return scaledV;
    }

    /**
     * Reads until end of stream in 16 KB chunks; on an IOException the partial data is dropped and
     * null is returned. The caller's stream is not closed here.
     */
    public static byte[] readAllBytes(InputStream inputStream) {
        ByteArrayOutputStream bo = new ByteArrayOutputStream(1024 * 16);
        try {
            byte[] buffer = new byte[1024 * 16];
            int read;
            while ((read = inputStream.read(buffer)) != -1) {
                bo.write(buffer, 0, read);
            }
            bo.flush();
        } catch (IOException e) {
            Log.isLoggable("Utils", Log.WARN);
            return null;
        }
        return bo.toByteArray();
    }

    /**
     * Rounds the quotient half up to scale places; a negative scale throws
     * IllegalArgumentException and a zero divisor throws ArithmeticException, which divideFloat
     * avoids by checking first.
     */
    public static float divideFloatScaled(float v1, float v2, int scale) {
        if (scale < 0) {
            throw new IllegalArgumentException(
                    "The scale must be a positive integer or zero");
        }
        BigDecimal b1 = new BigDecimal(Float.toString(v1));
        BigDecimal b2 = new BigDecimal(Float.toString(v2));
        return b1.divide(b2, scale, BigDecimal.ROUND_HALF_UP).floatValue();
    }

    /**
     * Compares exact binary values, so 0.1 + 0.2 and 0.3 are unequal; compareTo ignores scale and
     * treats 0.0 and -0.0 as equal, while NaN or infinities throw NumberFormatException.
     */
    public static boolean isEqualDouble(double d1, double d2) {
        BigDecimal b1 = new BigDecimal(d1);
        BigDecimal b2 = new BigDecimal(d2);

        return b1.compareTo(b2) == 0;
    }

    /**
     * Null and an activity that is already finishing also count as destroyed, so callers stop
     * touching it as soon as finish() has been called.
     */
    public static boolean isActivityDestroyed(Activity context) {
        if (context == null) {
            return true;
        }
        if (context.isFinishing()) {
            return true;
        }

        if (context.isDestroyed()) {
            return true;
        }
        return false;
    }

    /**
     * Mirror of toUpperCaseAscii: returns the same instance when no A-Z is present and otherwise
     * flips bit 0x20 on each A-Z from the first hit onward.
     */
    @NonNull
    public static String toLowerCaseAscii(@NonNull final String str) {
        for (int i = 0; i < str.length(); i++) {
            char ch = str.charAt(i);
            boolean needLower = ch >= 'A' && ch <= 'Z';
            if (needLower) {
                char[] chars = str.toCharArray();
                while (i < chars.length) {
                    char c = chars[i];
                    boolean toLower = c >= 'A' && c <= 'Z';
                    if (toLower) {
                        chars[i] = (char) (c ^ (1 << 5));
                    }
                    i++;
                }
                return String.valueOf(chars);
            }
        }
        return str;
    }

    /**
     * Never returns null: a null string, like the encoding error path, yields an empty array.
     */
    public static byte[] toUtf8Bytes(@Nullable String string) {
        if (string != null) {
            try {
                return string.getBytes("UTF-8");
            } catch (UnsupportedEncodingException exception) {
                LogUtil.logError("stringAsBytes:", exception);
                return new byte[0];
            }
        } else {
            return new byte[0];
        }
    }

    /**
     * Subtracts the decimal string forms exactly: 0.3 - 0.1 gives 0.2, where plain double
     * subtraction gives 0.19999999999999998.
     */
    public static double preciseSubtract(double v1, double v2) {
        BigDecimal b1 = new BigDecimal(Double.toString(v1));
        BigDecimal b2 = new BigDecimal(Double.toString(v2));
        return b1.subtract(b2).doubleValue();
    }

    /**
     * The exact product is turned back into a double and then rounded half up to ten places by
     * roundDouble, e.g. 1.1 * 1.1 gives 1.21.
     */
    public static double preciseMultiply(double v1, double v2) {
        BigDecimal b1 = new BigDecimal(Double.toString(v1));
        BigDecimal b2 = new BigDecimal(Double.toString(v2));
        return roundDouble(b1.multiply(b2).doubleValue(), 10);

    }

    /**
     * Depends only on the default locale, not on any view's or configuration's layout direction.
     */
    public static boolean isRtlLayout() {
        return TextUtils.getLayoutDirectionFromLocale(Locale.getDefault()) == View.LAYOUT_DIRECTION_RTL;
    }

    /**
     * Each of the three builder helpers wraps the string in a new StringBuilder; a null argument
     * throws NullPointerException.
     */
    public static StringBuilder wrapInBuilder(String s) {
        return new StringBuilder(s);
    }

    public static StringBuilder toBuilder(String s) {
        return new StringBuilder(s);
    }

    public static StringBuilder makeBuilder(String s) {
        return new StringBuilder(s);
    }

    /**
     * Samples a stream instead of reading it all: three times it reads up to 1024 bytes and skips
     * segmentSize - 1024, then appends length as 8 big-endian bytes. For length 30000, segmentSize
     * is 10000, so blocks start at offsets 0, 10000 and 20000, with skips of 8976 bytes. The
     * stream must start at position zero and length must be its full size.
     */
    public static byte[] sampleStreamWithLength(FileInputStream fis, long length) throws IOException {
        int segmentSize = (int) (length / 3);
        int segmentCount = 3;
        ByteArrayOutputStream temp = new ByteArrayOutputStream();

        byte[] buffer = new byte[1024];
        for (int i = 0; i < segmentCount; i++) {
            int n = fis.read(buffer, 0, 1024);
            if (n != -1) {
                temp.write(buffer, 0, n);
                long actualSkip = fis.skip(segmentSize - 1024);
                // A short skip is only logged; sampling continues from wherever the stream
                // stopped.
                if (actualSkip != segmentSize - 1024) {
                    LogUtil.logInfo("skip failed");
                }
            }
        }

        byte[] lenBytes = new byte[8];
        // Fills from the last index down, giving big-endian order: 30000 (0x7530) ends in the
        // bytes 0x75, 0x30.
        for (int i = 7; i >= 0; i--) {
            lenBytes[i] = (byte) (length & 0xFF);
            length >>= 8;
        }
        temp.write(lenBytes, 0, lenBytes.length);
        temp.close();

        return temp.toByteArray();
    }

    /**
     * Inputs are 16-bit little-endian PCM, and a trailing odd byte is ignored. The output has the
     * longer input's sample count, and samples past the end of the shorter input are copied from
     * the longer one unchanged.
     */
    public static byte[] mixPcmAudio(byte[] bs1, byte[] bs2) {
        // 将byte[]转换为short数组
        short[] a1 = new short[bs1.length / 2];
        for (int i = 0; i < a1.length; i++) {
            a1[i] = (short) ((bs1[i * 2] & 0xFF) | ((bs1[i * 2 + 1] & 0xFF) << 8));
        }
        short[] a2 = new short[bs2.length / 2];
        for (int j = 0; j < a2.length; j++) {
            a2[j] = (short) ((bs2[j * 2] & 0xFF) | ((bs2[j * 2 + 1] & 0xFF) << 8));
        }
        // 对两个数组进行对齐处理
        int maxLength = Math.max(a1.length, a2.length);
        int minLength = Math.min(a1.length, a2.length);
        short[] a3 = new short[maxLength];
        short[] longArray = a1.length >= a2.length ? a1 : a2;
        // 计算补齐的数量
        int fillCount = Math.abs(a1.length - a2.length);
        // 混合音频数据并处理溢出
        float norm = 1.0f;
        for (int l = 0; l < minLength; l++) {
            // The gain norm is applied to the current sample before this sample updates it.
            int val = (int) ((a1[l] + a2[l]) * norm);
            // When a sum overflows, the gain drops to the ratio that would just fit, then recovers
            // by 1/32 of its gap to 1.0 on each sample. For 30000 + 10000 = 40000, norm becomes
            // 32767 / 40000 ≈ 0.8192 and then 0.8248 after recovery; this sample is clamped to
            // 32767, and a following 1000 + 1000 becomes 1649.
            if (val > Short.MAX_VALUE) {
                norm = (float) (Short.MAX_VALUE) / val;
            }
            if (val < Short.MIN_VALUE) {
                norm = (float) (Short.MIN_VALUE) / val;
            }
            if (norm < 1.0f) {
                norm += (1.0f - norm) / 32;
            }
            // Clamping is still needed because the sample that lowered the gain was computed with
            // the old one.
            if ((val <= Short.MAX_VALUE) && (val >= Short.MIN_VALUE)) {
                a3[l] = (short) val;
            } else {
                if (val > Short.MAX_VALUE) {
                    a3[l] = Short.MAX_VALUE;
                } else {
                    a3[l] = Short.MIN_VALUE;
                }
            }
        }
        // 将补齐的数据复制到结果数组中
        if (fillCount > 0) {
            System.arraycopy(longArray, minLength, a3, minLength, fillCount);
        }
        // 将混合后的音频数据转换为byte类型
        byte[] result = new byte[a3.length * 2];
        for (int i = 0; i < a3.length; i++) {
            // Low byte first, restoring little-endian order.
            result[i * 2] = (byte) (a3[i] & 0xFF);
            result[i * 2 + 1] = (byte) ((a3[i] & 0xFF00) >> 8);
        }

        return result;
    }

    /**
     * A null or empty array gives an empty result and a single buffer is returned as is; otherwise
     * buffers are mixed left to right, each step mixing the running result with the next, so the
     * result has the longest input's sample count.
     */
    public synchronized byte[] mixAllPcm(byte[][] pcmArray) {
        if (pcmArray == null || pcmArray.length == 0)
            return new byte[0];
        int length = pcmArray.length;
        if (pcmArray.length == 1)
            return pcmArray[0];
        byte[] result = mixPcmAudio(pcmArray[0], pcmArray[1]);
        if (length > 2) {
            for (int i = 2; i < length; ++i)
                result = mixPcmAudio(result, pcmArray[i]);
        }
        return result;
    }

    public static void logStackTrace(Throwable t) {
        try {
            StringWriter sw = new StringWriter();
            PrintWriter pw = new PrintWriter(sw);
            t.printStackTrace(pw);
            String stack = sw.toString();
        } catch (Throwable t2) {
        }
    }

    /**
     * Closing the input stream is attempted first and any failure, such as the IOException thrown
     * for an error response, is swallowed so disconnect() still runs.
     */
    public static void disconnectQuietly(HttpURLConnection connection) {
        try {
            connection.getInputStream().close();
        } catch (Exception e1) {
        }
        connection.disconnect();
    }

    /**
     * Does nothing unless the analytics helper allows reporting for the application context;
     * otherwise the event map is wrapped in a Frame and handed to the helper's report executor.
     */
    public static void reportWelmeRio(HashMap<String, String> eventMap) {
        // 判断是否允许上报
        if (!HianalyticsHelper.getInstance().isEnableReportNoSeed(ContextHolder.getAppContext())) {
            return;
        }

        HianalyticsHelper.getInstance().getReportExecutor().execute(new Frame(eventMap));
    }

    /**
     * Returns a lowercase hex digest, or null when the path is not a regular file or reading or
     * hashing fails. Files of up to 4096 bytes are hashed in full, but larger ones hash only the
     * output of sampleStreamWithLength, three 1024-byte blocks plus the length, so the result
     * differs from the SHA-256 of the whole file and bytes outside the sampled blocks do not
     * affect it.
     */
    public static String getFileSha256(File file) {
        if (!file.isFile()) {
            return null;
        }
        MessageDigest digest = null;
        FileInputStream in = null;
        byte buffer[] = new byte[4096];
        int len;
        try {
            digest = MessageDigest.getInstance("SHA-256");
            long m = file.length();
            boolean b = m > 4096;

            in = new FileInputStream(file);
            if (!b) {
                while ((len = in.read(buffer, 0, 4096)) != -1) {
                    digest.update(buffer, 0, len);
                }
            } else {
                byte[] bytes = sampleStreamWithLength(in, m);

                digest.update(bytes, 0, bytes.length);
            }
            return bytesToHex(digest.digest());
        } catch (NoSuchAlgorithmException | IOException e) {
            LogUtil.logInfo("getFileSha256 failed: " + e.getMessage());
        } finally {
            // Runs on every path and accepts a stream that was never opened.
            closeInputStream(in);
        }
        return null;
    }

    public static void debugLog(String filename, String str) {
        String.format("[%s][%s]", filename, str != null ? str : "");
    }

    /**
     * Closes a null-safe stream; a failure is logged rather than thrown.
     */
    public static void closeInputStream(FileInputStream in) {
        if (in != null) {
            try {
                in.close();
            } catch (IOException e) {
                StringUtils2.logError(e, StringUtils2.newBuilder("getFileSha256 failed "));
            }
        }
    }

    /**
     * Closes any Closeable, ignoring null and swallowing IOException, so it can sit in finally
     * blocks without replacing an earlier exception.
     */
    public static void closeQuietly(Closeable closeable) {
        try {
            if (closeable != null) {
                closeable.close();
            }
        } catch (IOException ex) {
            // ignore
        }
    }

    /**
     * Reads a system property through reflection on the framework's SystemProperties.get(String);
     * any failure, such as the class or method being unavailable, leaves the empty string as the
     * result.
     */
    public static String getSystemProperty(String propertyName) {
        String propertyValue = "";
        try {
            Class<?> systemPropertyClazz = Class.forName("android.os.SystemProperties");
            Method getMethod = systemPropertyClazz.getDeclaredMethod("get", String.class);
            propertyValue = (String) getMethod.invoke(null, propertyName);
        } catch (Throwable ignored) {
        }
        return propertyValue;
    }

    /**
     * Replaces the file's contents with the string encoded as UTF-8; an IOException is swallowed
     * and the stream is closed on every path.
     */
    public static void writeStringToFile(File file, String content) {
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(file);
            fos.write(content.getBytes("UTF-8"));
            fos.flush();
        } catch (IOException e) {
        } finally {
            closeQuietly(fos);
        }
    }

    public static void formatKilobytes(double kilobytes) {
        BigDecimal b1 = new BigDecimal(Double.toString(kilobytes));
        BigDecimal b2 = new BigDecimal(Double.toString(1024));
        roundDouble(b1.multiply(b2).doubleValue(), 0);
    }

    /**
     * Collects all bytes before decoding them as UTF-8 in one go, so multi-byte characters split
     * across buffer reads still decode correctly; read errors propagate and the input stream is
     * left open.
     */
    public static String readStreamAsString(InputStream input) throws IOException {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        try {
            byte[] buffer = new byte[1024];
            int read;
            while ((read = input.read(buffer)) != -1) {
                output.write(buffer, 0, read);
            }
            return output.toString("UTF-8");
        } finally {
            closeQuietly(output);
        }
    }

    /**
     * Reports failure through the callback at once without requesting anything; the ID is read
     * through getOaid instead.
     */
    @Override
    public void requestOaid(final DeviceCallback callback) {
        new OAIDException("Unsupported");
        callback.onError();
    }

    @Override
    public boolean isSupported() {
        return false;
    }

    /**
     * Returns null when the vendor ID client reports no support. With no cached ID it queries
     * once, registers a content observer on the client's context (the null check keeps it to one
     * across calls), then reads the cached field again, which stays null if the query did not fill
     * it.
     */
    @Override
    public String getOaid(Context context) {
        // The returned instance is not kept; the support flag and the cached ID are read from the
        // client's static fields afterwards.
        VivoIdClient.getInstance(context);
        boolean supported = VivoIdClient.supported;
        String oaid = null;
        if (!supported) {
            return null;
        }
        VivoIdClient.getInstance(context);
        if (VivoIdClient.supported) {
            oaid = VivoIdClient.oaid;
            if (oaid == null) {
                VivoIdClient.query(0, null);
                if (VivoIdClient.oaidObserver == null) {
                    Context appContext = VivoIdClient.context;
                    VivoIdClient.oaidObserver = new VivoIdObserver(VivoIdClient.instance, 0);
                    appContext.getContentResolver()
                            .registerContentObserver(Uri.parse("content://com.vivo.vms.IdProvider/IdentifierId/OAID"),
                            true, VivoIdClient.oaidObserver);
                }
                oaid = VivoIdClient.oaid;
            }
        }
        return oaid;
    }

    @Override
    public void onReset() {
    }

    /**
     * Gson calls this to create collection instances; each call returns a new empty LinkedHashSet,
     * which keeps insertion order.
     */
    @Override
    public Object construct() {
        return new LinkedHashSet<>();
    }

    /**
     * Null or empty input gives a new empty list. A null element becomes a default MaterialData
     * rather than being skipped, so positions in the result line up with the input. The field
     * mapping is the exact inverse of materialToMedia, so converting back restores the same 26
     * fields.
     */
    public static ArrayList<MaterialData> mediaToMaterialList(ArrayList<MediaData> list) {
        if (list == null || list.isEmpty()) {
            return new ArrayList();
        }
        ArrayList<MaterialData> result = new ArrayList<>();
        int size = list.size();
        for (int i = 0; i < size; i++) {
            MediaData mediaData = list.get(i);
            MaterialData materialData;
            if (mediaData == null) {
                materialData = new MaterialData();
            } else {
                materialData = new MaterialData();
                materialData.n = mediaData.u;
                materialData.t = mediaData.v;
                materialData.u = mediaData.w;
                materialData.v = mediaData.x;
                materialData.w = mediaData.y;
                materialData.x = mediaData.z;
                materialData.y = mediaData.A;
                materialData.z = mediaData.B;
                materialData.C = mediaData.W;
                materialData.A = mediaData.C;
                materialData.B = mediaData.D;
                materialData.D = mediaData.R;
                materialData.E = mediaData.U;
                materialData.F = mediaData.F;
                materialData.G = mediaData.G;
                materialData.H = mediaData.H;
                materialData.I = mediaData.I;
                materialData.J = mediaData.J;
                materialData.K = mediaData.K;
                materialData.N = mediaData.O;
                materialData.L = mediaData.P;
                materialData.M = mediaData.Q;
                materialData.Q = mediaData.Z;
                materialData.R = mediaData.f0;
                materialData.O = mediaData.X;
                materialData.P = mediaData.Y;
            }
            result.add(materialData);
        }
        return result;
    }

    /**
     * Null yields a default MediaData; only the 26 fields listed are carried over, and the rest
     * keep their constructor defaults.
     */
    public static MediaData materialToMedia(MaterialData materialData) {
        if (materialData == null) {
            return new MediaData();
        }
        MediaData mediaData = new MediaData();
        mediaData.u = materialData.n;
        mediaData.v = materialData.t;
        mediaData.w = materialData.u;
        mediaData.x = materialData.v;
        mediaData.y = materialData.w;
        mediaData.z = materialData.x;
        mediaData.A = materialData.y;
        mediaData.B = materialData.z;
        mediaData.W = materialData.C;
        mediaData.C = materialData.A;
        mediaData.D = materialData.B;
        mediaData.R = materialData.D;
        mediaData.U = materialData.E;
        mediaData.F = materialData.F;
        mediaData.G = materialData.G;
        mediaData.H = materialData.H;
        mediaData.I = materialData.I;
        mediaData.J = materialData.J;
        mediaData.K = materialData.K;
        mediaData.O = materialData.N;
        mediaData.P = materialData.L;
        mediaData.Q = materialData.M;
        mediaData.Z = materialData.Q;
        mediaData.f0 = materialData.R;
        mediaData.X = materialData.O;
        mediaData.Y = materialData.P;
        return mediaData;
    }

    /**
     * Marks each speaker whose name, parsed as an integer, equals selectedId, so more than one can
     * be marked if names repeat: names 3 and 7 with selectedId 7 give false, true. A non-numeric
     * name throws NumberFormatException and a null list throws NullPointerException.
     */
    public static ArrayList<SoundTrackHolder> wrapWithSelection(ArrayList<Speaker> list, int selectedId) {
        ArrayList<SoundTrackHolder> items = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            items.add(selectedId == Integer.parseInt((list.get(i)).name) ? new SoundTrackHolder(list.get(i), true)
                    : new SoundTrackHolder(list.get(i), false));
        }
        return items;
    }

    /**
     * Returns -1 if any RuntimeException occurs during service init or level lookup. Init runs
     * while holding the client's monitor, so concurrent callers initialize one at a time before
     * reading the level.
     */
    public static int getFenreNexLevel() {
        int level = -1;
        try {
            FenreNexClient client = FenreNexClient.Holder.INSTANCE;
            Context ctx = AppContextHolder.getInstance().context;
            synchronized (client) {
                FenreNexService service = FenreNexService.Holder.INSTANCE;
                service.init(ctx);
            }
            level = FenreNexClient.getModelLevel();
            Logger2.debug("get model level==" + level);
        } catch (RuntimeException e) {
            Logger2.error(GrsState.newBuilder("getRemoteOnDeviceFenreNex exception:").append(e.getMessage()).toString());
        }
        return level;
    }

    /** A template material as the template edit list holds it: the material itself. */
    public static Object fromMaterialData(MaterialData data) {
        return data;
    }

    /**
     * Unlike getScreenWidth, this reads the resources' metrics without refreshing them from the
     * default display.
     */
    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
