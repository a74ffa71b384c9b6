/*
 * Builds a SynthesisController from a config and wires up its codec, audio player, error-code
 * tables, event sink and a worker HandlerThread. speak and stop then turn requests into messages
 * posted to that thread's handler. The anonymous callback receives results from the controller: it
 * appends audio chunks to a per-task .pcm file, forwards errors to the UI thread, and on
 * completion notifies the panel and reports an analytics event. The callbacks return early until
 * callbackTarget is set. speak and stop rely on the handler, which is only created at the end of
 * the constructor.
 */
package elnetro;

import analytics.AppContextHolder;
import engine.AudioPlayer;
import engine.ControllerHandler;
import engine.ErrorReporter;
import engine.EventDispatcher;
import engine.PositionListener;
import engine.SpeakRequest;
import engine.SynthesisCodec;
import engine.SynthesisController;
import event.report.EventElneTroInfo;
import log.LogUtil;
import reportdata.ReportEvent;
import app.util5.ElneTroPreferences;
import reporting.ReportManager;
import settings.ReportSwitch;
import storage.PathConfig;
import tracking.EventTracker;
import app.util3.AppUtils;
import voice.SpeakerCache;
import voice.VoiceParams;

import com.huawei.hms.audioeditor.ui.editor.panel.fragments.AudioTextToSpeechPanelFragment$d;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.HandlerThread;
import android.os.Message;
import android.text.TextUtils;
import android.util.Pair;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.charset.StandardCharsets;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Random;

public final class DubbingEngine {
    /**
     * Receiver of results. Every use casts it to AudioTextToSpeechPanelFragment$d, so it must be
     * of that type.
     */
    public DubbingCallback callbackTarget;
    /**
     * Owns the config, codec, player, error-code maps and worker handler; every message from speak
     * and stop goes through its handler.
     */
    public final SynthesisController controller;

    public DubbingEngine(DubbingConfig dubbingConfig) {
        // Each method of this callback returns early when no target is set or the task id is null.
        SynthesisController.Callback callback = new SynthesisController.Callback() {
            // Appends each audio chunk to a .pcm file whose path is derived from the task id, so
            // the chunks of one task accumulate in arrival order. The offset and the text range in
            // pair are only logged.
            @Override
            public void onAudioAvailable(String str, AudioBuffer audioBuffer, int offset, Pair pair) {
                if (DubbingEngine.this.callbackTarget == null || str == null) {
                    return;
                }
                LogUtil.logWarn("CALLBACK:[" + str + "] onAudioAvailable, data[" + audioBuffer.data.length + "], offset[" + offset + "], textStart[" + pair.first + "], textEnd[" + pair.second + "]");
                String audioFilePath = AppUtils.getAudioFilePath(((AudioTextToSpeechPanelFragment$d) DubbingEngine.this.callbackTarget).this$0.getContext(), str, ".pcm");
                // Writes a clone, so later changes to audioBuffer.data do not alter what is
                // written.
                byte[] data = (byte[]) audioBuffer.data.clone();
                // read so that the path configuration is initialized before writing
                String baseDir = PathConfig.baseDir;
                File file = new File(audioFilePath);
                RandomAccessFile randomAccessFile = null;
                try {
                    randomAccessFile = new RandomAccessFile(file, "rw");
                    // Seeking to the current length makes "rw" append instead of overwriting from
                    // the start. A new file has length 0, so the first chunk lands at its start.
                    randomAccessFile.seek(file.length());
                    randomAccessFile.write(data);
                } catch (IOException e) {
                    LogUtil.logInfo(e.getMessage());
                } finally {
                    if (randomAccessFile != null) {
                        try {
                            randomAccessFile.close();
                        } catch (IOException e) {
                            LogUtil.logInfo(e.getMessage());
                        }
                    }
                }
            }

            // Shows the error on the panel's UI thread and tracks event 6 with the error id under
            // errCode.
            @Override
            public void onDispatchError(String str, DubbingError dubbingError) {
                if (DubbingEngine.this.callbackTarget != null && str != null) {
                    int errorId = dubbingError.errorId;
                    LogUtil.logWarn("CALLBACK:[" + str + "] onDispatchError[" + errorId + "] ;");
                    AudioTextToSpeechPanelFragment$d panelCallback = (AudioTextToSpeechPanelFragment$d) DubbingEngine.this.callbackTarget;
                    panelCallback.this$0.requireActivity().runOnUiThread(new androidx.media3.common.util.c_2(3, panelCallback, dubbingError));
                    Bundle bundle = new Bundle();
                    bundle.putInt("errCode", errorId);
                    EventTracker.Holder.INSTANCE.track(6, str, bundle);
                }
            }

            // Passes event 7 with the interrupted flag to the panel, then tracks event 5 with
            // result set to the opposite of interrupted. Only if the tracker holds info for this
            // task does it also send a report and clear the ElneTro preference flag.
            @Override
            public void onDispatchSynthesisComplete(String str, boolean interrupted) {
                if (DubbingEngine.this.callbackTarget == null || str == null) {
                    return;
                }
                Bundle bundle = new Bundle();
                bundle.putBoolean("interrupted", interrupted);
                LogUtil.logWarn("CALLBACK:[" + str + "] onDispatchSynthesisComplete; interrupted[" + interrupted + "]");
                ((AudioTextToSpeechPanelFragment$d) DubbingEngine.this.callbackTarget).a(7, str, bundle);
                Bundle bundle2 = new Bundle();
                bundle2.putBoolean("result", !interrupted);
                ElneTroPreferences preferences = ElneTroPreferences.getInstance();
                Context context = AppContextHolder.getInstance().context;
                preferences.getClass();
                // Reads the ai_dubbing preference, defaulting to true. True labels the report's
                // interface type "base"; false labels it "stream".
                boolean isBaseInfo = context.getSharedPreferences("ai_dubbing", 0).getBoolean("ai_dubbing", true);
                EventTracker tracker = EventTracker.Holder.INSTANCE;
                tracker.track(5, str, bundle2);
                // Everything below is skipped unless tracking is enabled and a non-null info entry
                // exists for this task; in that case the preference flag is not reset either.
                if (TextUtils.isEmpty(str) || !tracker.enabled || !tracker.events.containsKey(str) || tracker.events.get(str) == null) {
                    return;
                }
                LogUtil.logWarn("Post Event [" + str + "]");
                ((EventElneTroInfo) tracker.events.get(str)).interfaceType = isBaseInfo ? "base" : "stream";
                EventElneTroInfo info = (EventElneTroInfo) tracker.events.get(str);
                // With ReportSwitch.disabled set, no report is sent, but the flag below is still
                // reset.
                if (!ReportSwitch.disabled) {
                    ReportEvent event = new ReportEvent();
                    if (info != null) {
                        event.textLength = info.textLength;
                        event.language = info.language;
                        event.speakerType = info.speakerType;
                        event.speed = info.speed;
                        event.volume = info.volume;
                        event.synthesizeMode = info.synthesizeMode;
                        event.sampleRate = info.sampleRate;
                        event.startTime = info.startTime;
                        event.endTime = info.endTime;
                        event.interfaceType = info.interfaceType;
                        event.serviceName = "ElneTro";
                        // success is 1 when info.failed is false and 0 when it is true.
                        event.success = 1 ^ (info.failed ? 1 : 0);
                        // An empty result is reported as "0".
                        event.setResult(TextUtils.isEmpty(info.getResult()) ? "0" : info.getResult());
                        event.apiName = "ElneTro";
                        event.interfaceType = info.interfaceType;
                        ReportManager.INSTANCE.report(event);
                    }
                }
                ElneTroPreferences resetPreferences = ElneTroPreferences.getInstance();
                Context resetContext = AppContextHolder.getInstance().context;
                // Sets the ElneTro preference to false once this task's event has been handled.
                Boolean flag = Boolean.FALSE;
                resetPreferences.getClass();
                ElneTroPreferences.setElneTro(resetContext, flag);
            }
        };
        LogUtil.logWarn("API:create instance [" + this + "] Version:[1.5.0.301]");
        String mode = dubbingConfig.synthesizeMode;
        // Offline mode uses the three-argument constructor, whose third argument is then always
        // true. Any other mode, null included, uses the two-argument one.
        if (TextUtils.equals(mode, "offline")) {
            this.controller = new SynthesisController(callback, dubbingConfig, TextUtils.equals(mode, "offline"));
        } else {
            this.controller = new SynthesisController(callback, dubbingConfig);
        }
        EventTracker tracker = EventTracker.Holder.INSTANCE;
        AppContextHolder.getInstance();
        // The tracker is shared, so only the first engine enables it; later engines find it
        // already on.
        if (!tracker.enabled) {
            LogUtil.logWarn("Start ha module");
            tracker.enabled = true;
        }
        // Codec setup and the engine error table are filled only while the controller reports it
        // is not initialized.
        if (!this.controller.initialized) {
            VoiceParams voiceParams = new VoiceParams();
            voiceParams.type = this.controller.config.getType();
            // Pitch, sample rate and encode format are fixed here; only type, speed and volume
            // come from the config.
            voiceParams.pitch = 100;
            voiceParams.setSpeed(this.controller.config.speed);
            voiceParams.setVolume(this.controller.config.volume);
            com.google.gson.internal.b_2.p(voiceParams.type);
            SpeakerCache.Holder.INSTANCE.getClass();
            voiceParams.sampleRate = 16000;
            com.google.gson.internal.b_2.f(voiceParams.type);
            voiceParams.encodeFormat = 0;
            SynthesisCodec codec = this.controller.codec;
            codec.listener = this.controller.codecListener;
            codec.initAudio(voiceParams);
            // maps engine error codes to the SDK's error codes
            HashMap errorCodeMap = this.controller.errorCodeMap;
            // Several engine codes share one SDK code. For example, 7003, 7006, 7008, 7009 and 100
            // to 102 all become 11304, while 80005 and 2002 map to themselves.
            errorCodeMap.put(7001, 11306);
            errorCodeMap.put(7010, 11307);
            errorCodeMap.put(7002, 11301);
            errorCodeMap.put(7003, 11304);
            errorCodeMap.put(7008, 11304);
            errorCodeMap.put(7009, 11304);
            errorCodeMap.put(7006, 11304);
            errorCodeMap.put(7011, 11306);
            errorCodeMap.put(7005, 11303);
            errorCodeMap.put(100, 11304);
            errorCodeMap.put(101, 11304);
            errorCodeMap.put(102, 11304);
            errorCodeMap.put(103, 11398);
            errorCodeMap.put(104, 11302);
            errorCodeMap.put(105, 11302);
            errorCodeMap.put(198, 11398);
            errorCodeMap.put(199, 11399);
            errorCodeMap.put(80005, 80005);
            errorCodeMap.put(2002, 2002);
        }
        AudioPlayer player = this.controller.player;
        ErrorReporter errorReporter = this.controller.errorReporter;
        // The player gets the controller's error reporter before the check below, so a failed
        // AudioTrack is reported as 11399 with an empty task id.
        player.errorReporter = errorReporter;
        if (player.trackFailed) {
            errorReporter.report("", 11399, "System AudioTrack error!");
        }
        player = this.controller.player;
        // Playback starts only when the track was created without error; a failed track is
        // reported above and never started.
        if (!player.trackFailed) {
            player.running = true;
            player.paused = false;
            // Registers a playback listener with the shared dispatcher, then starts playback and
            // attaches a position listener to the track.
            AudioPlayer.PlaybackListener playbackListener = player.playbackListener = player.new PlaybackListener();
            EventDispatcher.Holder.INSTANCE.register(playbackListener);
            player.startPlayback();
            player.track.setPlaybackPositionUpdateListener(new PositionListener(player));
        }
        // maps playback error codes to the SDK's error codes
        HashMap playerErrorCodeMap = this.controller.playerErrorCodeMap;
        // Codes 200, 201 and 202 all map to 11305.
        playerErrorCodeMap.put(299, 11399);
        playerErrorCodeMap.put(202, 11305);
        playerErrorCodeMap.put(200, 11305);
        playerErrorCodeMap.put(201, 11305);
        // The event sink is an inner object of this controller and is registered with the same
        // shared dispatcher as the playback listener.
        SynthesisController.EventSink eventSink = this.controller.new EventSink();
        this.controller.eventSink = eventSink;
        EventDispatcher.Holder.INSTANCE.register(eventSink);
        this.controller.prepare();
        // The handler is built last because it needs the started thread's looper. speak and stop
        // post to it, so they work only after the constructor returns.
        HandlerThread workerThread = new HandlerThread("ControllerThread");
        this.controller.workerThread = workerThread;
        workerThread.start();
        this.controller.handler = new ControllerHandler(this.controller, this.controller.workerThread.getLooper());
    }

    /**
     * Returns a new task id made of the current time in milliseconds plus three random digits, and
     * queues work for it on the worker handler. Empty text instead reports 11301 on the UI thread
     * and returns an empty string. mode is a bit set: flag 1 stops the current task first, flags 2
     * and 4 are passed into the request, and flag 2 without flag 4 is rejected.
     */
    public final String speak(int mode, String text) {
        if (TextUtils.isEmpty(text)) {
            DubbingError dubbingError = new DubbingError(11301, "please input correct text", null);
            AudioTextToSpeechPanelFragment$d panelCallback = (AudioTextToSpeechPanelFragment$d) this.callbackTarget;
            panelCallback.this$0.requireActivity().runOnUiThread(new androidx.media3.common.util.c_2(3, panelCallback, dubbingError));
            return "";
        }
        LogUtil.logWarn("[" + this + "] API:speak text[" + text.length() + "] | Mode[" + mode + "]");
        SynthesisController synthesisController = this.controller;
        synthesisController.getClass();
        StringBuilder sb = new StringBuilder();
        sb.append(System.currentTimeMillis());
        // the task id ends with three random digits
        StringBuilder randomDigits = new StringBuilder(3);
        try {
            // Uses the strong SecureRandom on API 26 and above, and SHA1PRNG below that. If the
            // algorithm is missing, the id has no random digits. For example, time 1234567890123
            // with digits 0, 4, 2 gives 1234567890123042.
            Random random = Build.VERSION.SDK_INT >= 26 ? SecureRandom.getInstanceStrong()
                    : SecureRandom.getInstance("SHA1PRNG");
            for (int index = 0; index < 3; index++) {
                randomDigits.append("0123456789".charAt(random.nextInt(10)));
            }
        } catch (NoSuchAlgorithmException e) {
            LogUtil.logWarn("generateRandomString exception e: " + e.getMessage());
        }
        sb.append(randomDigits.toString());
        String taskId = sb.toString();
        // When isTaskValid rejects the id, nothing is queued, but the id is still returned.
        if (synthesisController.isTaskValid(taskId)) {
            Bundle bundle = null;
            String errMsg = null;
            // Only chinese and english are accepted; any other language, null included, queues
            // error 11306.
            if (TextUtils.equals(synthesisController.config.language, "chinese") || TextUtils.equals(synthesisController.config.language, "english")) {
                boolean isTextUtf8;
                if (!TextUtils.isEmpty(text)) {
                    // A UTF-8 round trip changes a Java string only when it holds unpaired
                    // surrogates, which encoding replaces. Such text fails with 11301.
                    if (text.equals(new String(text.getBytes(StandardCharsets.UTF_8), StandardCharsets.UTF_8))) {
                        isTextUtf8 = true;
                    } else {
                        LogUtil.logError("Text not UTF-8");
                        isTextUtf8 = false;
                    }
                } else {
                    isTextUtf8 = false;
                }
                if (!isTextUtf8) {
                    bundle = new Bundle();
                    bundle.putString("taskId", taskId);
                    bundle.putInt("errId", 11301);
                    errMsg = "Input text error.";
                } else {
                    // Flag 1 first sends message 7, the same message stop sends.
                    boolean stopPrevious = (mode & 1) == 1;
                    if (stopPrevious) {
                        Message obtain = Message.obtain();
                        obtain.what = 7;
                        synthesisController.handler.sendMessage(obtain);
                    }
                    boolean modeBit2 = (mode & 2) == 2;
                    boolean modeBit4 = (mode & 4) == 4;
                    // Flag 2 is rejected unless flag 4 is also set. For example, modes 2 and 3
                    // give "Incorrect input mode.", while 0, 1, 4, 5, 6 and 7 queue a request.
                    if (!modeBit2 || modeBit4) {
                        SpeakRequest speakRequest = new SpeakRequest(text, synthesisController.config.language, synthesisController.config.getType(), taskId, modeBit2, modeBit4, stopPrevious);
                        // With flag 1, speak message 4 is posted 100 ms after stop message 7;
                        // otherwise it is sent at once.
                        if (stopPrevious) {
                            Message delayedMessage = Message.obtain();
                            delayedMessage.what = 4;
                            delayedMessage.obj = speakRequest;
                            synthesisController.handler.sendMessageDelayed(delayedMessage, 100L);
                        } else {
                            Message speakMessage = Message.obtain();
                            speakMessage.what = 4;
                            speakMessage.obj = speakRequest;
                            synthesisController.handler.sendMessage(speakMessage);
                        }
                    } else {
                        bundle = new Bundle();
                        bundle.putString("taskId", taskId);
                        bundle.putInt("errId", 11301);
                        errMsg = "Incorrect input mode.";
                    }
                }
            } else {
                bundle = new Bundle();
                bundle.putString("taskId", taskId);
                bundle.putInt("errId", 11306);
                errMsg = "Not supported on non-Huawei phones.";
            }
            // Each rejection is sent as message 8, with the task id, error id and message in its
            // data bundle.
            if (bundle != null) {
                bundle.putString("errMsg", errMsg);
                Message errorMessage = Message.obtain();
                errorMessage.what = 8;
                errorMessage.obj = "0106";
                errorMessage.setData(bundle);
                synthesisController.handler.sendMessage(errorMessage);
            }
        }
        LogUtil.logWarn("[" + this + "] API:speak return ID [" + taskId + "]");
        return taskId;
    }

    /**
     * Posts message 7 to the worker handler when isTaskValid accepts the literal string "null".
     */
    public final void stop() {
        LogUtil.logWarn("[" + this + "] API:stop");
        SynthesisController synthesisController = this.controller;
        if (synthesisController.isTaskValid("null")) {
            Message obtain = Message.obtain();
            obtain.what = 7;
            synthesisController.handler.sendMessage(obtain);
        }
    }
}
