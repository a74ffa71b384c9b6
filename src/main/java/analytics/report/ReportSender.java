/*
 * Records GRS lookup results into caches and persistent storage, and separately builds and
 * dispatches an analytics report. Instances come in two shapes. The first constructor fills the
 * fields with two concurrent maps, two Ranking stores and a SenderHolder, which is what
 * updateCache expects. The second fills them with strings and an event list, which sendReport
 * casts back to those types, so calling a method on the other shape throws ClassCastException.
 * sendReport resolves a report URL, backs up the events, makes sure an RSA-wrapped session key
 * exists, and builds header, identifier and property JSON. It then compresses and encrypts the
 * event body and hands the bytes to a CodecTask, or queues a PlainTask when no session key exists.
 */
package analytics.report;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.BaseBundle;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Pair;

import com.google.common.math.f_2;
import com.google.common.primitives.ModelStrategy;
import com.google.common.util.concurrent.ChannelHelper;
import com.huawei.hms.framework.common.Logger;
import com.huawei.hms.framework.network.grs.GrsBaseInfo;
import com.huawei.hms.hatool.z0;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.X509EncodedKeySpec;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import grs.GrsResult;
import grs.SenderHolder;

import batch.ReportBatch;

import encoding.Base64Utils;

import app.audio2.AudioVolumeScaler;
import app.util.Ranking;
import app.util3.AppUtils;
import cipher.CipherUtils;
import hashing.FontUtils;
import random.RandomUtils;
import keystore.KeyStoreUtils;
import model.ModelTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.analytics.core.AppState;
import app.analytics.core.ChannelConfig;
import app.analytics.core.ChannelSelector;
import app.analytics.core.CodecTask;
import app.analytics.core.ConfigBundle;
import app.analytics.core.ConfigEntry;
import app.analytics.core.CryptoUtils;
import app.analytics.core.DefaultConfig;
import app.analytics.core.DeviceIdentifier;
import app.analytics.core.FlagConfig;
import app.analytics.core.GlobalState;
import app.analytics.core.IdEntry;
import app.analytics.core.LengthValidator;
import app.analytics.core.LocalConfig;
import app.analytics.core.PlainTask;
import app.analytics.core.PreferenceUtils;
import app.analytics.core.PriorityTask;
import app.analytics.core.PublicKeyTask;
import app.analytics.core.RemoteConfig;
import app.analytics.core.RsaEncryptor;
import app.analytics.core.SessionKeyStore;
import app.analytics.core.StorageUtils;
import app.analytics.core.TaskExecutor;

public final class ReportSender {

    /**
     * Holds the GRS value cache (key to encoded value) in the first shape, or the channel id
     * string in the second.
     */
    public final Serializable cache;
    /**
     * Maps a GRS key to its last update time parsed as a long, or holds the service tag such as
     * oper, maint, diffprivacy or preins.
     */
    public final Serializable lastUpdateTimes;
    /**
     * The Ranking used for persistent key/value writes, or the app version string reported as
     * _app_ver.
     */
    public final Object storage;
    /**
     * The second Ranking, or the ArrayList of ConfigEntry events that sendReport backs up and
     * sends.
     */
    public final Object events;
    /**
     * The SenderHolder, or the request id string used in the backup key and sent as requestid in
     * the header.
     */
    public final Object requestTag;

    /**
     * Registers this instance on the holder so the holder can reach it. The maps are
     * ConcurrentHashMaps with initial capacity 16, so concurrent reads and writes need no external
     * locking.
     */
    public ReportSender(Ranking ranking, Ranking otherRanking, SenderHolder senderHolder) {
        this.cache = new ConcurrentHashMap(16);
        this.lastUpdateTimes = new ConcurrentHashMap(16);
        this.events = otherRanking;
        this.storage = ranking;
        this.requestTag = senderHolder;
        senderHolder.sender = this;
    }

    /**
     * Status 2 means the server update failed, and nothing is written. An empty batch item set
     * selects the normal path, keyed by the GRS parameter key. A non-empty set treats the result
     * as a geo-IP country code. Long.parseLong on the result time throws NumberFormatException
     * when the time is not numeric.
     */
    public final void updateCache(GrsBaseInfo grsBaseInfo, GrsResult grsResult, Context context, ReportBatch reportBatch) {
        if (grsResult.status == 2) {
            Logger.w("a", "update cache from server failed");
            return;
        }
        if (((Set) reportBatch.items).size() == 0) {
            String grsParasKey = grsBaseInfo.getGrsParasKey(true, true, context);
            // For a local result, the value comes from what storage already holds for the key (an
            // empty string if none), not from the result. Only the in-memory cache, the ETag and
            // the time are refreshed.
            if (grsResult.isLocal()) {
                Map map = (Map) this.cache;
                String value = ((Ranking) this.storage).getValue(grsParasKey, "");
                map.put(grsParasKey, Base64Utils.encode(value));
                // An empty ETag is not written, so an ETag stored earlier under the same key stays
                // in place.
                if (!TextUtils.isEmpty(grsResult.etag)) {
                    ((Ranking) this.storage).putValue(android.support.v4.media.session.SettingKeys.e(grsParasKey, "ETag"), grsResult.etag);
                }
                ((Ranking) this.storage).putValue(android.support.v4.media.session.SettingKeys.e(grsParasKey, "time"), grsResult.time);
                ((Map) this.lastUpdateTimes).put(grsParasKey, Long.parseLong(grsResult.time));
            } else {
                ((Ranking) this.storage).putValue(grsParasKey, grsResult.value);
                // The server value, persisted just above, is cached in the same Base64Utils.encode
                // form that the local path uses.
                String value = grsResult.value;
                ((Map) this.cache).put(grsParasKey, Base64Utils.encode(value));
                if (!TextUtils.isEmpty(grsResult.etag)) {
                    ((Ranking) this.storage).putValue(android.support.v4.media.session.SettingKeys.e(grsParasKey, "ETag"), grsResult.etag);
                }
                ((Ranking) this.storage).putValue(android.support.v4.media.session.SettingKeys.e(grsParasKey, "time"), grsResult.time);
                ((Map) this.lastUpdateTimes).put(grsParasKey, Long.parseLong(grsResult.time));
            }
        } else {
            // The country code and its time string are stored raw under fixed keys, and neither
            // map is touched.
            Ranking ranking = (Ranking) this.storage;
            ranking.putValue("geoipCountryCode", grsResult.value);
            ranking.putValue("geoipCountryCodetime", grsResult.time);
        }
    }

    /**
     * Needs an instance from the five-argument constructor. Returns without sending when no URL
     * can be built for a tag other than preins, or when the final payload is empty.
     */
    public final void sendReport() {
        String channelId = (String) this.cache;
        String serviceTag = (String) this.lastUpdateTimes;
        // A missing channel config or an empty base URL leaves the report URL empty.
        ChannelConfig channelConfig = ModelTask.getChannelConfig(channelId, serviceTag);
        String baseUrl;
        if (channelConfig != null) {
            baseUrl = channelConfig.baseUrl;
        } else {
            baseUrl = "";
        }
        String reportUrl;
        if (TextUtils.isEmpty(baseUrl)) {
            Object[] args = {channelId, serviceTag};
            FlagConfig logConfig = AudioVolumeScaler.executor;
            // The formatted message is discarded. The branch runs only when logging is enabled and
            // retryCount is at most 4.
            if ((logConfig.enabled && 4 >= logConfig.retryCount ? 1 : 0) != 0) {
                String.format("No report address,TAG : %s,TYPE: %s ", args);
            }
            reportUrl = "";
        } else {
            // Each known tag gets its own path: a base of X becomes X/common/hmshioperqrt for
            // oper. Any other tag gets an empty URL.
            if ("oper".equals(serviceTag)) {
                reportUrl = "{url}/common/hmshioperqrt".replace("{url}", baseUrl);
            } else {
                if ("maint".equals(serviceTag)) {
                    reportUrl = "{url}/common/hmshimaintqrt".replace("{url}", baseUrl);
                } else {
                    if ("diffprivacy".equals(serviceTag)) {
                        reportUrl = "{url}/common/common2".replace("{url}", baseUrl);
                    } else {
                        reportUrl = "";
                    }
                }
            }
        }
        // preins continues even with an empty URL. Every other tag without a URL stops here,
        // before any backup or key work.
        if (TextUtils.isEmpty(reportUrl) && !"preins".equals(serviceTag)) {
            return;
        }
        // Events are backed up unless the channel is one of the two config tags or the
        // backup_event file already exceeds 5242880 bytes (5 MiB). Events whose toBackupJson
        // throws are skipped rather than aborting the backup.
        if (!"_hms_config_tag".equals(channelId) && !"_openness_config_tag".equals(channelId)
                && !StorageUtils.isFileOverLimit(ModelStrategy.i(), "backup_event", 5242880)) {
            JSONArray jSONArray = new JSONArray();
            for (ConfigEntry configEntry : (List<ConfigEntry>) this.events) {
                JSONObject backupJson;
                try {
                    backupJson = configEntry.toBackupJson();
                } catch (JSONException e) {
                    continue;
                }
                jSONArray.put(backupJson);
            }
            // The backup key combines channel id, service tag and request id.
            String backupKey = ChannelHelper.c(channelId, serviceTag, (String) this.requestTag);
            PreferenceUtils.putString(ModelStrategy.i(), "backup_event", backupKey, jSONArray.toString());
        }
        final List events = (List) this.events;
        String tag = (String) this.requestTag;
        String appVersion = (String) this.storage;
        // Read before any regeneration below, so it holds the issue time of the session key
        // currently in use.
        SessionKeyStore.SessionKey currentSession = SessionKeyStore.instance.session;
        long publicKeyFetchTime = currentSession.issuedAt;
        // Version, key, interval and last time are each read from the in-memory AppState first.
        // They are loaded from the Privacy_MY preferences only when empty, then cached back.
        String publicKeyVersion = GlobalState.getInstance().info.publicKeyVersion;
        if (TextUtils.isEmpty(publicKeyVersion)) {
            publicKeyVersion = PreferenceUtils.getString(ModelStrategy.i(), "Privacy_MY", "public_key_version");
            GlobalState.getInstance().info.publicKeyVersion = publicKeyVersion;
        }
        String publicKeyString = null;
        // maint has its own public key, and every other tag, including diffprivacy and preins,
        // uses the oper key. Stored keys pass through KeyStoreUtils.decrypt before caching.
        if ("maint".equals(serviceTag)) {
            String maintKey = GlobalState.getInstance().info.publicKeyMaint;
            if (TextUtils.isEmpty(maintKey)) {
                maintKey = KeyStoreUtils.decrypt("WelmeRio_Sdk_Public_Sp_Key", PreferenceUtils.getString(ModelStrategy.i(), "Privacy_MY", "public_key_maint"));
                GlobalState.getInstance().info.publicKeyMaint = maintKey;
            }
            publicKeyString = maintKey;
        } else {
            String operKey = GlobalState.getInstance().info.publicKeyOper;
            if (TextUtils.isEmpty(operKey)) {
                operKey = KeyStoreUtils.decrypt("WelmeRio_Sdk_Public_Sp_Key", PreferenceUtils.getString(ModelStrategy.i(), "Privacy_MY", "public_key_oper"));
                GlobalState.getInstance().info.publicKeyOper = operKey;
            }
            publicKeyString = operKey;
        }
        // Starts as expired, so the key counts as current only when key, version, interval and
        // last time are all present and parse. Example: interval 86400000 with the last fetch 1000
        // ms ago gives 1000 > 86400000, which is false, so the key is kept. A
        // NumberFormatException leaves it expired.
        boolean keyExpired = true;
        if (!TextUtils.isEmpty(publicKeyString) && !TextUtils.isEmpty(publicKeyVersion)) {
            String timeInterval = GlobalState.getInstance().info.publicKeyTimeInterval;
            if (TextUtils.isEmpty(timeInterval)) {
                timeInterval = PreferenceUtils.getString(ModelStrategy.i(), "Privacy_MY", "public_key_time_interval");
                GlobalState.getInstance().info.publicKeyTimeInterval = timeInterval;
            }
            String timeLast = GlobalState.getInstance().info.publicKeyTimeLast;
            if (TextUtils.isEmpty(timeLast)) {
                timeLast = PreferenceUtils.getString(ModelStrategy.i(), "Privacy_MY", "public_key_time_last");
                GlobalState.getInstance().info.publicKeyTimeLast = timeLast;
            }
            if (!TextUtils.isEmpty(timeInterval) && !TextUtils.isEmpty(timeLast)) {
                try {
                    int interval = Integer.parseInt(timeInterval);
                    long lastTime = Long.parseLong(timeLast);
                    keyExpired = System.currentTimeMillis() - lastTime > interval;
                } catch (NumberFormatException e) {
                    e.getMessage();
                }
            }
        }
        if (keyExpired) {
            // the public key is missing or outdated: fetch it and report without a session key
            PublicKeyTask publicKeyTask = new PublicKeyTask(channelId, serviceTag);
            // The fetch runs on keyExecutor, and this call goes on without a public key. No new
            // session key is made now, but an encrypted session key already held is still used
            // below.
            TaskExecutor.keyExecutor.execute(publicKeyTask);
            publicKeyString = null;
        }
        // a new session key is generated at most every 12 hours
        if (publicKeyString != null && !publicKeyString.isEmpty()
                && (publicKeyFetchTime == 0L || System.currentTimeMillis() - publicKeyFetchTime > 43200000L)) {
            // A zero issuedAt is replaced by the current time. Otherwise the earlier fetch time is
            // carried into the new session.
            if (publicKeyFetchTime == 0L) {
                publicKeyFetchTime = System.currentTimeMillis();
            }
            // The session key is a 16-character random string. Its UTF-8 bytes are RSA-encrypted
            // with the X.509 public key built from f_2.t's output, and the result is converted
            // with f_2.m. Any encoding, algorithm or key-spec failure leaves an empty encrypted
            // key, which means no bundle is built later.
            String sessionKey = RandomUtils.randomString(16);
            int encryptorState = RsaEncryptor.version;
            String encryptedKey;
            try {
                byte[] keyBytes = sessionKey.getBytes("UTF-8");
                if (keyBytes != null && keyBytes.length != 0) {
                    try {
                        byte[] publicKeyBytes = f_2.t(publicKeyString);
                        X509EncodedKeySpec spec = new X509EncodedKeySpec(publicKeyBytes);
                        encryptedKey = f_2.m(RsaEncryptor.rsaEncrypt(keyBytes, KeyFactory.getInstance("RSA").generatePublic(spec)));
                    } catch (NoSuchAlgorithmException | InvalidKeySpecException e) {
                        encryptedKey = "";
                    }
                } else {
                    encryptedKey = "";
                }
            } catch (UnsupportedEncodingException e) {
                encryptedKey = "";
            }
            // Issue time, raw key and encrypted key are written together on the shared session, so
            // later calls reuse them until the regeneration check above fires again.
            SessionKeyStore.SessionKey newSession = SessionKeyStore.instance.session;
            newSession.issuedAt = publicKeyFetchTime;
            newSession.rawKey = sessionKey;
            newSession.encryptedKey = encryptedKey;
        }
        SessionKeyStore instance = SessionKeyStore.instance;
        // An empty encrypted key means no bundle, and the report then goes to PlainTask on the
        // primary executor.
        boolean noEncryptedKey = TextUtils.isEmpty(instance.session.encryptedKey);
        SessionKeyStore.SessionKey key = instance.session;
        ConfigBundle bundle;
        if (noEncryptedKey) {
            bundle = null;
        } else {
            bundle = new ConfigBundle(key.rawKey);
        }
        if (bundle != null) {
            String cipherKey = key.encryptedKey;
            RemoteConfig remoteConfig = new RemoteConfig();
            remoteConfig.cipher = cipherKey;
            remoteConfig.appId = ModelStrategy.d();
            remoteConfig.serviceTag = channelId;
            remoteConfig.requestId = tag;
            // For serviceTag oper this gives serviceid hmshioperqrt, the same token as the oper
            // report path.
            remoteConfig.serviceId = new StringBuffer("hmshi").append(serviceTag).append("qrt").toString();
            DeviceIdentifier identifier = DeviceIdentifier.getInstance();
            ChannelConfig uuidConfig = ModelTask.getChannelConfig(channelId, serviceTag);
            // A missing channel config defaults the uuid flag to true.
            String uuid = identifier.getUuid(uuidConfig != null ? uuidConfig.uuidFlag : true);
            long currentTimeMillis = System.currentTimeMillis();
            // The hash input is app id, uuid and the header timestamp, concatenated without
            // separators.
            String hashString = FontUtils.hashString(ModelStrategy.d() + uuid + currentTimeMillis);
            remoteConfig.timestamp = String.valueOf(currentTimeMillis);
            remoteConfig.hmac = hashString;
            bundle.primaryConfig = remoteConfig;
            DefaultConfig defaultConfig = new DefaultConfig();
            DeviceIdentifier.getInstance();
            String androidId;
            // When ChannelHelper.e returns non-null, the tested string is null. When it returns
            // null, the tested string is empty. TextUtils.isEmpty is true either way, so the else
            // branch runs and androidId is always empty.
            if (!TextUtils.isEmpty(ChannelHelper.e(channelId, serviceTag) != null ? null : "")) {
                if (ChannelHelper.e(channelId, serviceTag) != null) {
                    androidId = null;
                } else {
                    androidId = "";
                }
            } else {
                ChannelHelper.e(channelId, serviceTag);
                androidId = "";
            }
            defaultConfig.androidId = androidId;
            DeviceIdentifier.getInstance();
            DeviceIdentifier.SharedKeyEntry sharedKeyEntry = new DeviceIdentifier.SharedKeyEntry(channelId, serviceTag);
            String tertiaryValue = sharedKeyEntry.getTertiaryValue();
            IdEntry idEntry;
            // One device id is picked in priority order: the tertiary value as UDID, then the
            // primary value as IMEI, then the secondary value, then a fallback id, and otherwise
            // an EMPTY entry.
            if (!TextUtils.isEmpty(tertiaryValue)) {
                idEntry = new IdEntry(z0.UDID, tertiaryValue);
            } else {
                String primaryValue = sharedKeyEntry.getPrimaryValue();
                if (!TextUtils.isEmpty(primaryValue)) {
                    idEntry = new IdEntry(z0.IMEI, primaryValue);
                } else {
                    AppState appState = GlobalState.getInstance().info;
                    // The device seed is fetched only while the cached value is empty. It is also
                    // sent as _emui_ver.
                    if (TextUtils.isEmpty(appState.deviceSeed)) {
                        appState.deviceSeed = com.huawei.hms.hatool.f_2.b();
                    }
                    boolean hasDeviceSeed = !TextUtils.isEmpty(appState.deviceSeed);
                    String secondaryValue = sharedKeyEntry.getSecondaryValue();
                    // With a device seed, the secondary value is sent as SN. Without one, only its
                    // FontUtils hash is sent, as UDID.
                    if (!TextUtils.isEmpty(secondaryValue)) {
                        if (hasDeviceSeed) {
                            idEntry = new IdEntry(z0.SN, secondaryValue);
                        } else {
                            idEntry = new IdEntry(z0.UDID, FontUtils.hashString(secondaryValue));
                        }
                    } else {
                        int flags = sharedKeyEntry.getFlags();
                        String fallbackId = "";
                        // Flags gate the fallback id. With a seed, any non-zero flags allow it.
                        // Without a seed, only the bit with value 4 does, so flags 2 give no
                        // fallback while flags 6 do.
                        if (hasDeviceSeed) {
                            if (flags != 0) {
                                fallbackId = ModelTask.getFallbackId();
                            }
                        } else {
                            if ((flags & 4) != 0) {
                                fallbackId = ModelTask.getFallbackId();
                            }
                        }
                        if (!TextUtils.isEmpty(fallbackId)) {
                            idEntry = new IdEntry(z0.UDID, fallbackId);
                        } else {
                            idEntry = new IdEntry(z0.EMPTY, fallbackId);
                        }
                    }
                }
            }
            DeviceIdentifier uuidIdentifier = DeviceIdentifier.getInstance();
            ChannelConfig uuidConfig2 = ModelTask.getChannelConfig(channelId, serviceTag);
            // uuid, upid and oaid each look up the channel config again. A missing config gives
            // uuid flag true and empty upid and oaid.
            defaultConfig.uuid = uuidIdentifier.getUuid(uuidConfig2 != null ? uuidConfig2.uuidFlag : true);
            ChannelConfig upidConfig = ModelTask.getChannelConfig(channelId, serviceTag);
            defaultConfig.upid = upidConfig != null ? upidConfig.upid : "";
            DeviceIdentifier.getInstance();
            ChannelConfig oaidConfig = ModelTask.getChannelConfig(channelId, serviceTag);
            defaultConfig.oaid = oaidConfig != null ? oaidConfig.oaid : "";
            // The switch uses the ordinal of the id type, so it depends on the declaration order
            // of those constants. Ordinal 0 fills imei, 1 fills udid, 2 fills sn, and any other
            // ordinal leaves all three unset.
            int ordinal = idEntry.type.ordinal();
            String value = idEntry.value;
            switch (ordinal) {
                case 2:
                    defaultConfig.sn = value;
                    break;
                case 0:
                    defaultConfig.imei = value;
                    break;
                case 1:
                    defaultConfig.udid = value;
                    break;
                default:
                    break;
            }
            bundle.tertiaryConfig = defaultConfig;
            LocalConfig localConfig = new LocalConfig();
            // _emui_ver carries the device seed obtained above.
            localConfig.emuiVersion = GlobalState.getInstance().info.deviceSeed;
            localConfig.packageName = GlobalState.getInstance().info.packageName;
            localConfig.appVersion = appVersion;
            Context context = DeviceIdentifier.getInstance().context;
            String channel;
            // Only the four known tags get a channel. An empty configured channel falls back to
            // the app's cached channel, read from the CHANNEL manifest meta-data. Missing
            // meta-data, a value longer than 256 characters or a NameNotFoundException gives
            // Unknown.
            if (serviceTag.equals("oper") || serviceTag.equals("maint") || serviceTag.equals("diffprivacy") || serviceTag.equals("preins")) {
                ChannelConfig channelConfig6 = ModelTask.getChannelConfig(channelId, serviceTag);
                if (TextUtils.isEmpty(channelConfig6 != null ? channelConfig6.channel : "")) {
                    AppState channelState = GlobalState.getInstance().info;
                    if (TextUtils.isEmpty(channelState.channel)) {
                        String metaChannel;
                        try {
                            ApplicationInfo applicationInfo = context.getPackageManager()
                                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
                            BaseBundle metaData;
                            Object channelValue;
                            if (applicationInfo == null || (metaData = applicationInfo.metaData) == null
                                    || (channelValue = metaData.get("CHANNEL")) == null
                                    || (metaChannel = channelValue.toString()).length() > 256) {
                                metaChannel = "Unknown";
                            }
                        } catch (PackageManager.NameNotFoundException e) {
                            metaChannel = "Unknown";
                        }
                        // A value that fails the 256 length check is cached as empty, so the next
                        // call reads the manifest again.
                        channelState.channel = !LengthValidator.isWithinLimit(metaChannel, 256) ? "" : metaChannel;
                    }
                    channel = channelState.channel;
                } else {
                    ChannelConfig channelConfig7 = ModelTask.getChannelConfig(channelId, serviceTag);
                    if (channelConfig7 != null) {
                        channel = channelConfig7.channel;
                    } else {
                        channel = "";
                    }
                }
            } else {
                channel = "";
            }
            localConfig.channel = channel;
            DeviceIdentifier phoneIdentifier = DeviceIdentifier.getInstance();
            GlobalState.getInstance();
            ChannelSelector channelSelector = GlobalState.channelSelectors.get(channelId);
            ChannelConfig selectedChannel;
            boolean isChannelEnabled;
            // MCC and MNC are collected only when this channel's selector marks the tag enabled.
            // Otherwise both are empty.
            if (channelSelector != null && (selectedChannel = channelSelector.getChannel(serviceTag)) != null) {
                isChannelEnabled = selectedChannel.enabled;
            } else {
                isChannelEnabled = false;
            }
            Pair pair;
            if (isChannelEnabled) {
                String mcc = GlobalState.getInstance().info.mcc;
                String mnc = GlobalState.getInstance().info.mnc;
                // Cached values are reused only when both are non-empty.
                if (!TextUtils.isEmpty(mcc) && !TextUtils.isEmpty(mnc)) {
                    pair = new Pair<>(mcc, mnc);
                } else {
                    Context phoneContext = phoneIdentifier.context;
                    // Without READ_PHONE_STATE both values stay empty.
                    if (phoneContext == null || phoneContext.checkSelfPermission("android.permission.READ_PHONE_STATE") != PackageManager.PERMISSION_GRANTED) {
                        pair = new Pair<>("", "");
                    } else {
                        TelephonyManager telephonyManager = (TelephonyManager) phoneContext.getSystemService("phone");
                        if (telephonyManager == null) {
                            pair = new Pair<>("", "");
                        } else if (telephonyManager.getSimState() != TelephonyManager.SIM_STATE_READY) {
                            pair = new Pair<>("", "");
                        } else {
                            // The operator string is split after its third character, so 46001
                            // gives MCC 460 and MNC 01. An empty string, the literal null, or a
                            // string of three characters or fewer gives empty values.
                            String networkOperator = telephonyManager.getNetworkOperator();
                            if (TextUtils.isEmpty(networkOperator) || TextUtils.equals(networkOperator, "null")) {
                                pair = new Pair<>("", "");
                            } else if (networkOperator.length() > 3) {
                                pair = new Pair<>(networkOperator.substring(0, 3), networkOperator.substring(3));
                            } else {
                                pair = new Pair<>("", "");
                            }
                        }
                    }
                    // The pair is cached even when empty, and the non-empty check above makes the
                    // next call query again.
                    GlobalState.getInstance().info.mcc = (String) pair.first;
                    GlobalState.getInstance().info.mnc = (String) pair.second;
                }
            } else {
                pair = new Pair<>("", "");
            }
            localConfig.mcc = (String) pair.first;
            localConfig.mnc = (String) pair.second;
            // The value returned by f_2.c for the named property is used as the ROM version. An
            // empty result falls back to Build.DISPLAY.
            String romVersion = com.huawei.hms.hatool.f_2.c("com.huawei.android.os.SystemPropertiesEx", "ro.huawei.build.display.id");
            localConfig.romVersion = TextUtils.isEmpty(romVersion) ? Build.DISPLAY : romVersion;
            DeviceIdentifier.getInstance();
            ChannelConfig channelConfig8 = ModelTask.getChannelConfig(channelId, serviceTag);
            localConfig.oaidTrackingFlag = channelConfig8 != null ? channelConfig8.oaidTrackingFlag : "";
            bundle.secondaryConfig = localConfig;
            ChannelConfig channelConfig9 = ModelTask.getChannelConfig(channelId, serviceTag);
            String globalProperties;
            if (channelConfig9 != null) {
                globalProperties = channelConfig9.globalProperties;
            } else {
                globalProperties = "";
            }
            // A null globalProperties leaves the bundle description as it was.
            if (globalProperties != null) {
                bundle.description = globalProperties;
            }
            // The bundle shares the same event list that was backed up and is later passed to the
            // task.
            bundle.entries = events;
        }
        PriorityTask task;
        TaskExecutor executor;
        if (bundle != null) {
            byte[] bytes;
            try {
                List<ConfigEntry> entries = bundle.entries;
                JSONObject jSONObject;
                // A payload is built only when there are events and all three config parts are
                // set. Otherwise jSONObject is null, bytes stay empty and nothing is sent.
                if (entries != null && entries.size() != 0 && bundle.primaryConfig != null
                        && bundle.secondaryConfig != null && bundle.tertiaryConfig != null) {
                    jSONObject = new JSONObject();
                    RemoteConfig header = bundle.primaryConfig;
                    JSONObject headerJson = new JSONObject();
                    // Header fields are sent as plain JSON, with protocol_version and
                    // compress_mode both fixed at 1.
                    headerJson.put("protocol_version", "1");
                    headerJson.put("compress_mode", "1");
                    headerJson.put("serviceid", header.serviceId);
                    headerJson.put("appid", header.appId);
                    headerJson.put("hmac", header.hmac);
                    headerJson.put("chifer", header.cipher);
                    headerJson.put("timestamp", header.timestamp);
                    headerJson.put("servicetag", header.serviceTag);
                    headerJson.put("requestid", header.requestId);
                    jSONObject.put("header", headerJson);
                    JSONObject body = new JSONObject();
                    DefaultConfig ids = bundle.tertiaryConfig;
                    JSONObject eventsCommon = new JSONObject();
                    eventsCommon.put("androidid", ids.androidId);
                    eventsCommon.put("oaid", ids.oaid);
                    eventsCommon.put("uuid", ids.uuid);
                    eventsCommon.put("upid", ids.upid);
                    eventsCommon.put("imei", ids.imei);
                    eventsCommon.put("sn", ids.sn);
                    eventsCommon.put("udid", ids.udid);
                    LocalConfig props = bundle.secondaryConfig;
                    JSONObject properties = new JSONObject();
                    properties.put("_rom_ver", props.romVersion);
                    properties.put("_emui_ver", props.emuiVersion);
                    properties.put("_model", Build.MODEL);
                    properties.put("_mcc", props.mcc);
                    properties.put("_mnc", props.mnc);
                    properties.put("_package_name", props.packageName);
                    properties.put("_app_ver", props.appVersion);
                    properties.put("_lib_ver", "2.2.0.313");
                    properties.put("_channel", props.channel);
                    properties.put("_lib_name", "welmerio");
                    properties.put("_oaid_tracking_flag", props.oaidTrackingFlag);
                    eventsCommon.put("properties", properties);
                    // Global properties are embedded as a JSON object when they parse as one, and
                    // otherwise as a plain string.
                    try {
                        eventsCommon.put("events_global_properties", new JSONObject(bundle.description));
                    } catch (JSONException e) {
                        eventsCommon.put("events_global_properties", bundle.description);
                    }
                    body.put("events_common", eventsCommon);
                    JSONArray eventArray = new JSONArray();
                    // Events whose toEventJson returns null are left out of the array.
                    for (ConfigEntry configEntry : bundle.entries) {
                        JSONObject eventJson = configEntry.toEventJson();
                        if (eventJson != null) {
                            eventArray.put(eventJson);
                        }
                    }
                    body.put("events", eventArray);
                    String bodyString = body.toString();
                    try {
                        // The body is deflated, then encrypted with a fresh 16-byte random IV and
                        // the key bytes that f_2.t produces from bundle.name. Encryption is
                        // skipped when those key bytes are fewer than 16 or the deflated body is
                        // empty.
                        byte[] deflate = AppUtils.deflate(bodyString.getBytes("UTF-8"));
                        String name = bundle.name;
                        Charset charset = CryptoUtils.utf8Charset;
                        byte[] keyBytes;
                        String encryptContent;
                        if (deflate != null && deflate.length != 0 && name != null && (keyBytes = f_2.t(name)).length >= 16) {
                            // the random IV is prepended to the encrypted payload
                            byte[] randomBytes = RandomUtils.randomBytes(16);
                            byte[] encrypt = CipherUtils.encrypt(deflate, keyBytes, randomBytes);
                            // The combined length is IV plus ciphertext, so 16 IV bytes and 48
                            // cipher bytes give 64 bytes before f_2.m.
                            byte[] combined = new byte[randomBytes.length + encrypt.length];
                            System.arraycopy(randomBytes, 0, combined, 0, randomBytes.length);
                            System.arraycopy(encrypt, 0, combined, randomBytes.length, encrypt.length);
                            encryptContent = f_2.m(combined);
                        } else {
                            encryptContent = "";
                        }
                        // An empty encrypted body drops the whole request. The outer object only
                        // ever carries the header plus the encrypted event.
                        if (!TextUtils.isEmpty(encryptContent)) {
                            jSONObject.put("event", encryptContent);
                        } else {
                            jSONObject = null;
                        }
                    } catch (UnsupportedEncodingException e) {
                        jSONObject = null;
                    }
                } else {
                    jSONObject = null;
                }
                // The outer JSON is deflated again. Any JSON or encoding failure yields zero
                // bytes.
                bytes = jSONObject == null ? new byte[0] : AppUtils.deflate(jSONObject.toString().getBytes("UTF-8"));
            } catch (JSONException | UnsupportedEncodingException e) {
                bytes = new byte[0];
            }
            // Zero bytes ends the call without queuing a task. The events then survive only in the
            // backup written earlier, if that step ran.
            if (bytes.length == 0) {
                return;
            }
            // The encrypted payload, URL, ids and event list go to CodecTask on the secondary
            // executor.
            task = new CodecTask(bytes, reportUrl, channelId, serviceTag, tag, events);
            executor = TaskExecutor.secondaryExecutor;
        } else {
            // Without a session key, the events go to PlainTask on the primary executor, and the
            // built URL is not passed.
            task = new PlainTask(channelId, tag, serviceTag, events);
            executor = TaskExecutor.primaryExecutor;
        }
        executor.execute(task);
    }

    /**
     * The shape sendReport needs: channel id, service tag, app version, request id and the event
     * list.
     */
    public ReportSender(String currentTag, String serviceTag, String appVersion, String requestTag, ArrayList events) {
        this.cache = currentTag;
        this.lastUpdateTimes = serviceTag;
        this.storage = appVersion;
        this.events = events;
        this.requestTag = requestTag;
    }
}
