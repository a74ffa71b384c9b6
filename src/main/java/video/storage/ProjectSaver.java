/*
 * Persists a TrackItem as a JSON file under the app root dir's project/<key> folder and indexes it
 * with a ProjectRecord in DataManager. loadProject follows that record's path back to the file and
 * parses it. saveProject must run first for a key, or load finds no record and returns null. Both
 * methods give up when the weak context reference has been cleared.
 */
package video.storage;

import android.content.Context;

import com.welsalia.common.StringUtils2;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;
import com.huawei.hms.videoeditor.HVEEditorLibraryApplication;
import com.huawei.hms.videoeditor.sdk.util.k_2;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import timeline.model.Segment;
import timeline.model.TimelineTrack;
import timeline.model.TrackItem;
import timeline.model.WordAsset;

import app.util6.LogUtils;
import analytics.AppContextHolder;
import database.DataManager;
import dbquery.WhereClause;
import dbtables.ProjectRecordTable;
import time.EditorUtils;
import projectdb.ProjectRecord;

public final class ProjectSaver {
    public final WeakReference<Context> contextRef = new WeakReference<>(
            HVEEditorLibraryApplication.c);
    /**
     * With this setting, NaN and infinite floats are written instead of making toJson throw.
     */
    public volatile Gson gson = new GsonBuilder().serializeSpecialFloatingPointValues().create();

    /**
     * 将指定的时间轴项目保存到持久化存储中。
     *
     * @param trackItem 需要保存的时间轴项目对象。
     * @return 保存操作是否成功。
     */
    public final boolean saveProject(TrackItem trackItem) {
        ByteArrayInputStream resource = null;
        try {
            if (trackItem == null) {
                LogUtils.logInfo("updateProject invalid project");
                return false;
            }

            // The item is stamped before any other check, so a save that later fails has still
            // changed startTime.
            trackItem.startTime = System.currentTimeMillis();

            if (this.contextRef.get() == null) {
                return false;
            }

            // The JSON is encoded with the platform default charset.
            resource = new ByteArrayInputStream(this.gson.toJson(trackItem)
                    .getBytes(Charset.defaultCharset()));

            ProjectRecord projectRecord = new ProjectRecord();
            TimelineTrack track = trackItem.track;
            // A null track returns false, after the JSON has already been built.
            if (track == null) {
                return false;
            }

            Segment headSegment = track.headSegment;
            if (headSegment != null) {
                // The tag comes from the first frame of the head segment, cast to WordAsset. With
                // no frames, the tag is left unset.
                CopyOnWriteArrayList frames = headSegment.frames;
                if (frames != null && frames.size() > 0) {
                    projectRecord.tag = ((WordAsset) frames.get(0)).tag;
                }
            }
            String key = trackItem.key;
            projectRecord.key = key;
            projectRecord.createdAt = trackItem.createdAt;
            projectRecord.startTime = trackItem.startTime;
            projectRecord.trackStartTime = trackItem.track.startTime;
            projectRecord.sourceFile = trackItem.sourceFile;
            projectRecord.endTime = trackItem.endTime;

            Context context = this.contextRef.get();
            StringBuilder builder = new StringBuilder();
            AppContextHolder.getInstance();
            // For key "a1" the folder is <root>project/a1 and the file is a1.json.
            builder.append(AppContextHolder.getRootDir()).append("project/").append(key);

            String file = trackItem.key + ".json";
            File output = k_2.b(context, builder.toString(), file);

            Context context2 = this.contextRef.get();
            k_2.f(output, resource);

            projectRecord.path = output.toString();

            // The record is saved only after the write call returns, so its path names the file
            // just written.
            // A project saved again replaces its record, so each key is listed once; the store's
            // lock keeps a reader from seeing it between the two.
            ArrayList sameKey = new ArrayList();
            sameKey.add(new WhereClause.ColumnClause(ProjectRecordTable.Columns.KEY, key));
            synchronized (DataManager.Holder.INSTANCE) {
                for (Object saved : DataManager.Holder.INSTANCE.query(ProjectRecord.class, sameKey)) {
                    DataManager.Holder.INSTANCE.delete(saved);
                }
                DataManager.Holder.INSTANCE.save(projectRecord);
            }
            // Errors not in the catch below propagate to the caller. The finally block still
            // closes the stream.
            return true;
        } catch (k_2.c_2 | k_2.b_2 | IOException e) {
            LogUtils.logInfo(e.getMessage());
        } finally {
            if (resource != null) {
                try {
                    resource.close();
                } catch (IOException closeError) {
                    LogUtils.logInfo(closeError.getMessage());
                }
            }
        }
        return false;
    }

    /**
     * 根据key从本地数据库以及磁盘查询并加载视频项目数据。
     *
     * @param key 视频项目的唯一标识符。
     * @return 返回加载到的视频项目数据，如果找不到或发生错误则返回null。
     */
    public final TrackItem loadProject(String key) {
        // A cleared context returns null before the database is touched.
        if (this.contextRef.get() == null) {
            return null;
        }

        try {
            ArrayList values = new ArrayList();
            values.add(new WhereClause.ColumnClause(ProjectRecordTable.Columns.KEY, key));

            List records = DataManager.Holder.INSTANCE.query(ProjectRecord.class, values);
            TrackItem trackItem = null;
            if (records != null && !records.isEmpty()) {
                // Only the first record for the key is read.
                ProjectRecord record = (ProjectRecord) records.get(0);
                // A record with no path returns null without reading any file.
                if (StringUtils2.isEmpty(record.path)) {
                    return null;
                }

                String json = k_2.n(new File(record.path));
                // Parsing uses a fresh default Gson, not the gson field.
                trackItem = new Gson().fromJson(json, TrackItem.class);
            }

            // Still null when no record matches the key.
            return trackItem;
        } catch (IOException e) {
            // Every handled failure is logged and the method returns null. Exception comes last,
            // so the narrower handlers run first.
            EditorUtils.appendIoErrorLog(e, EditorUtils.createBuilder("query local db failed："));
        } catch (IllegalStateException e) {
            LogUtils.logInfo(EditorUtils.createBuilder("query local db illegal：").append(e.getMessage()).toString());
        } catch (JsonSyntaxException e) {
            LogUtils.logInfo(EditorUtils.createBuilder("json syntax illegal：").append(e.getMessage()).toString());
        } catch (Exception e) {
            EditorUtils.appendExceptionLog(e, EditorUtils.createBuilder("exception："));
        }

        return null;
    }
}
