/*
 * Groups unrelated static helpers. getDeviceHelper probes build manufacturer, brand, display,
 * property lookups and an installed package to pick a vendor DeviceHelper, falls back to generic
 * helpers, and caches the result in the shared cachedHelper field. The file helpers read text,
 * list or delete directory trees, and compute SHA-256 hex digests for one file or for a whole
 * tree, with getFilesSha256 built on listFilesRecursively, getFileSha256 and toHexString. The rest
 * are small helpers for a model path, a model level, an HTTP method check, resource ids and float
 * resolution.
 */
package app.util2;

import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.airbnb.lottie.parser.FloatParser;
import com.airbnb.lottie.parser.moshi.JsonReader;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.util3.AppUtils;
import analytics.AppContextHolder;
import deviceid.DeviceHelper;
import fenrenex.FenreNexClient;
import fenrenex.FenreNexService;
import logging.Logger2;
import aimodel.ModelTask;
import vendors.AsusDeviceHelper;
import vendors.CoolpadDeviceHelper;
import vendors.DefaultDeviceHelperA;
import vendors.DefaultDeviceHelperB;
import vendors.FreemeDeviceHelper;
import vendors.HuaweiDeviceHelper;
import vendors.MeizuDeviceHelper;
import vendors.MotorolaDeviceHelper;
import vendors.NubiaDeviceHelper;
import vendors.OnePlusDeviceHelper;
import vendors.PrizeDeviceHelper;
import vendors.SamsungDeviceHelper;
import vendors.VivoDeviceHelper;
import vendors.XiaomiDeviceHelper;

public final class FileAndDeviceUtils {

    /**
     * Written only by getDeviceHelper. After the first call it always holds a non-null helper,
     * which later calls return whatever context they pass.
     */
    public static DeviceHelper cachedHelper = null;

    public static DeviceHelper getDeviceHelper(Context context) {
        // The context is swapped for the application context before the cache check, and a null
        // context is passed on to the helpers unchanged.
        if (context != null && !(context instanceof Application)) {
            context = context.getApplicationContext();
        }
        if (cachedHelper != null) {
            return cachedHelper;
        }
        String manufacturer = Build.MANUFACTURER;
        boolean coolpadInstalled = false;
        DeviceHelper deviceHelper;
        // The checks run in a fixed order and the first match wins. A device matching several
        // groups gets the earliest helper, so moving a branch changes which helper such devices
        // receive.
        boolean uu = manufacturer.equalsIgnoreCase("LENOVO") || Build.BRAND.equalsIgnoreCase("LENOVO") || Build.BRAND.equalsIgnoreCase("ZUK");
        if (!uu) {
            if (manufacturer.equalsIgnoreCase("MOTOLORA") || Build.BRAND.equalsIgnoreCase("MOTOLORA")) {
                uu = true;
            }
        }
        if (uu) {
            deviceHelper = new MotorolaDeviceHelper(context);
        } else if (manufacturer.equalsIgnoreCase("MEIZU") || Build.BRAND.equalsIgnoreCase("MEIZU") ||
                Build.DISPLAY.toUpperCase().contains("FLYME")) {
            deviceHelper = new MeizuDeviceHelper(context);
        } else {
            boolean uu_ip = manufacturer.equalsIgnoreCase("NUBIA") || Build.BRAND.equalsIgnoreCase("NUBIA");
            if (uu_ip) {
                deviceHelper = new NubiaDeviceHelper(context);
            } else {
                boolean uu_xiaomi = manufacturer.equalsIgnoreCase("XIAOMI") || Build.BRAND.equalsIgnoreCase("XIAOMI") || Build.BRAND.equalsIgnoreCase("REDMI");
                // A non-empty value returned by f_2.x for this key also counts as a match, even
                // when manufacturer and brand do not match.
                if (uu_xiaomi || !TextUtils.isEmpty(com.google.common.math.f_2.x("ro.miui.ui.version.name", ""))) {
                    uu_xiaomi = true;
                }
                if (!uu_xiaomi) {
                    if (manufacturer.equalsIgnoreCase("BLACKSHARK") || Build.BRAND.equalsIgnoreCase("BLACKSHARK")) {
                        uu_xiaomi = true;
                    }
                }
                if (uu_xiaomi) {
                    deviceHelper = new XiaomiDeviceHelper(context);
                } else {
                    boolean uu_samsung = manufacturer.equalsIgnoreCase("SAMSUNG") || Build.BRAND.equalsIgnoreCase("SAMSUNG");
                    if (uu_samsung) {
                        deviceHelper = new SamsungDeviceHelper(context);
                    } else {
                        boolean uu_vivo = manufacturer.equalsIgnoreCase("VIVO") || Build.BRAND.equalsIgnoreCase("VIVO") || !TextUtils.isEmpty(com.google.common.math.f_2.x("ro.vivo.os.version", ""));
                        if (uu_vivo) {
                            deviceHelper = new VivoDeviceHelper(context);
                        } else {
                            boolean uu_asus = manufacturer.equalsIgnoreCase("ASUS") || Build.BRAND.equalsIgnoreCase("ASUS");
                            if (uu_asus) {
                                deviceHelper = new AsusDeviceHelper(context);
                            } else {
                                boolean uu_huawei = manufacturer.equalsIgnoreCase("HUAWEI") || Build.BRAND.equalsIgnoreCase("HUAWEI") || Build.BRAND.equalsIgnoreCase("HONOR");
                                if (uu_huawei || !TextUtils.isEmpty(com.google.common.math.f_2.x("ro.build.version.emui", ""))) {
                                    uu_huawei = true;
                                }
                                if (uu_huawei) {
                                    deviceHelper = new HuaweiDeviceHelper(context);
                                } else {
                                    boolean uu_oppo = manufacturer.equalsIgnoreCase("OPPO") || Build.BRAND.equalsIgnoreCase("OPPO") || Build.BRAND.equalsIgnoreCase("REALME") || !TextUtils.isEmpty(com.google.common.math.f_2.x("ro.build.version.opporom", ""));
                                    if (!uu_oppo) {
                                        if (manufacturer.equalsIgnoreCase("ONEPLUS") || Build.BRAND.equalsIgnoreCase("ONEPLUS")) {
                                            uu_oppo = true;
                                        }
                                    }
                                    if (uu_oppo) {
                                        deviceHelper = new OnePlusDeviceHelper(context);
                                    } else {
                                        try {
                                            // getPackageInfo throws when the package is absent.
                                            // Any exception leaves coolpadInstalled false and
                                            // moves on to the property checks.
                                            context.getPackageManager().getPackageInfo("com.coolpad.deviceidsupport", 0);
                                            coolpadInstalled = true;
                                        } catch (Exception e) {
                                        }
                                        if (coolpadInstalled) {
                                            deviceHelper = new CoolpadDeviceHelper(context);
                                        } else {
                                            boolean uu_prize = com.google.common.math.f_2.x("ro.odm.manufacturer", "").equalsIgnoreCase("PRIZE");
                                            if (uu_prize) {
                                                deviceHelper = new PrizeDeviceHelper(context);
                                            } else if (!TextUtils.isEmpty(com.google.common.math.f_2.x("ro.build.freeme.label", ""))) {
                                                deviceHelper = new FreemeDeviceHelper(context);
                                            } else {
                                                // No vendor matched, so the null result leads to the
                                                // generic fallback chain below.
                                                deviceHelper = null;
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // The vendor helper, or null, is cached first and is replaced below when it is null or
        // reports itself unsupported.
        cachedHelper = deviceHelper;
        if (deviceHelper != null && deviceHelper.isSupported()) {
            cachedHelper.getClass();
            return cachedHelper;
        }
        // No usable vendor helper: try the generic helpers in turn
        DeviceHelper fallback = new DefaultDeviceHelperA(context);
        if (!fallback.isSupported()) {
            fallback = new DefaultDeviceHelperB(context);
            if (!fallback.isSupported()) {
                fallback = new AppUtils();
            }
        }
        cachedHelper = fallback;
        return fallback;
    }

    public static final FileAndDeviceUtils INSTANCE = new FileAndDeviceUtils();

    public static final byte[] START_CODE = {0, 0, 0, 1};

    /**
     * split on "-" gives at least one element for any name with a character other than "-". For
     * example, "m-1" gives "audioeditorkit/m-1", while "--" splits to zero elements and gives just
     * "audioeditorkit".
     */
    public static String getBraveVelPath(ModelTask task) {
        String name = task.getModelName();
        if (name.split("-").length > 0) {
            return "audioeditorkit" + File.separator + name;
        }
        return "audioeditorkit";
    }

    /**
     * The service is initialized while holding the client singleton's lock, and then the level is
     * read. Any RuntimeException is logged and leaves the result at -1.
     */
    public static int getFenreNexLevel() {
        int modelLevel = -1;
        try {
            FenreNexClient manager = FenreNexClient.Holder.INSTANCE;
            Context context = AppContextHolder.getInstance().context;
            synchronized (manager) {
                FenreNexService.Holder.INSTANCE.init(context);
            }
            modelLevel = FenreNexClient.getModelLevel();
            Logger2.debug("get model level==" + modelLevel);
        } catch (RuntimeException e) {
            Logger2.error("getRemoteOnDeviceFenreNex exception:" + e.getMessage());
        }
        return modelLevel;
    }

    /**
     * Returns null only when the file does not exist. Lines are decoded as UTF-8 and joined with
     * no separator, so "a\nb" gives "ab". An IOException returns whatever was read up to that
     * point, possibly "".
     */
    public static String readFileText(String dirPath, String fileName) {
        StringBuilder stringBuilder = new StringBuilder();
        BufferedReader reader = null;
        try {
            File file = new File(dirPath, fileName);
            if (!file.exists()) {
                return null;
            }
            reader = new BufferedReader(new InputStreamReader(new FileInputStream(file), "UTF-8"));
            while (true) {
                String line = reader.readLine();
                if (line == null) {
                    break;
                }
                stringBuilder.append(line);
            }
        } catch (IOException e) {
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (Throwable e) {
                }
            }
        }
        return stringBuilder.toString();
    }

    /**
     * 递归删除文件树
     */
    public static boolean deleteRecursively(File current) {
        // A path that does not exist counts as already deleted.
        if (!current.exists()) {
            return true;
        }
        if (!current.isDirectory()) {
            return current.delete();
        }
        // Children are deleted depth-first, and the first failure returns false at once, leaving
        // the remaining entries and the directory itself in place. A null listing is treated as
        // having no children before the directory delete is tried.
        String[] children = current.list();
        if (children != null) {
            for (String child : children) {
                if (!deleteRecursively(new File(current, child))) {
                    return false;
                }
            }
        }
        return current.delete();
    }

    /**
     * Returns null for anything that is not a regular file and for any read or digest failure.
     * Otherwise the file is streamed in 1024-byte chunks and the result is 64 lowercase hex
     * characters.
     */
    public static String getFileSha256(File file) {
        if (!file.isFile()) {
            return null;
        }
        int bufferSize = 1024;
        byte[] buffer = new byte[bufferSize];
        FileInputStream fis = null;
        try {
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            fis = new FileInputStream(file);
            int n;
            while ((n = fis.read(buffer, 0, bufferSize)) != -1) {
                digest.update(buffer, 0, n);
            }
            return toHexString(digest.digest());
        } catch (NoSuchAlgorithmException | IOException e) {
            Logger2.error("getFileSha256 failed: " + e.getMessage());
        } finally {
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException e) {
                    com.google.gson.internal.b_2.g(e, com.google.gson.internal.b_2.d("getFileSha256 failed "));
                }
            }
        }
        return null;
    }

    public static String toHexString(byte[] hash) {
        StringBuilder sb = new StringBuilder(hash.length * 2);
        for (int i = 0; i < hash.length; i++) {
            // Masking with 0xFF maps signed bytes to 0..255, so -1 becomes "ff". Values below 16
            // get a leading zero, so 10 becomes "0a", and the output is always twice the input
            // length.
            String hex = Integer.toHexString(hash[i] & 0xFF);
            if (hex.length() == 1) {
                sb.append('0');
            }
            sb.append(hex);
        }
        return sb.toString();
    }

    public static boolean isMutatingMethod(String method) {
        // The comparison is exact and case-sensitive, so "get" or "Post" both return true, and
        // only "GET" and "HEAD" return false.
        return !method.equals("GET") && !method.equals("HEAD");
    }

    public static String getFilesSha256(File dir) {
        StringBuilder stringBuilder = new StringBuilder();
        // Directory entries are in the list too. getFileSha256 returns null for them, and
        // StringBuilder appends that as the text "null", so directories affect the result. The
        // order follows listFiles and is not sorted.
        List<File> files = listFilesRecursively(dir);
        for (File file : files) {
            if (file != null && !TextUtils.isEmpty(file.getPath())) {
                // The substring test runs on the whole path, so a directory name containing "oat"
                // or "prof" excludes every file under it as well.
                if (!file.getPath().contains("oat") && !file.getPath().contains("prof")) {
                    String hash = getFileSha256(file);
                    stringBuilder.append(hash);
                }
            }
        }

        String stringResult = stringBuilder.toString();

        String fileHash = null;
        // The concatenated per-file hashes are hashed once more into a single 64-character hex
        // string. An empty tree appends nothing and returns null.
        if (stringResult != null && !stringResult.isEmpty()) {
            try {
                MessageDigest messageDigest = MessageDigest.getInstance("SHA-256");
                byte[] digest = messageDigest.digest(stringResult.getBytes(StandardCharsets.UTF_8));
                fileHash = toHexString(digest);
            } catch (NoSuchAlgorithmException e) {
                Logger2.error("getSha256ByString failed: " + e.getMessage());
            }
        }
        if (fileHash != null && !fileHash.isEmpty()) {
            return fileHash;
        }
        return null;
    }

    /**
     * Each entry is added before its own descendants (pre-order). When listFiles returns null, as
     * for a plain file, an immutable empty list is returned instead of a new ArrayList.
     */
    public static List<File> listFilesRecursively(File file) {
        List<File> fileList = new ArrayList<>();
        File[] files = file.listFiles();
        if (files == null) {
            return Collections.emptyList();
        }
        for (File f : files) {
            fileList.add(f);
            if (f.isDirectory()) {
                fileList.addAll(listFilesRecursively(f));
            }
        }
        return fileList;
    }

    /**
     * The lookup uses the drawable type in the app's own package. Any exception yields 0, the same
     * value getIdentifier returns when nothing matches.
     */
    public static int getDrawableResId(Context context) {
        try {
            return context.getResources().getIdentifier(null, "drawable", context.getPackageName());
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * Same lookup as getDrawableResId but under the string type, with 0 again for exceptions.
     */
    public static int getStringResId(Context context) {
        try {
            return context.getResources().getIdentifier(null, "string", context.getPackageName());
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * Delegates to the FloatParser singleton and passes the scale through unchanged.
     */
    public Object parse(JsonReader reader, float scale) throws java.io.IOException {
        return FloatParser.INSTANCE.parse(reader, scale);
    }

    /**
     * -3.4028235E38F equals -Float.MAX_VALUE. An input equal to it is returned unchanged, and an
     * unknown index also returns it. Index 0 scales by t, index 1 by p, and index 2 returns the
     * value as is; for example, index 0 with animation 0.5 and t = 200 gives 100.0.
     */
    public static float resolveValue(int index, float animation, int p, int t) {
        if (animation == -3.4028235E38F) {
            return -3.4028235E38F;
        }
        switch (index) {
            case 0:
                return animation * ((float) t);
            case 1:
                return animation * ((float) p);
            case 2:
                return animation;
            default:
                return -3.4028235E38F;
        }
    }
}
