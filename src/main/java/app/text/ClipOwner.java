/*
 * Groups four b_2 values for alpha, position, rotation and scale with a TextLayer timeline, and
 * reaches its TextScene only through a WeakReference, so this holder does not keep the scene
 * reachable.
 */
package app.text;

import app.effect.TextScene;

import java.lang.ref.WeakReference;

/**
 * ClipOwner <clip owner>
 */
public final class ClipOwner {
    public com.huawei.hms.videoeditor.sdk.bean.b_2 alphaBean;
    public com.huawei.hms.videoeditor.sdk.bean.b_2 positionBean;
    public final WeakReference<TextScene> ownerRef;
    public com.huawei.hms.videoeditor.sdk.bean.b_2 rotationBean;
    public com.huawei.hms.videoeditor.sdk.bean.b_2 scaleBean;
    public TextLayer timeline;

    public ClipOwner(TextScene textCanvas) {
        ownerRef = new WeakReference<>(textCanvas);
    }
}
