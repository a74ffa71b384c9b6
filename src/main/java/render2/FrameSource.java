/*
 * Frame provider that exposes its size, its list of frames, and start, stop and release calls.
 */
package render2;

import java.util.ArrayList;

public interface FrameSource {

    int getHeight();
    int getWidth();

    public ArrayList getFrames();

    void start();

    void stop();

    void release();
}
