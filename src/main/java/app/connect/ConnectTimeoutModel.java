/*
 * Collects connect-time samples for the AI connect-timeout predictor. loadModels runs on an init
 * executor: it loads three model files from the app's networkkit directory, then the predictor
 * caches, the 24-slot averages and the remote thresholds, and modelReady is set only if the files
 * load. onRequestStart marks that requests are being tracked. onRequestFinished applies a failure
 * lock for requests with 2000 or 4000 ms connect timeouts, then hands the finished request to a
 * background task. That task updates the predictor's in-memory state and the database under
 * predictor.lock.
 */
package app.connect;

import android.content.ContentValues;
import android.database.Cursor;
import android.os.SystemClock;
import android.text.TextUtils;

import com.huawei.hms.framework.common.ContextHolder;
import com.huawei.hms.framework.common.EmuiUtil;
import com.huawei.hms.framework.common.IoUtils;
import com.huawei.hms.framework.common.Logger;
import com.huawei.hms.framework.common.NetworkUtil;
import com.huawei.hms.network.conf.api.ConfigAPI;
import com.huawei.hms.network.httpclient.RequestFinishedInfo;
import com.huawei.hms.network.inner.api.RequestContext;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.HashMap;

/**
 * AI建链超时检测模型
 *
 */
public final class ConnectTimeoutModel implements FrameSource {
    // 频控阈值,建链超时连续失败3次则锁定30s
    private static final int MAX_TIMES_FOR_ONE_MINUTES = 3;

    // 模型锁定30秒
    private static final int LOCKED_TIME = 30000;

    // 模型是否加载成功
    public boolean modelReady;

    // 请求结束时的系统开机时长
    public long startElapsedTime;

    // 请求结束时的系统时间
    public long startWallTime;

    // 开始建链时网络类型
    public int callStartNetworkType;

    // 数据处理器
    public final TimeoutPredictor predictor;

    // 建链开始标志
    public boolean started;

    // 连续建链超时失败次数
    public int consecutiveFailures = 0;

    // 锁定到什么时候
    public long lockedUntil = 0;

    /**
     * Both flags start false, so no request is tracked until loadModels has succeeded.
     */
    public ConnectTimeoutModel(TimeoutPredictor predictor) {
        this.predictor = predictor;
        modelReady = false;
        started = false;
    }

    @Override
    public void onRequestStart(RequestWrapper requestWrapper) {
        // Before the models load, started stays false, so finished requests are not sampled.
        if (!modelReady) {
            return;
        }

        started = true;
        callStartNetworkType = NetworkUtil.netWork(ContextHolder.getAppContext());
    }

    @Override
    public void onRequestFinished(final RequestContext requestContext) {
        // 频控检查
        int connectTimeout = requestContext.getConnectTimeout();
        // The failure counter only tracks requests whose connect timeout is exactly 2000 or 4000
        // ms; requests with other timeouts leave it untouched.
        boolean connectTimeoutEdge = connectTimeout == 2000
            || connectTimeout == 4000;

        if(connectTimeoutEdge) {
            if (requestContext.throwable() != null) {
                // Example: after three failing edge-timeout requests in a row, the third sets
                // lockedUntil to the elapsed-realtime clock plus 30000 ms and resets the counter
                // to 0. A success in between resets the counter instead.
                if (++consecutiveFailures >= MAX_TIMES_FOR_ONE_MINUTES) {
                    Logger.i("ConnectTimeoutModel", "failed many tims, model will locked for 30s");
                    lockedUntil = SystemClock.elapsedRealtime() + LOCKED_TIME;
                    consecutiveFailures = 0;
                }
            } else {
                consecutiveFailures = 0;
            }
        }

        // The failure check above runs even before the models are ready; sampling below needs both
        // started and modelReady.
        if (!started) {
            Logger.i("ConnectTimeoutModel", "predictor has not finish init when requestStart");
            return;
        }

        // 模型准备就绪,更新建链状态
        if (!modelReady) {
            return;
        }

        // These finish-time readings on both clocks let saveNetworkCache convert the call start
        // time to wall-clock time.
        startElapsedTime = SystemClock.elapsedRealtime();
        startWallTime = System.currentTimeMillis();

        // Database and predictor work run on the ComputeParams executor, off the thread that
        // reports the finish.
        ComputeParams.INSTANCE.execute(new Runnable() {
            @Override
            public void run() {
                saveNetworkCache(requestContext);
            }
        });
    }

    // 模型加载
    @Override
    public void loadModels() {
        ComputeParams.INSTANCE.executeInit(new Runnable() {
            @Override
            public void run() {
                // modelReady becomes true before the caches load. If any model file is missing or
                // fails to open, it stays false and nothing else is loaded.
                modelReady = initPredictor();
                if (!modelReady) {
                    return;
                }

                predictor.loadConnectTimeCache();
                predictor.loadLastStatus();
                loadTimezoneData();
                specifyThresholds();
            }
        });
    }

    /**
     * All three files must exist under filesDir/networkkit, and they are opened into the
     * predictor's three model fields under predictor.lock. Any of the caught exceptions or errors
     * makes the method return false instead of propagating. The EMUI version code is stored only
     * on success.
     */
    private boolean initPredictor() {
        Logger.i("ConnectTimeoutModelData", "initPredictor");
        StringBuilder builder = new StringBuilder()
                .append(ContextHolder.getAppContext().getFilesDir().getPath());
        String separator = File.separator;
        String modelDir = builder.append(separator).append("networkkit").append(separator).toString();
        String model2sPath = modelDir + "connect_time_2s.model";
        String model4sPath = modelDir + "connect_time_4s.model";
        String modelFailPath = modelDir + "connect_time_fail.model";
        File model2sFile = new File(model2sPath);
        File model4sFile = new File(model4sPath);
        File modelFailFile = new File(modelFailPath);
        if (!(model2sFile.exists() && model4sFile.exists() && modelFailFile.exists())) {
            Logger.e("ConnectTimeoutModelData", "initPredictor fail because model file not exists");
            return false;
        }

        synchronized (predictor.lock) {
            try {
                predictor.model2s = new com.huawei.hms.network.embedded.c_2(new FileInputStream(model2sFile));
                predictor.model4s = new com.huawei.hms.network.embedded.c_2(new FileInputStream(model4sFile));
                predictor.modelFail = new com.huawei.hms.network.embedded.c_2(new FileInputStream(modelFailFile));
            } catch (FileNotFoundException e) {
                Logger.e("ConnectTimeoutModelData", "initPredictor meet model not find");
                return false;
            } catch (IOException e) {
                Logger.e("ConnectTimeoutModelData", "initPredictor meet io exception");
                return false;
            } catch (RuntimeException e) {
                // 运行时异常记录日志,按加载失败处理
                Logger.e("ConnectTimeoutModelData", "initPredictor meet runtime exception");
                return false;
            } catch (NoClassDefFoundError e) {
                Logger.e("ConnectTimeoutModelData", "initPredictor meet no class error");
                return false;
            } catch (VerifyError e) {
                Logger.e("ConnectTimeoutModelData", "initPredictor meet verify error");
                return false;
            }
        }
        predictor.emuiVersionCode = EmuiUtil.getEMUIVersionCode();
        Logger.i("ConnectTimeoutModelData", "initPredictor success");
        return true;
    }

    /**
     * Each row of table_timezone holds two comma-joined lists. A list is copied into the predictor
     * only if it has exactly 24 entries, and a later row overwrites an earlier one. Any error,
     * such as a non-numeric entry, is logged and stops loading, leaving the entries parsed so far
     * in place. The cursor is closed in every case.
     */
    private void loadTimezoneData() {
        synchronized (predictor.lock) {
            Cursor cursor = null;
            try {
                cursor = ConnectTimeoutDbHelper.InstanceHolder.INSTANCE.query("table_timezone", null, null, null, null);
                int columnIndex = cursor.getColumnIndex("timezoneArray");
                int countColumnIndex = cursor.getColumnIndex("timezoneCountArray");
                Logger.i("ConnectTimeoutModelData", "time zone size " + cursor.getCount());
                while (cursor.moveToNext()) {
                    String[] timezones = cursor.getString(columnIndex).split(",");
                    if (timezones.length == 24) {
                        for (int i = 0; i < timezones.length; i++) {
                            predictor.timezoneConnectTimes[i] = Integer.parseInt(timezones[i]);
                        }
                    }
                    String[] counts = cursor.getString(countColumnIndex).split(",");
                    if (counts.length == 24) {
                        for (int i = 0; i < counts.length; i++) {
                            predictor.timezoneCounts[i] = Integer.parseInt(counts[i]);
                        }
                    }
                }
            } catch (Throwable e) {
                Logger.e("ConnectTimeoutModelData", "meet exception when getting timezone data");
            } finally {
                IoUtils.close(cursor);
            }
        }
    }

    /**
     * Spaces are stripped, and a missing config value arrives as the string "null" through
     * String.valueOf; that string or an empty one keeps the predictor defaults. The expected form
     * is name:value pairs. For example, "2sModel:0.6,failModel:0.8" sets threshold2s to 0.6 and
     * thresholdFail to 0.8 and leaves threshold4s unchanged. An item without a colon or with a
     * non-numeric value throws before any threshold is changed, and this method does not catch it.
     */
    private void specifyThresholds() {
        String thresholds = String.valueOf(ConfigAPI.getValue("ai_connecttimeout_threshold")).replaceAll(" ", "");
        if (TextUtils.isEmpty(thresholds) || "null".equals(thresholds)) {
            Logger.i("ConnectTimeoutModelData", "remote thresholds is null, use default value");
        } else {
            String[] items = thresholds.split(",");
            HashMap<String, Float> map = new HashMap<>();
            for (int i = 0; i < items.length; i++) {
                String[] pair = items[i].split(":");
                map.put(pair[0], Float.parseFloat(pair[1]));
            }
            if (map.containsKey("2sModel")) {
                predictor.threshold2s = map.get("2sModel");
            }
            if (map.containsKey("4sModel")) {
                predictor.threshold4s = map.get("4sModel");
            }
            if (map.containsKey("failModel")) {
                predictor.thresholdFail = map.get("failModel");
            }
        }
    }

    private void saveNetworkCache(RequestContext requestContext) {
        Logger.i("ConnectTimeoutModel", "saveNetworkCache");

        RequestMetrics metrics = (RequestMetrics) requestContext.requestFinishedInfo().getMetrics();
        RequestFinishedInfo.MetricsTime time = requestContext.requestFinishedInfo().getMetricsRealTime();
        long endTime = time.getConnectEndTime();
        long startTime = time.getConnectStartTime();
        long connectTime = 0;

        // A missing start or end timestamp leaves connectTime at 0, which is treated below as a
        // reused connection.
        if (startTime != 0 && endTime != 0) {
            connectTime = endTime - startTime;
        }

        // Treats getCallStartTime as elapsed-realtime ms and subtracts the time between call start
        // and finish from the finish wall time. For example, a call start of 498000, a finish
        // elapsed time of 500000 and a finish wall time W give W − 2000.
        long startTimeSys = startWallTime - (startElapsedTime - time.getCallStartTime());
        long ttfb = time.getTtfb();

        // 调用开始时间缺失、连接复用或建链时间过长时不记录
        String logInfo = "";
        // The sample is dropped with a warning when the call start is unknown, when no new
        // connection was made, or when connecting took over 60000 ms.
        if (time.getCallStartTime() == 0) {
            logInfo = "saveNetworkCache meet startTime error";
        } else if (connectTime == 0) {
            logInfo = "saveNetworkCache meet link reuse";
        } else if (connectTime > 60 * 1000) {
            logInfo = "connect_time is larger than 60s";
        } else {
            ConnectStatus connectStatus = new ConnectStatus();

            connectStatus.protocol = metrics.protocol;
            connectStatus.callStartNetworkType = callStartNetworkType;
            connectStatus.requestStartTime = startTimeSys;
            connectStatus.connectTime = connectTime;
            connectStatus.networkChange = NetworkChangeUtil.getNetworkChange(time.getCallStartTime(), startElapsedTime);

            int netWorkType = NetworkUtil.getNetworkType(ContextHolder.getAppContext());
            connectStatus.networkType = netWorkType;

            // Signal readings are taken now, at save time, not at call start.
            ProcessingTask task = SignalInfoProvider.INSTANCE.getSignalInfo();
            connectStatus.rsrq = task.getRsrq();
            connectStatus.rssnr = task.getRssnr();
            connectStatus.rssi = task.getRssi();
            connectStatus.wifiSignalStrength = task.getWifiSignalStrength();
            connectStatus.mobileSignalStrength = task.getMobileSignalStrength();
            connectStatus.ttfb = ttfb;

            //添加数据
            addNetworkStatusCache(connectStatus);

            return;
        }

        Logger.w("ConnectTimeoutModel", logInfo);
    }

    private void addNetworkStatusCache(ConnectStatus connectStatus) {
        Logger.i("ConnectTimeoutModelData", "addNetworkStatusCache");
        // The in-memory updates happen first and are kept even if the database transaction below
        // rolls back.
        synchronized (predictor.lock) {
            predictor.lastStatus = connectStatus;
            predictor.connectTimeRecords.put(connectStatus.requestStartTime,
                    new ConnectTimeRecord(connectStatus.requestStartTime, connectStatus.connectTime));
            long connectTime = connectStatus.connectTime;
            // 30s以内的建链时间计入对应时段的平均值
            if (connectTime <= 30000L) {
                int index = TimeoutPredictor.currentTimezoneIndex();
                int[] timezoneArray = predictor.timezoneConnectTimes;
                long average = timezoneArray[index];
                int[] countArray = predictor.timezoneCounts;
                int count = countArray[index];
                if (average == 0L) {
                    timezoneArray[index] = (int) connectTime;
                } else {
                    timezoneArray[index] = (int) ((average * count + connectTime) / (count + 1));
                }
                count++;
                countArray[index] = count;
            }
            ConnectTimeoutDbHelper dbHelper = ConnectTimeoutDbHelper.InstanceHolder.INSTANCE;
            // Any failure skips setTransactionSuccessful, so endTransaction rolls back the sample
            // insert and both table replacements together.
            dbHelper.getWritableDatabase().beginTransaction();
            try {
                ContentValues values = new ContentValues();
                values.put("starttime", connectStatus.requestStartTime);
                values.put("connecttime", connectStatus.connectTime);
                values.put("ttfb", connectStatus.ttfb);
                dbHelper.insert("table_connecttimeout", values);
                // table_laststatus is cleared before the insert, so it holds only the latest
                // status row; table_timezone is handled the same way below.
                dbHelper.delete("table_laststatus", null, null);
                ContentValues statusValues = new ContentValues();
                statusValues.put("wifiSignalStrength", connectStatus.wifiSignalStrength);
                statusValues.put("mobileSignalStrength", connectStatus.mobileSignalStrength);
                statusValues.put("networkChange", connectStatus.networkChange);
                statusValues.put("callStartNetworkType", connectStatus.callStartNetworkType);
                statusValues.put("rcReqStartTime", connectStatus.requestStartTime);
                statusValues.put("connecttime", connectStatus.connectTime);
                statusValues.put("ttfb", connectStatus.ttfb);
                statusValues.put("csRsrq", connectStatus.rsrq);
                statusValues.put("csRssnr", connectStatus.rssnr);
                statusValues.put("csRssi", connectStatus.rssi);
                statusValues.put("protocol", connectStatus.protocol);
                statusValues.put("networkType", connectStatus.networkType);
                dbHelper.insert("table_laststatus", statusValues);
                // The timezone row is rewritten only when the in-memory averages changed above.
                if (connectStatus.connectTime <= 30000L) {
                    dbHelper.delete("table_timezone", null, null);
                    ContentValues timezoneValues = new ContentValues();
                    timezoneValues.put("timezoneArray", TimeoutPredictor.joinArray(predictor.timezoneConnectTimes));
                    timezoneValues.put("timezoneCountArray", TimeoutPredictor.joinArray(predictor.timezoneCounts));
                    dbHelper.insert("table_timezone", timezoneValues);
                }
                dbHelper.getWritableDatabase().setTransactionSuccessful();
            } catch (Throwable e) {
                Logger.w("ConnectTimeoutModelData", "Transaction will roll back in addNetworkStatusCache");
            } finally {
                dbHelper.getWritableDatabase().endTransaction();
            }
        }
    }

    @Override
    public void onAttach() {

    }

    @Override
    public void onDetach() {
    }
}
