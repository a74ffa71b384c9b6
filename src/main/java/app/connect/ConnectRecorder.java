/*
 * Learns, from finished requests, which IP each host last connected to successfully and how long
 * connections to each IP take, and periodically saves both. onRequestFinished hands each
 * successful request to the shared executor, which updates the domain-to-(IP, streak) map, the
 * per-IP count map and the per-IP latency averages (through recordLatency), then persists them
 * once updateIntervalMs has elapsed. reset sets the interval to three minutes and, in the
 * background, swaps the three maps for ones loaded from the store or the database. Before reset
 * runs, updateIntervalMs is zero, so every recorded request triggers a save.
 */
package app.connect;

import android.content.ContentValues;
import android.database.Cursor;
import android.text.TextUtils;

import com.huawei.hms.framework.common.IoUtils;
import com.huawei.hms.framework.common.Logger;
import com.huawei.hms.network.inner.api.RequestContext;

import java.security.SecureRandom;
import java.util.AbstractMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 负责记录各域名最近成功连接的 IP 及其计数，以及各 IP 的连接延迟数据，
 * 并在后台线程中周期性地持久化这些数据。该类实现 FrameSource 接口，
 * 在请求结束时通过回调更新相关统计数据。
 */
public final class ConnectRecorder implements FrameSource {

    /**
     * 持久化存储记录的辅助对象，用于保存连接延迟统计和 IP 记录。
     */
    public final RecordStore store;

    /**
     * 保存上一次持久化数据的时间戳（毫秒），用于控制更新周期。
     */
    public long lastUpdateTime;

    /**
     * 持久化数据的时间间隔（毫秒），在 reset 中设置为 3 分钟。
     */
    public long updateIntervalMs;

    /**
     * 创建 ConnectRecorder 实例时，通过依赖注入的方式
     * 传入一个 RecordStore 对象 {@code store}。
     */
    public ConnectRecorder(RecordStore store) {
        // The maps start empty; reset later replaces all three references, so other code should
        // read them through the fields rather than keep its own copies.
        this.store = store;
        // 初始化更新时间戳为当前系统时间
        this.lastUpdateTime = System.currentTimeMillis();
        this.latencyStats = new ConcurrentHashMap<>();
        this.ipRecords = new ConcurrentHashMap<>();
        this.ipCounts = new ConcurrentHashMap<>();
    }

    /**
     * 指数加权滑动平均法（EWMA）衰减因子，决定新或旧数据的权重比例，
     * 当接近 1 时，历史数据影响会较大；接近 0 时，新数据影响更显著。
     */
    public final float decayFactor = 0.62f;

    /**
     * 成功次数阈值：计数超过此值且该 IP 的计数为 1 时，计数重置为 1。
     */
    public int switchThreshold = 20;

    public final int minSampleCount = 3;

    /**
     * 在内存中记录各 IP 的延迟信息，键为 IP，值为包含平均延迟与采样计数的整型数组。
     * 0 表示平均延迟(ms)，1 表示连接次数。
     */
    public Map<String, int[]> latencyStats;

    /**
     * 缓存各域名最近成功连接的 IP，键为域名，值为包含 IP 地址与连续成功次数的 SimpleEntry。
     */
    public Map<String, AbstractMap.SimpleEntry<String, Integer>> ipRecords;

    /**
     * 记录每个 IP 地址对应的计数，键为 IP 地址。
     */
    public Map<String, Integer> ipCounts;

    public final SecureRandom random = new SecureRandom();

    /**
     * Left empty; this recorder only reacts to finished requests.
     */
    @Override
    public void onCallback(RequestWrapper request) {

    }

    @Override
    public void onStop() {

    }

    /**
     * 处理网络请求完成后的结果。根据请求的连接指标更新各域名的 IP 记录
     * 与各 IP 的连接延迟统计，并在到达更新周期时持久化存储。
     *
     * @param requestContext 包含了当前请求及其执行结果的上下文对象，涵盖请求详情、
     *                       响应信息、错误信息等。
     */
    @Override
    public void onRequestFinished(final RequestContext requestContext) {
        // A request that ended with any throwable contributes nothing: no IP record, no latency
        // and no save check.
        if (requestContext.throwable() != null) {
            return;
        }
        // All updates and database writes run on the shared executor, off the thread that reports
        // the finished request.
        ComputeParams.EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {

                long connectTime = requestContext.requestFinishedInfo().getMetricsTime()
                        .getConnectEndTime()
                        - requestContext.requestFinishedInfo().getMetricsTime().getConnectStartTime();

                // A non-positive duration, or one too large for the int cast in recordLatency,
                // ends the task early, which also skips the periodic save.
                boolean invalid = connectTime <= 0 || connectTime > Integer.MAX_VALUE;
                if (invalid) {
                    return;
                }
                // 更新iP缓存
                final String domain = requestContext.requestFinishedInfo().getHost();
                final String ip = requestContext.requestFinishedInfo().getMetrics().getSuccessIp();
                // The first success for a domain stores its IP with a streak of 1 and sets that
                // IP's count to 1, overwriting any count it already had.
                if (!ipRecords.containsKey(domain)) {
                    ipRecords.put(domain, new AbstractMap.SimpleEntry<>(ip, 1));
                    ipCounts.put(ip, 1);
                } else {
                    // The streak restarts at 1 when the domain's success IP changed and grows by
                    // one when it repeated, e.g. (A, 5) then A again gives 6, but B gives 1.
                    int count = 1;
                    if (ipRecords.get(domain).getKey().equals(ip)) {
                        count = ipRecords.get(domain).getValue() + 1;
                        if (count > Integer.MAX_VALUE) {
                            count = Integer.MAX_VALUE;
                        }
                    }

                    // With switchThreshold 20, a streak of 21 or more for an IP whose count is
                    // still exactly 1 drops back to 1.
                    if (count > switchThreshold && ipCounts.get(ip) != null
                            && ipCounts.get(ip) == 1) {
                        count = 1;
                    }
                    // ipCounts is keyed only by IP, so when domains share an IP it keeps the count
                    // from whichever domain updated last.
                    ipRecords.put(domain, new AbstractMap.SimpleEntry<>(ip, count));
                    ipCounts.put(ip, count);
                }

                String successIp = requestContext.requestFinishedInfo().getMetrics().getSuccessIp();
                // Latency is recorded only when a success IP is present and at least one connect
                // IP was attempted.
                if (!TextUtils.isEmpty(successIp)) {
                    List<String> connectIps = requestContext.requestFinishedInfo()
                            .getMetrics().getConnectIps();
                    if (!connectIps.isEmpty()) {
                        // 记录连接延迟
                        long rtt = requestContext.requestFinishedInfo().getMetricsTime()
                                .getConnectEndTime()
                                - requestContext.requestFinishedInfo().getMetricsTime().getConnectStartTime();

                        // When earlier IPs were tried first, each one is charged the remaining
                        // time and 500 ms is taken off before the next. Example: 1300 ms over [A,
                        // B, S] gives A 1300, B 800, S 300; 2000 ms over [A, S] gives A 2000, then
                        // S is capped at 500. The loop stops once 500 ms or less remain, so later
                        // failed IPs get no sample.
                        if (!connectIps.get(0).equals(successIp)) {
                            // 为成功 IP 之前尝试过的 IP 记录延迟，每个 IP 扣除 500ms
                            for (String currentIp : connectIps) {
                                if (currentIp.equals(successIp) || rtt <= 500) {
                                    break;
                                }
                                recordLatency(currentIp, rtt);
                                rtt -= 500;
                            }
                            if (rtt > 500) {
                                rtt = 500;
                            }
                        }
                        // The success IP always gets one sample here, whether or not earlier IPs
                        // were charged.
                        recordLatency(successIp, rtt);
                    }
                }

                // 检查是否到达持久化周期
                long currentTime = System.currentTimeMillis();
                // lastUpdateTime moves forward before writing, so a failed write waits a full
                // interval before it is tried again.
                if (currentTime - lastUpdateTime >= updateIntervalMs) {
                    lastUpdateTime = currentTime;
                    // 保存延迟统计，并将 IP 记录写入数据库
                    Map<String, int[]> updateLatencyStats = latencyStats;
                    // The live latency map is passed to the store, not a copy.
                    store.saveLatencyStats(updateLatencyStats);
                    Map<String, AbstractMap.SimpleEntry<String, Integer>> updateIPStats = ipRecords;
                    if (updateIPStats == null) {
                        return;
                    }
                    // endTransaction in finally commits only if setTransactionSuccessful was
                    // reached; otherwise the delete and the inserts are rolled back together.
                    StatusDatabase.Holder.INSTANCE.getWritableDatabase().beginTransaction();
                    try {
                        Logger.i("e1", "ipModel record update count:" + updateIPStats.size());
                        // All rows are cleared and then one row per domain is inserted, so after a
                        // commit the table mirrors ipRecords.
                        StatusDatabase.Holder.INSTANCE.delete("table_record", null, null);

                        for (Map.Entry<String, AbstractMap.SimpleEntry<String, Integer>> entryData
                                : updateIPStats.entrySet()) {
                            ContentValues values = new ContentValues();
                            values.put("domain", entryData.getKey());
                            values.put("ip", entryData.getValue().getKey());
                            values.put("count", entryData.getValue().getValue());
                            StatusDatabase.Holder.INSTANCE.insert("table_record", values);
                        }
                        StatusDatabase.Holder.INSTANCE.getWritableDatabase().setTransactionSuccessful();
                    } catch (Throwable e) {
                        Logger.w("e1",
                                "Transaction will roll back in update iprecord trainData ");
                    } finally {
                        StatusDatabase.Holder.INSTANCE.getWritableDatabase().endTransaction();
                    }
                }
            }
        });
    }

    /**
     * 使用指数加权滑动平均更新给定地址的连接延迟统计信息。
     *
     * @param host 本次记录所对应的连接地址
     * @param rtt  本次连接所消耗的延迟时长
     */
    public void recordLatency(String host, long rtt) {
        // 更新内存中的统计数据
        // 如果host对应的key还是首次加入Map中，直接存入Map
        if (!latencyStats.containsKey(host)) {
            // The first sample is stored as-is, with a count of 1.
            latencyStats.put(host, new int[]{(int) rtt, 1});
        } else {
            // 取出当前平均值并与本次rtt共同计算指数加权滑动平均值
            float currentAverage = latencyStats.get(host)[0];
            // Exponentially weighted average with 0.62 on the old value, e.g. old 100 ms and new
            // 200 ms gives 62 + 76 = 138 ms.
            float computeAverage =
                    this.decayFactor * currentAverage + (1 - this.decayFactor) * rtt;
            int computeConnectCount = latencyStats.get(host)[1];
            computeConnectCount++;

            // The average is truncated to an int and a new array replaces the old one instead of
            // changing it in place.
            latencyStats.put(host, new int[]{(int) computeAverage, computeConnectCount});
        }
    }

    /**
     * 重置并初始化当前对象的运行状态及相关数据结构。
     * 包括：
     * 1) 重置最后更新时间戳为当前系统时间；
     * 2) 设置更新间隔时间为 3 分钟；
     * 3) 设置切换阈值为 20；
     * 4) 在后台从 store 中加载延迟统计；
     * 5) 若 store 中的 IP 记录为空，则从数据库读取已存在的记录进行填充；
     * 6) 若 IP 计数数据为空，则利用 IP 记录重新填充。
     */
    @Override
    public void reset() {
        lastUpdateTime = System.currentTimeMillis();
        // 180000 ms between saves.
        updateIntervalMs = 3 * 60 * 1000;
        switchThreshold = 20;

        // Loading runs in the background, so until it finishes the recorder keeps using its
        // current maps and may save them.
        ComputeParams.EXECUTOR.submit(new Runnable() {
            @Override
            public void run() {
                // 加载延迟统计
                latencyStats = store.loadLatencyStats();
                // 初始化IP记录
                final ConcurrentHashMap<String,
                        AbstractMap.SimpleEntry<String, Integer>> ipv4ModelContent = store.ipRecords;
                // 如果为空则从数据库读取记录进行填充
                if (ipv4ModelContent == null || ipv4ModelContent.isEmpty()) {
                    Cursor cursor = null;
                    try {
                        cursor = StatusDatabase.Holder.INSTANCE.query("table_record", null, null, null, null);
                        int domainIndex = cursor.getColumnIndex("domain");
                        int ipIndex = cursor.getColumnIndex("ip");
                        int countIndex = cursor.getColumnIndex("count");

                        Logger.i("e1",   "size " + cursor.getCount());
                        while (cursor.moveToNext()) {
                            String domain = cursor.getString(domainIndex);
                            String ip = cursor.getString(ipIndex);
                            int count = cursor.getInt(countIndex);
                            ipv4ModelContent.put(domain,
                                    new AbstractMap.SimpleEntry<String, Integer>(ip, count));
                        }
                    } catch (Throwable e) {
                        Logger.e("e1",  "meet exception when getting init model train data");
                    } finally {
                        // The cursor is closed on both success and failure.
                        IoUtils.close(cursor);
                    }
                }

                // From here on, ipRecords and store.ipRecords are the same map, so later updates
                // also change the store's map.
                ipRecords = ipv4ModelContent;

                // 初始化每个IP的计数
                final ConcurrentHashMap<String,
                        Integer> ipCountData = store.ipCounts;
                // 如果IP计数数据为空, 利用当前已有的IP记录重新填充
                if (ipCountData.isEmpty()) {
                    for (Map.Entry<String,
                            AbstractMap.SimpleEntry<String, Integer>> entryData : store.ipRecords.entrySet()) {
                        AbstractMap.SimpleEntry<String, Integer> mapData = entryData.getValue();
                        ipCountData.put(mapData.getKey(), mapData.getValue());
                    }
                }

                ipCounts = ipCountData;
            }
        });
    }

    @Override
    public void onDestroy() {

    }
}
