package audio2;

import java.util.ArrayList;
import java.util.List;

/**
 * 音频封装包
 * @hide
 */
public final class AudioPackage {
    /**
     * 包内的音频帧
     */
    public List<AudioFrame> frames = new ArrayList<>();
}
