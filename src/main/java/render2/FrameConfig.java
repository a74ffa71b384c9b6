/*
 * Plain holder of mutable frame settings with preset defaults, such as a 432 by 432 size at origin
 * (0, 128) and timeoutMs 4000.
 */
package render2;

/**
 * Frame configuration values with their defaults.
 */
public final class FrameConfig {
    public int originX = 0;
    public int originY = 128;
    public int rotation = 0;
    public int width = 432;
    public int height = 432;
    public int param6;
    public int timeoutMs = 4000;
    public int delayMs = 400;
    public int speedLevel = 0;
    public int volume = 0;
    public int flags = 0;



}
