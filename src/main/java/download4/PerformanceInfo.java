package download4;

/**
 * Holds the start and midpoint snapshots taken by DownloadTask.collectPerformance, with volatile
 * flags recording which samples have been taken.
 */
public final class PerformanceInfo {
    public volatile boolean startRecorded;
    /**
     * Boxed, so it stays null (printed as "null") until sampled, while the int frequencies default
     * to 0.
     */
    public Long availableRamStart;
    public volatile boolean midRecorded;
    public Long availableRamMid;
    public int cpuFreqStart;
    public int cpuFreqMid;

    public PerformanceInfo() {}

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("PerformanceInfo{");
        sb.append("availableRamStart=").append(availableRamStart);
        sb.append(", availableRamMid=").append(availableRamMid);
        sb.append(", cpuFreqStart=").append(cpuFreqStart);
        sb.append(", cpuFreqMid=").append(cpuFreqMid);
        sb.append(super.toString());
        sb.append('}');
        return sb.toString();
    }
}
