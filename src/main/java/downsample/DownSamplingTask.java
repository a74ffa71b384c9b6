/*
 * Parameters of one down-sampling job; width and height default to -1.
 */
package downsample;

public final class DownSamplingTask {
    public String inputPath;
    public String outputPath;
    public long sizeLimit;
    public int width = -1;
    public int height = -1;
}
