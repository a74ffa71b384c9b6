/*
 * Groups unrelated static helpers. Some set MediaFormat entries, and some keep counts of decoders,
 * encoders and extractors that are logged on each change and reported by b(). Others parse numbers
 * leniently with zero as the fallback, convert between bytes and hex text, and render arrays in
 * SLF4J style with cycle detection. Some split result strings of the form key={value};... into
 * maps. The rest store an expiry time in shared preferences, open a resolution Intent on the held
 * Activity, map levels to fixed values and read Android system properties by reflection.
 */
package com.google.common.math;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaFormat;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.fastjson.util.m_2;
import com.alipay.sdk.app.ResultStatus;

import format.DateFormatHolder;
import log.LogUtil;
import navigation.ActivityHolder;
import logging.Logger2;
import payment.SdkContext;
import prefs.PreferenceHelper;
import app.render.ConfigData;
import app.render.ScriptBinding;
import stats.EventLogger;
import app.editor.style.WordStyleConverter;
import app.text.ConfigFile;
import time.EditorUtils;
import app.util3.AppUtils;

import java.io.UnsupportedEncodingException;
import java.lang.ref.Reference;
import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import json.JsonParser;

public final class f_2 {
    /**
     * Counts of live decoders (a), encoders (b) and extractors (c). They rise in h, n and r, fall
     * in l, p and s, and are printed by b().
     */
    public static int a;
    public static int b;
    public static int c;

    /**
     * Each list element must be a byte[]. The elements are stored under keys csd-0, csd-1 and so
     * on, in list order.
     */
    public static void w(MediaFormat format, List list) {
        for (int i = 0; i < list.size(); i++) {
            format.setByteBuffer("csd-" + i, ByteBuffer.wrap((byte[]) list.get(i)));
        }
    }

    public static void u(MediaFormat format, String key, int value) {
        // -1 means unset, so the key is left absent from the format rather than stored as -1.
        if (value != -1) {
            format.setInteger(key, value);
        }
    }

    public static WordStyleConverter g(String dir) {
        WordStyleConverter converter = new WordStyleConverter(1);
        ConfigFile configFile = (ConfigFile) EditorUtils.parseJson(ConfigFile.class, dir + "/config.json");
        return converter;
    }

    public static void n(String name) {
        b++;
        EditorUtils.logDebugBuilderInt(new StringBuilder().append("encoder(").append(name).append(") created, concurrent="), b);
    }

    public static void p(String name) {
        b--;
        EditorUtils.logDebugBuilderInt(new StringBuilder().append("encoder(").append(name).append(") released, concurrent="), b);
    }

    /**
     * With two decoders, one encoder and no extractors this yields ResourceMonitor(decoders=2,
     * encoders=1, extractors=0).
     */
    public static String b() {
        return EditorUtils.createBuilder("ResourceMonitor(decoders=").append(a).append(", encoders=")
                .append(b).append(", extractors=").append(c).append(")").toString();
    }

    public static StringBuilder d(String text) {
        return new StringBuilder(text);
    }

    public static com.huawei.hms.videoeditor.sdk.bean.b_2 k(String dir) {
        ConfigData configData = EditorUtils.parseEffectConfig(dir + "/config.json");
        ScriptBinding scriptBinding = new ScriptBinding(dir, configData);
        com.huawei.hms.videoeditor.sdk.bean.b_2 bean = new com.huawei.hms.videoeditor.sdk.bean.b_2(scriptBinding);
        // The directory is recorded in the bean only when config.json parsed to a non-null result.
        if (configData == null) {
            return bean;
        }
        bean.d.a = dir;
        return bean;
    }

    public static void h(String name) {
        a++;
        EditorUtils.logDebugBuilderInt(new StringBuilder().append("decoder(").append(name).append(") created, concurrent="), a);
    }

    public static void l(String name) {
        a--;
        EditorUtils.logDebugBuilderInt(new StringBuilder().append("decoder(").append(name).append(") released, concurrent="), a);
    }

    public static void r(String name) {
        c++;
        EditorUtils.logDebugBuilderInt(new StringBuilder().append("extractor(").append(name).append(") created, concurrent="), c);
    }

    public static void s(String name) {
        c--;
        EditorUtils.logDebugBuilderInt(new StringBuilder().append("extractor(").append(name).append(") released, concurrent="), c);
    }

    public static String m(byte[] bytes) {
        if (bytes == null || bytes.length == 0) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < bytes.length; i++) {
            // Masking with 255 turns the signed byte into 0..255, and one-digit results get a
            // leading 0. For example, {10, -1} becomes "0aff" in lower case.
            String hexString = Integer.toHexString(bytes[i] & 255);
            if (hexString.length() == 1) {
                builder.append('0');
            }
            builder.append(hexString);
        }
        return builder.toString();
    }

    /**
     * Text from the last '.' onward is dropped, which truncates instead of rounding: "12.7" gives
     * 12 and "-3.9" gives -3. "1.2.3" leaves "1.2", fails to parse and gives 0, as do null and any
     * other parse failure.
     */
    public static int z(Object obj) {
        int result = 0;
        if (obj != null) {
            try {
                String trim = obj.toString().trim();
                if (trim.contains(".")) {
                    trim = trim.substring(0, trim.lastIndexOf("."));
                }
                result = Integer.parseInt(trim);
            } catch (Exception ignored) {
            }
        }
        return result;
    }

    /**
     * Uses an absolute tolerance, so 1000000.0f and 1000000.1f, which differ by about 0.06, do not
     * count as equal.
     */
    public static boolean j(float first, float second) {
        return Math.abs(first - second) < 1e-06;
    }

    /**
     * Returns 0 for null or for text that Double.parseDouble rejects after trimming.
     */
    public static double y(String text) {
        if (text != null) {
            try {
                return Double.parseDouble(text.toString().trim());
            } catch (Exception ignored) {
            }
        }
        return 0;
    }

    /**
     * Same truncating parse as z, but over the long range. Values outside the int range that z
     * would reject to 0 are kept here.
     */
    public static long A(Object obj) {
        long result = 0;
        if (obj != null) {
            try {
                String trim = obj.toString().trim();
                if (trim.contains(".")) {
                    trim = trim.substring(0, trim.lastIndexOf("."));
                }
                result = Long.parseLong(trim);
            } catch (Exception ignored) {
            }
        }
        return result;
    }

    /**
     * A null number throws on toString, and the catch turns that into "".
     */
    public static String B(Number number) {
        String text = "";
        try {
            return number.toString();
        } catch (Exception ignored) {
            return text;
        }
    }

    /**
     * The key becomes part of the regular expression as written, and group 2 stops at the first
     * '}'. For "resultStatus={9000};memo={}" with key memo the result is "". A missing key, or any
     * failure, gives "?".
     */
    public static String c(String text, String key) {
        try {
            Matcher matcher = Pattern.compile("(^|;)" + key + "=\\{([^}]*?)\\}").matcher(text);
            if (matcher.find()) {
                return matcher.group(2);
            }
        } catch (Throwable th) {
            AppUtils.logStackTrace(th);
        }
        return "?";
    }

    /**
     * Renders primitive arrays element by element with ", " between them. Object arrays recurse
     * into each element, and other objects use their toString. visited holds arrays currently
     * being printed; arrays use identity equals and hashCode, so the map tracks instances.
     */
    public static void q(StringBuilder builder, Object obj, HashMap visited) {
        if (obj == null) {
            builder.append("null");
            return;
        }
        if (!obj.getClass().isArray()) {
            try {
                builder.append(obj.toString());
            } catch (Throwable th) {
                com.google.gson.internal.c_2.l("SLF4J: Failed toString() invocation on an object of type ["
                        + obj.getClass().getName() + "]", th);
                builder.append("[FAILED toString()]");
            }
        } else if (obj instanceof boolean[]) {
            boolean[] values = (boolean[]) obj;
            builder.append('[');
            int length = values.length;
            for (int i = 0; i < length; i++) {
                builder.append(values[i]);
                if (i != length - 1) {
                    builder.append(", ");
                }
            }
            builder.append(']');
        } else if (obj instanceof byte[]) {
            byte[] values = (byte[]) obj;
            builder.append('[');
            int length = values.length;
            for (int i = 0; i < length; i++) {
                builder.append(values[i]);
                if (i != length - 1) {
                    builder.append(", ");
                }
            }
            builder.append(']');
        } else if (obj instanceof char[]) {
            char[] values = (char[]) obj;
            builder.append('[');
            int length = values.length;
            for (int i = 0; i < length; i++) {
                builder.append(values[i]);
                if (i != length - 1) {
                    builder.append(", ");
                }
            }
            builder.append(']');
        } else if (obj instanceof short[]) {
            short[] values = (short[]) obj;
            builder.append('[');
            int length = values.length;
            for (int i = 0; i < length; i++) {
                builder.append(values[i]);
                if (i != length - 1) {
                    builder.append(", ");
                }
            }
            builder.append(']');
        } else if (obj instanceof int[]) {
            int[] values = (int[]) obj;
            builder.append('[');
            int length = values.length;
            for (int i = 0; i < length; i++) {
                builder.append(values[i]);
                if (i != length - 1) {
                    builder.append(", ");
                }
            }
            builder.append(']');
        } else if (obj instanceof long[]) {
            long[] values = (long[]) obj;
            builder.append('[');
            int length = values.length;
            for (int i = 0; i < length; i++) {
                builder.append(values[i]);
                if (i != length - 1) {
                    builder.append(", ");
                }
            }
            builder.append(']');
        } else if (obj instanceof float[]) {
            float[] values = (float[]) obj;
            builder.append('[');
            int length = values.length;
            for (int i = 0; i < length; i++) {
                builder.append(values[i]);
                if (i != length - 1) {
                    builder.append(", ");
                }
            }
            builder.append(']');
        } else if (obj instanceof double[]) {
            double[] values = (double[]) obj;
            builder.append('[');
            int length = values.length;
            for (int i = 0; i < length; i++) {
                builder.append(values[i]);
                if (i != length - 1) {
                    builder.append(", ");
                }
            }
            builder.append(']');
        } else {
            Object[] values = (Object[]) obj;
            builder.append('[');
            // arrays already being printed are tracked so self-references print "..."
            if (!visited.containsKey(values)) {
                visited.put(values, null);
                int length = values.length;
                for (int i = 0; i < length; i++) {
                    q(builder, values[i], visited);
                    if (i != length - 1) {
                        builder.append(", ");
                    }
                }
                // Removing the array after its elements are done means the same array appearing
                // twice side by side prints in full both times. Only an array nested inside itself
                // prints "...".
                visited.remove(values);
            } else {
                builder.append("...");
            }
            builder.append(']');
        }
    }

    public static boolean v(Bundle bundle) {
        if (bundle == null) {
            return false;
        }
        int errorCode = bundle.getInt("errcode", -1);
        Intent intent = (Intent) bundle.getParcelable("resolution");
        Reference reference = ActivityHolder.instance.activityRef;
        Activity activity = reference == null ? null : (Activity) reference.get();
        // The resolution Intent is started only when errcode is 2, the Intent is present and the
        // held Activity exists and is not destroyed.
        if (errorCode != 2 || intent == null || activity == null || activity.isDestroyed()) {
            return false;
        }
        try {
            activity.startActivity(intent);
            return true;
        } catch (Exception e) {
            Logger2.log(new StringBuilder("notifyDownloadModuleIfNeeded e: ").append(e).toString());
            return false;
        }
    }

    public static byte[] t(String hex) {
        if (TextUtils.isEmpty(hex)) {
            return new byte[0];
        }
        String upperCase;
        try {
            upperCase = hex.toUpperCase(Locale.ENGLISH);
        } catch (Throwable th) {
            th.getMessage();
            return new byte[0];
        }
        // An odd length drops the last character because the length is halved with rounding down.
        // "1aF" becomes "1AF", which yields one byte: 1 shifted left 4 is 16, XOR 10 gives 26.
        byte[] result = new byte[(upperCase.length() / 2)];
        try {
            byte[] bytes = upperCase.getBytes("UTF-8");
            for (int i = 0; i < result.length; i++) {
                int offset = i * 2;
                byte high = (byte) (Byte.decode("0x" + new String(new byte[]{bytes[offset]}, "UTF-8")).byteValue() << 4);
                result[i] = (byte) (high ^ Byte.decode("0x" + new String(new byte[]{bytes[offset + 1]}, "UTF-8")).byteValue());
            }
            return result;
        } catch (UnsupportedEncodingException | NumberFormatException e) {
            e.getMessage();
        }
        return new byte[0];
    }

    /**
     * Stores under key, in the MaterialsUpdateTime preferences, a formatted time when the data
     * expires. The expires value is in seconds and defaults to 1800 when absent of a number or
     * zero. "600" adds 600000 ms to now, and "abc" adds 1800000 ms. Without an expires entry the
     * key is written with null.
     */
    public static void i(String key, String json) {
        if (!m_2.z(json)) {
            Map map = JsonParser.fromJson(Map.class, json);
            if (map != null && !map.isEmpty()) {
                String expiryTime;
                if (map.containsKey("expires")) {
                    String expiresValue = String.valueOf(map.get("expires"));
                    int expiresSeconds = 0;
                    try {
                        expiresSeconds = Integer.parseInt(expiresValue);
                    } catch (Exception ignored) {
                    }
                    // defaults to 30 minutes when no expiry is given
                    long expiresMillis = (expiresSeconds == 0 ? 1800 : expiresSeconds) * 1000L;
                    long expiresAt = System.currentTimeMillis() + expiresMillis;
                    expiryTime = DateFormatHolder.getFormat(Locale.US).format(Long.valueOf(expiresAt));
                } else {
                    expiryTime = null;
                }
                if (map.containsKey("lastModify")) {
                    String.valueOf(map.get("lastModify"));
                }
                try {
                    SharedPreferences preferences = PreferenceHelper.getPreferences("MaterialsUpdateTime");
                    if (preferences != null) {
                        SharedPreferences.Editor edit = preferences.edit();
                        edit.putString(key, expiryTime);
                        edit.apply();
                    }
                } catch (Exception e) {
                    LogUtil.logError("put failed.", e);
                }
            }
        }
    }

    public static double o(double first, double second) {
        // Returns second when first is NaN, first when second is NaN or both are equal, and NaN
        // otherwise.
        if (Double.isNaN(first)) {
            return second;
        }
        if (Double.isNaN(second) || first == second) {
            return first;
        }
        return Double.NaN;
    }

    /**
     * The prefilled map carries the canceled status and an empty result. It is returned only when
     * f throws, for example on a null string or on an item without "={".
     */
    public static HashMap e(SdkContext context, String result) {
        ResultStatus status = ResultStatus.fromStatus(ResultStatus.CANCELED.getStatus());
        HashMap hashMap = new HashMap();
        hashMap.put("resultStatus", Integer.toString(status.getStatus()));
        hashMap.put("memo", status.getMemo());
        hashMap.put("result", "");
        try {
            return f(result);
        } catch (Throwable th) {
            EventLogger.recordException(context, "biz", "FormatResultEx", th);
            return hashMap;
        }
    }

    /**
     * Each ';'-separated item must look like key={value}, so values cannot contain ';'. The value
     * runs from just after "key={" to the item's last '}'. "resultStatus={9000};memo={ok}" gives
     * {resultStatus=9000, memo=ok}.
     */
    public static HashMap f(String result) {
        String[] split = result.split(";");
        HashMap hashMap = new HashMap();
        for (String item : split) {
            String key = item.substring(0, item.indexOf("={"));
            String prefix = key + "={";
            int start = item.indexOf(prefix);
            hashMap.put(key, item.substring(prefix.length() + start, item.lastIndexOf("}")));
        }
        return hashMap;
    }

    /**
     * Levels 1 and 2 come from AppUtils.divideFloat, and levels 3 to 9 map to fixed values from
     * 500 to 20000. Every other level, including 0 and negatives, gives 100.
     */
    public static double a(int level) {
        if (level == 1) {
            return AppUtils.divideFloat(1000.0f, 5.0f);
        }
        if (level == 2) {
            return AppUtils.divideFloat(1000.0f, 4.0f);
        }
        if (level == 3) {
            return 500.0d;
        }
        if (level == 4) {
            return 1000.0d;
        }
        if (level == 5) {
            return 2000.0d;
        }
        if (level == 6) {
            return 3000.0d;
        }
        if (level == 7) {
            return 5000.0d;
        }
        if (level == 8) {
            return 10000.0d;
        }
        return level == 9 ? 20000.0d : 100.0d;
    }

    public static String x(String key, String defaultValue) {
        String value;
        try {
            Class<?> cls = Class.forName("android.os.SystemProperties");
            // get is a static method, so invoke ignores the cls receiver.
            value = (String) cls.getMethod("get", String.class, String.class).invoke(cls, key, defaultValue);
        } catch (Exception e) {
            e.toString();
            value = null;
        }
        // On any reflection failure, or a null result, the caller gets "" and not defaultValue.
        return value == null ? "" : value;
    }
}
