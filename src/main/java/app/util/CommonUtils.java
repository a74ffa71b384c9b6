package app.util;

import android.content.Context;
import android.net.Uri;
import android.os.Trace;
import android.text.TextUtils;

import com.welsalia.common.StringUtils2;

import app.util2.VersionUtils;

import config.AppConfig;

import cache.ConfigManager;

import app.util6.LogUtils;

import log.LogUtil;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.InvocationTargetException;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Locale;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

/**
 * 通用工具类和方法。 CommonUtils Java类
 * 
 */

public final class CommonUtils {

	public static Context appContext;

	/**
	 * 创建StringBuilder对象。
	 */
	public static StringBuilder toStringBuilder(String sources) {
		return new StringBuilder(sources);
	}

	/**
	 * 创建StringBuilder对象。
	 */
	public static StringBuilder wrapBuilder(String sources) {
		return new StringBuilder(sources);
	}

	/**
	 * 创建StringBuilder对象。
	 */
	public static StringBuilder newBuilder(String sources) {
		return new StringBuilder(sources);
	}

	/**
	 * 获取配置实例，首次调用时创建
	 */
	public static AppConfig getCacheManager(Context context, String path) {
		// A null context returns null and creates nothing.
		AppConfig appConfig = null;
		if (context != null) {
			// Only ConfigManager creation is under the lock; the path from the first call that
			// creates it wins, and later paths are ignored.
			if (AppConfig.instance == null) {
				ConfigManager manager;
				synchronized (ConfigManager.class) {
					if (ConfigManager.instance == null) {
						ConfigManager.instance = new ConfigManager(context, path);
					}
					manager = ConfigManager.instance;
				}
				AppConfig.configManager = manager;
				AppConfig.instance = new AppConfig();
			}
			appConfig = AppConfig.instance;
		}
		return appConfig;
	}

	public static void beginTrace(String section) {
		// Trace exists from API 18; below that both calls do nothing, so begin and end stay
		// paired.
		if (VersionUtils.sdkInt >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR2) {
			Trace.beginSection(section);
		}
	}

	public static void endTrace() {
		if (VersionUtils.sdkInt >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR2) {
			Trace.endSection();
		}
	}

	/**
	 * Returns "64" or "32". Checks run in order: the 64-bit ABI system property, then the first
	 * cpuinfo line, then the ELF class byte of libc; "32" only when all of them fail.
	 */
	public static String getAbiBits() {
		String tmp;
		try {
			// 通过反射读取系统属性 ro.product.cpu.abilist64
			Class<?> systemProperties = Class.forName("android.os.SystemProperties");
			tmp = (String) systemProperties
				.getMethod("get", String.class, String.class)
				.invoke(systemProperties, "ro.product.cpu.abilist64", "");
		} catch (ClassNotFoundException | NoSuchMethodException | IllegalAccessException
				| InvocationTargetException e) {
			e.getMessage();
			tmp = null;
		}

		// A non-empty 64-bit ABI list settles the result without touching any file.
		if (tmp != null && tmp.length() > 0) {
			return "64";
		}

		// 读取cpuinfo首行判断
		boolean is64 = false;
		File mFile = new File("/proc/cpuinfo");
		if (mFile.exists()) {
			try {
				boolean found;
				try (BufferedReader reader = new BufferedReader(
					new InputStreamReader(new FileInputStream(mFile), StandardCharsets.UTF_8),
					512)) {
					String line = reader.readLine();
					// Only the first cpuinfo line is checked, case-insensitively, so "AArch64
					// Processor" matches.
					found = line != null && line.length() > 0 && line
						.toLowerCase(Locale.US).contains("arch64");
				}
				is64 = found;
			} catch (IOException e) {
				LogUtils.logInfo(e.getMessage());
			}
		}
		if (is64) {
			return "64";
		}

		// libc.so 的 ELF 头 e_ident[EI_CLASS] 为 2 表示64位
		File libc = new File("/system/lib/libc.so");
		// readFileHeader always returns 16 bytes, so index 4 always exists; an unreadable file
		// gives zeros, which fails the class-2 check.
		if (libc.exists() && readFileHeader(libc)[4] == 2) {
			return "64";
		}
		File libc64 = new File("/system/lib64/libc.so");
		if (libc64.exists() && readFileHeader(libc64)[4] == 2) {
			return "64";
		}
		return "32";
	}

	/**
	 * ELF header:<br>
	 *     e_ident[16]:<br>
	 *     Magic: 0x7f followed by ".ELF"(0x45 0x4c 0x46)<br>
	 *     Class(e_ident[EI_CLASS]), 32 bit(value 01), 64 bit(value 02), invalid(value 00)<br>
	 *     Data: 0x01: little endian, 0x02: big endian<br>
	 *     
	 * The data of elf header file:<br>
	 *     e_ident[16] 16 bytes<br>
	 *     e_type: 2 bytes<br>
	 *     e_machine: 2 bytes<br>
	 *     
	 * e_ident[16] store the data as the hex format.<br>
	 *     For 32bit, the the file header should be:<br>
	 *         7F 45 4C 46 01 01 01 00 00 00 00 00 00 00 00 00 <br>
	 *     For 64bit, the the file header should be:<br>
	 *         7F 45 4C 46 02 01 01 00 00 00 00 00 00 00 00 00 <br>
	 *         
	 *     First byte 0x7f, printed as the hex format. 0x45=E; 0x4c=L; 0x46=F
	 *     
	 * @param header The file to read
	 * @return The file header 16 bytes data
	 */
	public static byte[] readFileHeader(File header) {
		if (header.exists()) {
			try (FileInputStream istr = new FileInputStream(header)) {
				byte[] e_ident = new byte[16];
				int ret = istr.read(e_ident, 0, e_ident.length);
				if (ret == e_ident.length) {
					return e_ident;
				} else {
					LogUtils.logInfo(
						"Error: e_indent lenght should be 16, but actual is " + ret);
				}
			} catch (IOException e) {
				LogUtils.logInfo(e.getMessage());
			}
		}
		// A missing file, a short read or an IO error all give 16 zero bytes, which callers see as
		// class 0 (invalid) rather than an exception.
		return new byte[16];
	}

	public static void init(Context context) {
		// Only the first non-null context is kept, as its application context, so an Activity is
		// not held.
		if (context != null && appContext == null) {
			appContext = context.getApplicationContext();
		}
	}

	/**
	 * 加密保存umid
	 * @param context
	 * @param umid umid
	 */
	public static synchronized void saveUmid(Context context, String umid) {
		// The value is stored under "umidtk" in "xxxwww_v2"; a null context or any failure leaves
		// the stored value unchanged.
		if (!StringUtils2.isEmpty("xxxwww_v2") && !StringUtils2.isEmpty("umidtk") && context != null) {
			try {
				String encryActiveCode = com.google.gson.internal.c_2.b(com.google.gson.internal.c_2.a(), umid);
				HashMap<String, String> map = new HashMap<String, String>();
				map.put("umidtk", encryActiveCode);
				Ranking.saveAll(context, "xxxwww_v2", map);
			} catch (Throwable e) {
				// silent
			}
		}
	}

	/**
	 * Appends to the caller's builder, so that builder is changed after the call.
	 */
	public static void logIoError(IOException e, StringBuilder builder) {
		builder.append(e.getMessage());
		LogUtil.logInfo(builder.toString());
	}

	/**
	 * gzip压缩
	 * 
	 * @param data 压缩的数据
	 * @return byte[] 被压缩的数据
	 * @throws IOException
	 */
	public static byte[] gzipCompress(byte[] data) throws IOException {

		byte[] b = null;

		ByteArrayInputStream bis = null;
		ByteArrayOutputStream bos = null;
		GZIPOutputStream gzip = null;

		try {

			// Null data throws; empty data still yields a complete gzip stream with header and
			// trailer.
			bis = new ByteArrayInputStream(data);
			bos = new ByteArrayOutputStream();
			gzip = new GZIPOutputStream(bos);

			byte[] buf = new byte[4096];
			int len = 0;
			while ((len = bis.read(buf)) != -1) {
				gzip.write(buf, 0, len);
			}

			// finish() writes the gzip trailer, so the bytes must be taken from bos only after it,
			// or the output would be cut short.
			gzip.flush();
			gzip.finish();
			b = bos.toByteArray();

		} finally {
			if (bis != null) {
				try {
					bis.close();
				} catch (Exception e) {
					//ignore
				}
			}

			if (bos != null) {
				try {
					bos.close();
				} catch (Exception e) {
					//ignore
				}
			}

			if (gzip != null) {
				try {
					gzip.close();
				} catch (Exception e) {
					//ignore
				}
			}
		}

		return b;
	}

	/**
	 * @Title: gzipDecompress
	 * @Description: gzip解压缩
	 * @param data
	 *            被压缩的数据
	 * @return byte[] 解压后的数据
	 * @throws IOException
	 */
	public static byte[] gzipDecompress(byte[] data) throws IOException {

		byte[] result = null;

		ByteArrayInputStream bis = null;
		GZIPInputStream gzip = null;
		ByteArrayOutputStream bos = null;

		try {

			bis = new ByteArrayInputStream(data);
			// The constructor reads the gzip header, so input that is not gzip throws IOException
			// here and null is never returned.
			gzip = new GZIPInputStream(bis);

			byte[] buf = new byte[4096];
			int num = -1;
			bos = new ByteArrayOutputStream();

			while ((num = gzip.read(buf, 0, buf.length)) != -1) {
				bos.write(buf, 0, num);
			}

			bos.flush();
			result = bos.toByteArray();

		} finally {
			if (bos != null) {
				try {
					bos.close();
				} catch (Exception e) {
					//ignore
				}
			}

			if (gzip != null) {
				try {
					gzip.close();
				} catch (Exception e) {
					//ignore
				}
			}

			if (bis != null) {
				try {
					bis.close();
				} catch (Exception e) {
					//ignore
				}
			}
		}

		return result;
	}

	/**
	 * 仅针对引用类型对象的equals操作。
	 * 
	 * equalsNullSafe: 'null' safe.
	 * 
	 * @param obj1
	 *            The obj to be equals.
	 * @param obj2
	 *            The obj to be equals.
	 * @return Return true if obj1 == obj2 or obj1 is not null and obj1.equals(obj2).
	 */
	public static boolean equalsNullSafe(final Object obj1, final Object obj2) {
		// Two nulls are equal; null against non-null is false.
		return (obj1 == obj2) || (obj1 != null && obj1.equals(obj2));
	}

	public static int getMediaType(String mimeTypeString) {
		// 1 for empty or other types, 2 for video, 3 for audio, by prefix only.
		int type = 1;

		if (TextUtils.isEmpty(mimeTypeString)) {
			return type;
		}

		if (mimeTypeString.startsWith("video")) {
			type = 2;
		} else if (mimeTypeString.startsWith("audio")) {
			type = 3;
		}

		return type;
	}

	/**
	 * 判断给定的文件路径是否为Content的URI。
	 * <br>
	 * 1. content://com.android.contacts/contacts/lookup/.../12 <br>
	 * 2. content://media/external/images/media/143453 <br>
	 *  
	 * @param filePath
	 *            The path of the file be judged.
	 * @return Return true if the filePath is valid content URI.
	 */
	public static boolean isContentUri(String filePath) {
		if (TextUtils.isEmpty(filePath)) {
			return false;
		}

		return filePath.startsWith("content://");
	}

	/**
	 * 判断媒体类型是否为音频
	 * @param mimeType 文件对应媒体格式类型
	 */
	public static boolean isAudioMime(String mimeType) {
		return (mimeType != null && mimeType.startsWith("audio"));
	}

	public static boolean isBmpMime(String mimeType) {
		if (TextUtils.isEmpty(mimeType)) {
			return false;
		}

		return mimeType.startsWith("image/bmp")
			|| mimeType.startsWith("image/x-ms-bmp")
			|| mimeType.startsWith("image/vnd.wap.wbmp");
	}

	public static boolean isGifMime(String mimeType) {
		// Only these two exact spellings match; "image/Gif" is false.
		return (mimeType != null && (mimeType.equals("image/gif") || mimeType
			.equals("image/GIF")));
	}

	/**
	 * 判断给定的文件路径是否为HTTP上网的URL。
	 * http(s)://.*
	 *  
	 * @param path
	 *            The path of the file be judged.
	 * @return Return true if the path is http(s).
	 */
	public static boolean isHttpUrl(String path) {
		if (TextUtils.isEmpty(path)) {
			return false;
		}

		return path.startsWith("http") || path.startsWith("https");
	}

	public static boolean isImageMime(String mimeType) {
		return (mimeType != null && mimeType.startsWith("image"));
	}

	/**
	 * 判断媒体类型是否为视频
	 * 
	 * @param mimeType 文件对应媒体格式类型
	 * @return 返回是否是视频类型,默认情况为false
	 */
	public static boolean isVideoMime(String mimeType) {
		return (mimeType != null && mimeType.startsWith("video"));
	}

	/**
	* 判断本地Uri是否来自于MediaStore
	* @param uri content://media/external...
	* @return 是否MediaUri
	*/
	public static boolean isMediaUri(Uri uri) {
		// Scheme and authority must match exactly, case included.
		return (uri != null && "content".equals(uri.getScheme()) && "media"
			.equals(uri.getAuthority()));
	}

	/**
	 * Non-primitive classes come back unchanged; void maps to Void.
	 */
	public static Class toWrapperClass(Class clz) {
		if (clz == int.class) {
			clz = Integer.class;
		} else if (clz == float.class) {
			clz = Float.class;
		} else if (clz == byte.class) {
			clz = Byte.class;
		} else if (clz == double.class) {
			clz = Double.class;
		} else if (clz == long.class) {
			clz = Long.class;
		} else if (clz == char.class) {
			clz = Character.class;
		} else if (clz == boolean.class) {
			clz = Boolean.class;
		} else if (clz == short.class) {
			clz = Short.class;
		} else if (clz == void.class) {
			clz = Void.class;
		}
		return clz;
	}
}
