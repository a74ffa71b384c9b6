/*
 * Describes one byte range of a download as an inclusive startPos..endPos span, stored on a
 * generic task base class whose fields it fills from a RangeGetRequest. The constructors differ in
 * whether they are given a request, an offset, a finished size and an earlier TaskResult. n()
 * makes a copy that shares the same PerformanceInfo. collectPerformance writes RAM and CPU
 * frequency snapshots into that shared object as data arrives. Downloader casts its tasks to this
 * type before handing them to a DownloadWorker.
 */
package download4;

import com.alibaba.fastjson.util.m_2;

import app.net.RangeGetRequest;
import deviceinfo.DeviceInfo;
import filedownload.TaskResult;

public final class DownloadTask extends com.huawei.hms.network.file.core.f.f_2<RangeGetRequest> {
    public PerformanceInfo performanceInfo = new PerformanceInfo();
    public long startPos;
    public long endPos;
    public String filePath;

    /**
     * Builds a task with no request: null goes to the base class, q is fixed at 1 rather than
     * taken from a type argument, and n is left unset.
     */
    public DownloadTask(long offset, long startPos, long endPos, long finishedSize, String filePath) {
        super(null, offset, finishedSize);
        this.q = 1;
        this.startPos = startPos;
        this.endPos = endPos;
        this.filePath = filePath;
    }

    /**
     * Unlike the later constructors, this one reads request.taskParam without a null check, so
     * request must be non-null.
     */
    public DownloadTask(RangeGetRequest request, long startPos, long endPos, String filePath, int type) {
        super(request);
        this.q = type;
        this.startPos = startPos;
        this.endPos = endPos;
        this.filePath = filePath;
        this.n = request.taskParam;
    }

    public DownloadTask(
            RangeGetRequest request,
            long offset,
            long startPos,
            long endPos,
            String filePath,
            int type,
            long finishedSize) {
        super(request, offset, finishedSize);
        this.q = type;
        this.startPos = startPos;
        this.endPos = endPos;
        this.filePath = filePath;
        if (request != null) {
            this.n = request.taskParam;
        }
    }

    /**
     * Same as the previous constructor but also stores an earlier TaskResult in d; n() uses this
     * form so the copy keeps that result.
     */
    public DownloadTask(
            RangeGetRequest request,
            TaskResult result,
            long offset,
            long startPos,
            long endPos,
            String filePath,
            int type,
            long finishedSize) {
        super(request, offset, finishedSize);
        this.q = type;
        this.startPos = startPos;
        this.endPos = endPos;
        this.filePath = filePath;
        if (request != null) {
            this.n = request.taskParam;
        }
        this.d = result;
    }

    @Override
    public com.huawei.hms.network.file.core.f.f_2 n() {
        // The copy receives o in the offset slot and b in the finished-size slot. performanceInfo
        // is assigned by reference, so samples taken through either object land in the same
        // PerformanceInfo.
        DownloadTask copy = new DownloadTask(a, (TaskResult) d, o, startPos, endPos, filePath, q, b);
        copy.performanceInfo = performanceInfo;
        copy.l = l;
        copy.j = j;
        return copy;
    }

    @Override
    public long a() {
        // Both ends are inclusive: startPos 0 and endPos 99 give a length of 100.
        return endPos - startPos + 1;
    }

    @Override
    public com.huawei.hms.network.file.core.f.e_2.b_2 d() {
        return com.huawei.hms.network.file.core.f.e_2.b_2.DOWNLOAD;
    }

    @Override
    public PerformanceInfo k() {
        return performanceInfo;
    }

    // Samples RAM and CPU frequency once at the first call and once when half of the total is reached.
    public void collectPerformance(long start, long total, int len) {
        // The start sample is taken on the first call whatever the arguments are; the flag stops
        // later calls from overwriting it.
        if (!performanceInfo.startRecorded) {
            performanceInfo.availableRamStart = DeviceInfo.getAvailableRam(com.huawei.hms.network.file.api.b_2.e);
            performanceInfo.cpuFreqStart = DeviceInfo.getCpuFrequency();
            performanceInfo.startRecorded = true;
            m_2.u("PerformanceInfoCollect", "first data collect:availableRamStart_"
                    + performanceInfo.availableRamStart + ";cpuFreqStart_"
                    + performanceInfo.cpuFreqStart);
        }
        // Halfway is total / 2 with integer division: total 1001 gives 500, so start 450 with len
        // 60 (510) triggers the sample. This check also runs on the first call, so a first chunk
        // that already passes half records both samples in one call.
        if (start + len >= (total / 2) && !performanceInfo.midRecorded) {
            performanceInfo.availableRamMid = DeviceInfo.getAvailableRam(com.huawei.hms.network.file.api.b_2.e);
            performanceInfo.cpuFreqMid = DeviceInfo.getCpuFrequency();
            performanceInfo.midRecorded = true;
            m_2.u("PerformanceInfoCollect", "middle data collect\uff1aavailableRamMid_"
                    + performanceInfo.availableRamMid + ";cpuFreqMid_"
                    + performanceInfo.cpuFreqMid);
        }
    }

    public String getTempPath() {
        // The name is keyed by a.id rather than by startPos, so tempFileName's start parameter
        // receives that id here.
        return tempFileName(a.id, filePath);
    }

    public static String tempFileName(long start, String filePath) {
        // For filePath "/data/f.bin" and 3 this gives "/data/f.bin.tmp3".
        return filePath + ".tmp" + start;
    }

    public long getStartPos() {
        return startPos;
    }

    public long getEndPos() {
        return endPos;
    }

    public void setRange(long startPos, long endPos) {
        // Changing the range also changes the length that a() reports.
        this.startPos = startPos;
        this.endPos = endPos;
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("DownloadTask{");
        sb.append("startPos=").append(startPos);
        sb.append(", endPos=").append(endPos);
        sb.append(", finishedSize=").append(o);
        sb.append(super.toString());
        sb.append('}');
        return sb.toString();
    }
}
