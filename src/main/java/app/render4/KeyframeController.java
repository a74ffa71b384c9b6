/*
 * Declares what a keyframe holder must offer: lookup and creation by timestamp, a count, a
 * timestamp list, a validity check and a selected index. It also receives callbacks when keyframes
 * are added, removed or interpolated.
 */
package app.render4;

import java.util.List;

public interface KeyframeController
{
    void setSelectedIndex(int uSelectedIndex);

    com.huawei.hms.videoeditor.sdk.keyframe.c_2 getKeyframeAt(long uTimeStamp);

    boolean hasKeyframes();

    boolean isValid();

    List<Long> getTimestamps();

    int getCount();

    void onKeyFrameInterpolated(long time, com.huawei.hms.videoeditor.sdk.keyframe.c_2 start, com.huawei.hms.videoeditor.sdk.keyframe.c_2 end);

    void onKeyFrameAdded(com.huawei.hms.videoeditor.sdk.keyframe.c_2 keyframeValue);

    com.huawei.hms.videoeditor.sdk.keyframe.c_2 createKeyframe(long timeStamp);

    void onKeyFrameRemoved(com.huawei.hms.videoeditor.sdk.keyframe.c_2 removedKeyframe, int index);
}
