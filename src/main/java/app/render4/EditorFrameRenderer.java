/*
 * Draws editor frames for RenderManager, which calls onDrawFrame with a FrameData to fill and
 * onDrawFrameSuccess with the pts of a drawn frame. The editor is held weakly, and each callback
 * returns early once it has been collected. onDrawFrame wraps FrameData in a FrameTarget, picks a
 * path from the render type set on a new Z, and composes lanes, effects and sticker lanes into the
 * framebuffer. It can also read the result into a bitmap for a pending editor callback, and on
 * every exit past the editor check it copies FrameTarget.notReady back into FrameData.
 * onDrawFrameSuccess records the pts on the timeline and, while compiling, advances the export
 * pipeline.
 */
package app.render4;

import android.graphics.Bitmap;
import android.opengl.GLES20;

import com.huawei.hms.videoeditor.sdk.HVETimeLine;
import com.huawei.hms.videoeditor.sdk.HuaweiVideoEditor;
import com.huawei.hms.videoeditor.sdk.asset.HVEAsset;
import com.huawei.hms.videoeditor.sdk.asset.HVEImageAsset;
import com.huawei.hms.videoeditor.sdk.effect.HVEEffect;
import com.huawei.hms.videoeditor.sdk.lane.HVELane;
import com.huawei.hms.videoeditor.sdk.p.Z;

import render2.ExportPipeline;
import render2.HdrRenderer;
import render2.GlQuad;
import render2.TextureBlendFilter;
import render2.TimedBitmap;

import app.render3.FrameData;
import app.render3.RenderManager;
import app.util6.LogUtils;
import app.util6.MediaUtils;
import aicolor.AiColorCallback;
import app.gl.render.GlUtil;
import time.EditorUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Pattern;

public final class EditorFrameRenderer implements RenderManager.RenderListener {
    /**
     * A weak reference means a renderer registered with RenderManager does not keep the editor
     * reachable; every callback reads it once and stops if it is null.
     */
    public final WeakReference<HuaweiVideoEditor> editorRef;

    public final void onDrawFrameSuccess(long pts) {
        HuaweiVideoEditor editor = editorRef.get();
        if (editor == null) return;

        HVETimeLine timeline = editor.r();
        if (timeline == null) {
            LogUtils.logInfo("onDrawFrameSuccess timeline is null");
            return;
        }

        // The timeline's J gets the pts in every state, before the COMPILE check, so only the
        // export-specific work is skipped outside compilation.
        timeline.J = pts;
        if (editor.g.a != HuaweiVideoEditor.j_2.COMPILE) return;

        ExportPipeline pipeline = editor.K;
        if (pipeline == null) return;

        LogUtils.logWarning(EditorUtils.createBuilder("rend frame ").append(pts / 1000).append(" success").toString());
        // The count is raised before checkOrTrigViewDecode, so that call already sees this frame
        // as rendered.
        pipeline.renderedFrames++;

        pipeline.checkOrTrigViewDecode();
    }

    public final void onDrawFrame(long pts, FrameData frameData) {
        LogUtils.logWarning(EditorUtils.buildKeyedString(pts, "onDrawFrame: ", " width:")
                .append(frameData.width)
                .append(" height:")
                .append(frameData.height)
                .append(" scale:")
                .append(frameData.scale)
                .append(" color mode:")
                .append(frameData.colorMode).toString());
        HuaweiVideoEditor editor = editorRef.get();
        if (editor == null) return;

        // The render type and index from FrameData are set on a fresh Z, and its b() value selects
        // the branch below: 2, 1 or 0, 3, or any other value, which is only logged before the
        // overlay step.
        Z stateMachine = new Z();
        stateMachine.d(frameData.renderType);
        stateMachine.e(frameData.renderIndex);
        // The target starts with notReady false and renderMode 1; each return path below copies
        // notReady into the caller's FrameData so it reports whether the frame was completed.
        FrameTarget frameTarget = new FrameTarget(frameData.width, frameData.height, frameData.scale, frameData.frameBuffer, frameData.colorMode);
        long presentTimeMs = pts;

        // In STOP nothing is drawn, and FrameData receives the untouched false flag.
        if (editor.g.a == HuaweiVideoEditor.j_2.STOP) {
            LogUtils.logInfo("onDrawFrame: StateEngine is in the stop state");
            frameData.notReady = frameTarget.notReady;
            return;
        }

        TimedBitmap timedBitmap = null;

        // A TimedBitmap is prepared only for render type 3 with a pending editor callback; its
        // presence later enables the bitmap read-back and the callback dispatch, and loaded marks
        // a g_2 callback.
        if (stateMachine.b() == 3) {
            Object callback = editor.B;
            if (callback != null) {
                timedBitmap = new TimedBitmap();
                boolean isLoaded = callback instanceof HuaweiVideoEditor.g_2;
                if (isLoaded) {
                    timedBitmap.loaded = true;
                }
            }
        }

        HVETimeLine timeline = editor.r();
        if (timeline == null) {
            LogUtils.logInfo("onDrawFrame timeline is null");
            frameData.notReady = frameTarget.notReady;
            return;
        }

        // Nothing is drawn unless at least one lane holds assets
        boolean hasLaneAssets = false;
        if (timeline.y != null) {
            Iterator<com.huawei.hms.videoeditor.sdk.lane.c_2> laneIterator = timeline.y.iterator();
            while (laneIterator.hasNext()) {
                CopyOnWriteArrayList laneAssets = laneIterator.next().assets;
                if (laneAssets != null && !laneAssets.isEmpty()) {
                    hasLaneAssets = true;
                    break;
                }
            }
        }
        if (!hasLaneAssets) {
            frameData.notReady = frameTarget.notReady;
            return;
        }

        int rendererState = stateMachine.b();
        // The image overlay is skipped for unready frames and for the placeholder timestamp
        boolean drawImageOverlay = true;

        // Type 2 clears the framebuffer, then draws only lane C with no effects and sticker lane
        // D, both at 2147483646; the image overlay still runs afterwards.
        if (rendererState == 2) {
            GlUtil.clearFramebuffer(frameTarget.frameBuffer);
            com.huawei.hms.videoeditor.sdk.lane.c_2 lane = timeline.C;
            if (lane != null) {
                lane.w(2147483646L, Collections.EMPTY_LIST, frameTarget);
            }

            com.huawei.hms.videoeditor.sdk.lane.StickerLane stickLane = timeline.D;
            if (stickLane != null) {
                stickLane.applyEffectsAt(2147483646L, frameTarget);
            }
        } else if (rendererState == 1 || rendererState == 0) {
            boolean canRender = true;

            // Only type 0 checks readiness: any d_2 asset active at the pts whose O and P flags
            // are not both set cancels the frame, and the labelled break leaves both loops at the
            // first such asset. Type 1 draws without this check.
            if (rendererState == 0) {
                checkLanes:
                for (Object laneObject : timeline.y) {
                    HVELane lane = (com.huawei.hms.videoeditor.sdk.lane.c_2) laneObject;
                    for (Object assetObject : lane.findAssets(lane.assets, presentTimeMs, presentTimeMs)) {
                        HVEAsset asset = (HVEAsset) assetObject;
                        if (asset instanceof com.huawei.hms.videoeditor.sdk.asset.d_2) {
                            com.huawei.hms.videoeditor.sdk.asset.d_2 effectAsset = (com.huawei.hms.videoeditor.sdk.asset.d_2) asset;
                            boolean ready = effectAsset.O && effectAsset.P;
                            if (ready) continue;

                            canRender = false;
                            LogUtils.logInfo("onDrawFrame " + presentTimeMs + " contain not prepared asset, don't draw");
                            break checkLanes;
                        }
                    }
                }
            }
            // An unready frame sets notReady and does not clear or draw anything, so this method
            // leaves the framebuffer as it was.
            if (!canRender) {
                frameTarget.notReady = true;
                drawImageOverlay = false;
            } else {
                GlUtil.clearFramebuffer(frameTarget.frameBuffer);

                // Any other pts gets the full composition; the 2147483646 pts draws only lane C
                // and sticker lane D, without effects.
                if (presentTimeMs != 2147483646L) {
                    int fbo = frameTarget.frameBuffer;
                    ArrayList<com.huawei.hms.videoeditor.sdk.lane.c_2> sortedLaneList = new ArrayList<>();

                    // Lane u(0) leads the list, so it is drawn first and the other lanes are drawn
                    // over it.
                    com.huawei.hms.videoeditor.sdk.lane.c_2 mainLane = timeline.u(0);
                    if (mainLane == null) {
                        LogUtils.logInfo("drawVideoLane(): mainLane is null. return.");
                    } else {
                        sortedLaneList.add(mainLane);
                        timeline.n.readLock().lock();
                        try {
                            // Only the i == 0 pass appends anything: it adds lanes 1 to size-1 of
                            // y in order and numbers each one through i() with its list position.
                            // With three lanes the list becomes main, y[1], y[2], the sizes match
                            // and the loop ends after one pass. The read lock keeps y stable while
                            // it is walked and is released in finally even if a lane call throws.
                            for (int i = 0; i < timeline.y.size(); i++) {
                                for (int j = 1; j < timeline.y.size(); j++) {
                                    com.huawei.hms.videoeditor.sdk.lane.c_2 lane = timeline.y.get(j);

                                    if (i == 0) {
                                        lane.i(sortedLaneList.size());
                                        sortedLaneList.add(lane);
                                    }
                                }
                                if (sortedLaneList.size() == timeline.y.size()) break;
                            }
                        } finally {
                            timeline.n.readLock().unlock();
                        }

                        // Sticker lane F decides timeInRange from its first asset alone, inclusive
                        // at both ends: with an asset spanning 1000 to 5000, pts 5000 is in range
                        // and 5001 is not.
                        boolean timeInRange = false;
                        com.huawei.hms.videoeditor.sdk.lane.StickerLane mainStickerLane = timeline.F;
                        if (mainStickerLane != null) {
                            CopyOnWriteArrayList assets = mainStickerLane.assets;
                            if (assets != null && !assets.isEmpty()) {
                                HVEAsset firstSticker = (HVEAsset) assets.get(0);
                                timeInRange = firstSticker != null && presentTimeMs >= firstSticker.startTime && presentTimeMs <= firstSticker.endTime;
                            }
                        }
                        // The blend filter is created on the first in-range frame and kept on the
                        // timeline for reuse by later frames.
                        if (timeInRange && timeline.N == null) {
                            timeline.N = new TextureBlendFilter(false);
                        }

                        int effectTextureId = 0;
                        for (com.huawei.hms.videoeditor.sdk.lane.c_2 lane : sortedLaneList) {
                            if (lane == null) continue;

                            // For the main track, a pts before its first asset's start or after
                            // its last asset's end, an empty asset list, or a null first or last
                            // asset clears the framebuffer before the lane draws. With assets
                            // covering 0 to 3000 and 3000 to 8000, pts 9000 clears.
                            boolean isMainTrack = lane.L();
                            if (isMainTrack) {
                                CopyOnWriteArrayList assets = lane.assets;
                                boolean outOfRange;
                                if (assets != null && !assets.isEmpty()) {
                                    HVEAsset firstAsset = lane.m(0);
                                    HVEAsset lastAsset = lane.m(lane.assets.size() - 1);
                                    if (lastAsset != null && firstAsset != null) {
                                        outOfRange = presentTimeMs > lastAsset.endTime || presentTimeMs < firstAsset.startTime;
                                    } else {
                                        LogUtils.logInfo("drawVideoLane MainLane asset illegal first:" + firstAsset + " last:" + lastAsset);
                                        outOfRange = true;
                                    }
                                } else {
                                    outOfRange = true;
                                }
                                if (outOfRange) {
                                    GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, fbo);
                                    GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
                                    GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
                                }
                            }

                            // Each lane receives its own effects at the pts plus every ADJUST and
                            // FILTER effect at that pts, and laneId is set before w so the target
                            // names the lane being drawn.
                            List<HVEEffect> effects = MediaUtils.getEffectsAt(timeline, presentTimeMs, lane.v);
                            frameTarget.laneId = lane.v;
                            List<HVEEffect> adjusts = MediaUtils.getEffectsAtByType(timeline, presentTimeMs, HVEEffect.HVEEffectType.ADJUST);
                            effects.addAll(adjusts);
                            List<HVEEffect> filters = MediaUtils.getEffectsAtByType(timeline, presentTimeMs, HVEEffect.HVEEffectType.FILTER);
                            effects.addAll(filters);

                            lane.w(presentTimeMs, effects, frameTarget);
                            // On the main track, when timeInRange, stickers F and then E are
                            // applied right after the lane and the framebuffer is copied into a
                            // new texture. effectTextureId thus holds the main lane plus those
                            // stickers, before later lanes and NORMAL effects draw.
                            if (timeInRange) {
                                if (lane.L()) {
                                    com.huawei.hms.videoeditor.sdk.lane.StickerLane sticker = timeline.F;
                                    if (sticker != null) {
                                        sticker.applyEffectsAt(presentTimeMs, frameTarget);
                                    }
                                    sticker = timeline.E;
                                    if (sticker != null) {
                                        sticker.applyEffectsAt(presentTimeMs, frameTarget);
                                    }
                                    int scaledWidth = frameTarget.getScaledWidth();
                                    int scaledHeight = frameTarget.getScaledHeight();
                                    effectTextureId = GlQuad.copyFramebufferTexture(fbo, scaledWidth, scaledHeight);
                                }
                            }
                        }

                        // NORMAL effects run once, after all lanes, on a target whose output is
                        // the framebuffer at scaled size and whose renderMode now follows
                        // colorMode.
                        List<HVEEffect> normalEffects = MediaUtils.getEffectsAtByType(timeline, presentTimeMs, HVEEffect.HVEEffectType.NORMAL);
                        frameTarget.renderMode = frameTarget.colorMode;
                        frameTarget.setOutput(fbo, frameTarget.getScaledWidth(), frameTarget.getScaledHeight());
                        frameTarget.lastWidth = frameTarget.getScaledWidth();
                        frameTarget.lastHeight = frameTarget.getScaledHeight();

                        for (HVEEffect effect : normalEffects) {
                            ((AiColorCallback) effect).r(presentTimeMs, frameTarget);
                        }
                        // The saved copy is blended back over the finished frame, then detached
                        // from the filter and deleted, so each frame frees the texture it created
                        // at the copy step.
                        if (timeInRange && effectTextureId != 0) {
                            TextureBlendFilter blendFilter = timeline.N;
                            int textureId = effectTextureId;
                            blendFilter.textureId = textureId;
                            blendFilter.renderBlend(frameTarget.frameBuffer, frameTarget.getScaledWidth(), frameTarget.getScaledHeight(), true);
                            timeline.N.textureId = 0;
                            GlUtil.deleteTexture(textureId);
                        }
                    }

                    // Every sticker lane in A draws at the pts after the lane composition, even
                    // when the main lane was missing; type 1 then adds sticker lane D at
                    // 2147483646.
                    for (com.huawei.hms.videoeditor.sdk.lane.StickerLane stickerLane : timeline.A) {
                        stickerLane.applyEffectsAt(presentTimeMs, frameTarget);
                    }
                    if (rendererState == 1) {
                        com.huawei.hms.videoeditor.sdk.lane.StickerLane stickerLane = timeline.D;
                        if (stickerLane != null) {
                            stickerLane.applyEffectsAt(2147483646L, frameTarget);
                        }
                    }
                } else {
                    com.huawei.hms.videoeditor.sdk.lane.c_2 lane = timeline.C;
                    if (lane != null) {
                        lane.w(presentTimeMs, Collections.EMPTY_LIST, frameTarget);
                    }
                    com.huawei.hms.videoeditor.sdk.lane.StickerLane stickerLane = timeline.D;
                    if (stickerLane != null) {
                        stickerLane.applyEffectsAt(presentTimeMs, frameTarget);
                    }
                    drawImageOverlay = false;
                }
            }
        } else if (rendererState == 3) {
            // Type 3 draws one lane chosen by c(), and only when exactly one of its assets covers
            // the pts; zero or several assets draw nothing here.
            int selectedIndex = stateMachine.c();
            if (selectedIndex >= 0 && selectedIndex <= timeline.y.size()) {
                HVELane laneAsset = timeline.u(selectedIndex);
                if (laneAsset != null) {
                    ArrayList assets = laneAsset.findAssets(laneAsset.assets, presentTimeMs, presentTimeMs);
                    if (!assets.isEmpty()) {
                        HVEAsset asset = (HVEAsset) assets.get(0);
                        if (assets.size() == 1) {
                            if (asset instanceof com.huawei.hms.videoeditor.sdk.asset.c_2) {
                                com.huawei.hms.videoeditor.sdk.asset.c_2 videoAsset = (com.huawei.hms.videoeditor.sdk.asset.c_2) asset;
                                // Work on the video asset happens while holding its s0 lock, and
                                // an asset whose O flag is unset is only logged.
                                synchronized (videoAsset.s0) {
                                    if (!videoAsset.O) {
                                        LogUtils.logError("onDrawFrame: asset is not ready");
                                    } else {
                                        videoAsset.y0.a(0.0f, 0.0f, 1.0f, 1.0f);
                                        videoAsset.v0.d();

                                        try {
                                            videoAsset.z1(videoAsset.L, videoAsset.M);
                                            frameTarget.setOutput(videoAsset.B0, videoAsset.L, videoAsset.M);
                                            videoAsset.A0.d(frameTarget.getScaledWidth(), frameTarget.getScaledHeight());
                                            videoAsset.y1(frameTarget);
                                            // For a pending capture, the asset's B0 texture is
                                            // copied and read into a bitmap: directly when
                                            // renderMode is 0, and through
                                            // HdrRenderer.processDefault otherwise. Every texture
                                            // made here is deleted after reading.
                                            if (timedBitmap != null) {
                                                int textureId = GlUtil.copyTexture(videoAsset.B0);
                                                Bitmap bitmap;
                                                if (frameTarget.renderMode == 0) {
                                                    bitmap = GlUtil.readBitmap(textureId);
                                                } else {
                                                    if (timedBitmap.loaded) {
                                                        GlUtil.readBitmap(textureId);
                                                    }
                                                    int resultTex = HdrRenderer.processDefault(textureId);
                                                    bitmap = GlUtil.readBitmap(resultTex);
                                                    GlUtil.deleteTexture(resultTex);
                                                }
                                                GlUtil.deleteTexture(textureId);
                                                timedBitmap.bitmap = bitmap;
                                                timedBitmap.timestamp = presentTimeMs;
                                            }
                                        } catch (RuntimeException e) {
                                            Pattern errorPattern = LogUtils.LOG_PATTERN;
                                        }
                                    }
                                }
                            } else if (asset instanceof HVEImageAsset) {
                                HVEImageAsset imageAsset = (HVEImageAsset) asset;
                                List<HVEEffect> emptyList = Collections.EMPTY_LIST;
                                imageAsset.o1(presentTimeMs, emptyList, frameTarget, false);
                            }
                        }
                    }
                } else {
                    LogUtils.logInfo("drawSelectedVideoLaneWithOutEffect(): lane is null.  return.");
                }
            } else {
                Pattern logPattern = LogUtils.LOG_PATTERN;
            }
        } else {
            LogUtils.logInfo("Wrong RenderType, onDrawFrame Failed");
        }

        // Image L on the timeline is drawn last, on top of everything, at the pts on every path
        // that keeps drawImageOverlay set.
        if (drawImageOverlay) {
            HVEImageAsset assetAt = timeline.L;
            if (assetAt != null) {
                List<HVEEffect> emptyList2 = Collections.EMPTY_LIST;
                assetAt.c0(presentTimeMs, emptyList2, frameTarget);
            }
        }

        // Without a pending capture the frame ends here, so the rest runs only after a type 3
        // capture request.
        if (timedBitmap == null) {
            frameData.notReady = frameTarget.notReady;
            return;
        }

        // Under the editor lock, STOP skips the reset, and any state other than IDLE first calls
        // editor.v(). Then 0 is written through editor.C.d, and editor.C's b() and c() are copied
        // into renderType and renderIndex of the render manager's FrameData.
        synchronized (editor) {
            boolean stateMatched = true;
            HuaweiVideoEditor.j_2 status = editor.g.a;
            if (status == HuaweiVideoEditor.j_2.STOP) {
                LogUtils.logError("compileTimeLine: the engine is in the stop state");
                stateMatched = false;
            } else if (status != HuaweiVideoEditor.j_2.IDLE) {
                editor.v();
            }

            if (!stateMatched) {
                LogUtils.logInfo("exitSpecialMode stateMachine not match");
            } else {
                LogUtils.logWarning("exitSpecialMode");
                editor.C.d(0);
                RenderManager renderManager = editor.H;
                Z stateMachine2 = editor.C;
                int stateValue = stateMachine2.b();
                FrameData frameData2 = renderManager.frameData;
                frameData2.renderType = stateValue;
                frameData2.renderIndex = stateMachine2.c();
            }
        }

        // A pending callback fires once and is cleared even when its type is unknown: g_2 gets a()
        // with no bitmap, and b_2 gets the capture's timestamp and bitmap.
        Object callback = editor.B;
        if (callback != null) {
            if (callback instanceof HuaweiVideoEditor.g_2) {
                HuaweiVideoEditor.g_2 progressCallback = (HuaweiVideoEditor.g_2) callback;
                progressCallback.a();
            } else if (callback instanceof HuaweiVideoEditor.b_2) {
                HuaweiVideoEditor.b_2 bitmapCallback = (HuaweiVideoEditor.b_2) callback;
                Bitmap bitmap = timedBitmap.bitmap;
                bitmapCallback.a(timedBitmap.timestamp, bitmap);
            } else {
                LogUtils.logInfo("unkown callback instance");
            }
            editor.B = null;
        }

        frameData.notReady = frameTarget.notReady;
    }

    public EditorFrameRenderer(HuaweiVideoEditor editor) {
        this.editorRef = new WeakReference<>(editor);
    }
}
