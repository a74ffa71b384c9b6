package keyframes;

/**
 * 关键帧变化监听器
 *
 */
public interface KeyFrameListener {
    /**
     * 增加了关键帧
     *
     * @param kf 新增的关键帧
     */
    void onKeyFrameAdded(com.huawei.hms.videoeditor.sdk.keyframe.c_2 kf);

    /**
     * 移除了一个关键帧
     *
     * @param kf 移除后的关键帧
     * @param preIndex 移除关键帧的前一个关键帧所处的位置
     */
    void onKeyFrameRemoved(com.huawei.hms.videoeditor.sdk.keyframe.c_2 kf, int preIndex);

    /**
     * 关键帧经过了插值
     *
     * @param destTS 插值目标帧
     * @param preFrame 前一个关键帧
     * @param nextFrame 后一个关键帧
     */
    void onKeyFrameInterpolated(long destTS, com.huawei.hms.videoeditor.sdk.keyframe.c_2 preFrame,
        com.huawei.hms.videoeditor.sdk.keyframe.c_2 nextFrame);

    /**
     * 批量更改了关键帧Sequence
     *
     * @param sequences 变化后的关键帧列表
     */
    void onKeyFrameSequenceChanged(com.huawei.hms.videoeditor.sdk.keyframe.a_2 sequences);
}
