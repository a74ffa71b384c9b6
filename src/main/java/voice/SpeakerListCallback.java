/*
 * Handles the HTTP response for the speaker list. It checks the JSON, stores a changed supportType
 * array in SpeakerCache's preferences, and reports the outcome to the listener. Code 0 means the
 * list was accepted, and code 1 means the default list is used. After any response, a change in
 * app version clears the cache's updated flag.
 */
package voice;

import tts.SpeakerSyncCallback;

import android.text.TextUtils;

import com.welsalia.common.StringUtils2;
import com.google.gson.internal.b_2;
import com.huawei.hms.network.httpclient.Callback;
import com.huawei.hms.network.httpclient.Response;
import com.huawei.hms.network.httpclient.ResponseBody;
import com.huawei.hms.network.httpclient.Submit;

import log.LogUtil;

import android.content.SharedPreferences;

import util.VersionUtil;

import java.io.IOException;
import java.nio.charset.StandardCharsets;

import org.json.JSONArray;
import org.json.JSONObject;

public final class SpeakerListCallback extends Callback<ResponseBody> {

	public final SpeakerCache.Listener listener;

	public final SpeakerCache owner;

	public final long startTime;

	public SpeakerListCallback(SpeakerCache owner, SpeakerSyncCallback callback, long startTime) {
		this.owner = owner;
		// The callback is stored under the Listener type and cast back to SpeakerSyncCallback
		// whenever it is notified.
		this.listener = callback;
		this.startTime = startTime;
	}

	@Override
	public final void onFailure(Submit<ResponseBody> call, Throwable throwable) {
		// The throwable is wrapped only so its message can be logged, and the listener then gets 1
		// for the default list.
		IOException iOException = new IOException(throwable);
		LogUtil.log(
				StringUtils2.newBuilder("Use default List; Voice list unavailable:").append(iOException.getMessage())
						.toString());
		SpeakerCache.Listener listener = this.listener;
		if (listener != null) {
			((SpeakerSyncCallback) listener).onResult(1);
		}
	}

	@Override
	public final void onResponse(Submit<ResponseBody> call, Response<ResponseBody> response) {
		boolean isSuccess;
		StringUtils2.newBuilder("request time is : ").append(System.currentTimeMillis() - this.startTime).append("ms");
		String speakerInfo = "";
		// A missing body (NullPointerException) or a read error leaves speakerInfo empty, which
		// leads to the "isEmpty" branch below.
		try {
			byte[] bytes = response.getBody().bytes();
			speakerInfo = new String(bytes, StandardCharsets.UTF_8);
		} catch (IOException | NullPointerException e) {
			LogUtil.log("Voice list read  error");
		}
		// Success needs all three checks to pass: retCode is "0", retData is present, and
		// supportType is a non-empty array. For example,
		// {"retCode":"0","retData":{"supportType":[]}} fails on the last check.
		if (!TextUtils.isEmpty(speakerInfo)) {
			JSONObject root = b_2.o(speakerInfo);
			if (root != null) {
				if (!"0".equals(b_2.n(root, "retCode"))) {
					LogUtil.log(StringUtils2.newBuilder("Response error! errCode=[").append(b_2.n(root, "retCode")).append("] retMsg=[").append(b_2.n(root, "retMsg")).append("]").toString());
					isSuccess = false;
				} else {
					JSONObject retData = b_2.o(b_2.n(root, "retData"));
					if (retData != null) {
						JSONArray supportType = b_2.e(retData, "supportType");
						if (supportType == null || supportType.length() == 0) {
							LogUtil.log("Response json not contain supportType");
							isSuccess = false;
						} else {
							isSuccess = true;
						}
					} else {
						LogUtil.log("Response json incorrect format.");
						isSuccess = false;
					}
				}
			} else {
				LogUtil.log("Response json incorrect format.");
				isSuccess = false;
			}
		} else {
			LogUtil.log("Voice list isEmpty.");
			isSuccess = false;
		}
		if (isSuccess) {
			// The response is parsed again from scratch, and the checks above ensure that speakers
			// is non-null at this point.
			JSONArray speakers = b_2.e(b_2.o(b_2.n(b_2.o(speakerInfo), "retData")), "supportType");
			// The stored value defaults to "", so the first good response is always saved, and
			// later identical lists cause no write.
			if (!TextUtils.equals(this.owner.prefs.getString("tts_speaker_json", ""), speakers.toString())) {
				this.owner.updated = true;
				SpeakerCache cache = this.owner;
				String jSONArray = speakers.toString();
				// Locking on the cache orders this edit with other code that locks the same
				// instance, and apply() then writes to disk in the background.
				synchronized (cache) {
					SharedPreferences.Editor edit = cache.prefs.edit();
					edit.putString("tts_speaker_json", jSONArray);
					edit.apply();
				}
			}
			SpeakerCache.Listener listener = this.listener;
			if (listener != null) {
				((SpeakerSyncCallback) listener).onResult(0);
			}
		} else {
			LogUtil.log(StringUtils2.newBuilder("Use default List; Voice list parse error.[").append(
					speakerInfo).append("]").toString());
			SpeakerCache.Listener listener = this.listener;
			if (listener != null) {
				((SpeakerSyncCallback) listener).onResult(1);
			}
		}
		String version = VersionUtil.getVersion();
		// This runs after the success branch, so a new app version resets updated to false even if
		// this same response just set it to true.
		if (!TextUtils.equals(this.owner.speakerVersion, version)) {
			this.owner.updated = false;
			this.owner.speakerVersion = version;
		}
	}
}
