/*
 * Reads, writes and removes material-cut records keyed by content id through DataManager's single
 * instance, converting them to and from MaterialsCutContent. A weak reference to the library
 * context gates every method: once it is cleared, fetch returns empty content and save and delete
 * return false. A fetched record whose path fails k_2.y is deleted without deleting any file.
 */
package video.storage;

import android.content.Context;
import android.text.TextUtils;

import com.huawei.hms.videoeditor.HVEEditorLibraryApplication;
import com.huawei.hms.videoeditor.sdk.materials.network.response.MaterialsCutContent;
import com.huawei.hms.videoeditor.sdk.util.k_2;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import app.util6.LogUtils;
import database.DataManager;
import dbquery.WhereClause;
import dbtables.MaterialsCutRecordTable;
import time.EditorUtils;
import materialdb.MaterialsCutRecord;

public final class MaterialsCutStore {
    /**
     * Captured once when the store is built, from HVEEditorLibraryApplication.c.
     */
    public final WeakReference<Context> contextRef = new WeakReference<>(
            HVEEditorLibraryApplication.c);

    /**
     * 根据给定的contentId查询素材剪切内容信息
     *
     * @param contentId 需要查询的素材内容ID
     * @return 如果找到对应的素材内容，则返回MaterialsCutContent对象；如果contentId为空或者上下文为空，则返回一个新的MaterialsCutContent对象
     */
    public final MaterialsCutContent fetchMaterialsCutContent(String contentId) {
        // 检查contentId是否为空，如果为空则记录错误日志并返回一个新的MaterialsCutContent对象
        if (TextUtils.isEmpty(contentId)) {
            // Fetch returns an empty object rather than null, so callers always get a non-null
            // result.
            LogUtils.logInfo("queryMaterialsCutContentById fail because contentId is empty");
            return new MaterialsCutContent();
        }
        EditorUtils.logDebugString("queryMaterialsCutContentById ", contentId);

        WeakReference<Context> contextRef = this.contextRef;
        if (contextRef == null || contextRef.get() == null) {
            LogUtils.logInfo("mContext is empty");
            return new MaterialsCutContent();
        }

        // 构建查询条件并查询数据库，获取MaterialsCutRecord列表
        ArrayList list = new ArrayList();
        // One equality clause on the content-id column.
        list.add(new WhereClause.ColumnClause(MaterialsCutRecordTable.Columns.CONTENT_ID, contentId));
        List<MaterialsCutRecord> queryList = DataManager.Holder.INSTANCE
                .query(MaterialsCutRecord.class, list);
        MaterialsCutContent content = new MaterialsCutContent();
        if (queryList != null && queryList.size() > 0) {
            // Only the first match is used, even if several rows share the id.
            MaterialsCutRecord record = queryList.get(0);
            // When k_2.y rejects the stored path, the record is removed with deleteFile false, and
            // the returned content stays empty.
            if (k_2.y(record.path)) {
                content.w = record.name;
                content.u = record.url;
                content.x = record.coverUrl;
                content.z = record.sourceFile;
                content.y = record.path;
                content.R = record.remark;
                content.J = record.language;
                content.K = record.category;
                content.A = record.thumbnailPath;
                content.C = record.duration;
                content.E = record.fileSize;
                // The type column may be null. In that case content.t keeps its default.
                Long type = record.getType();
                if (type != null) {
                    content.t = type.intValue();
                }
            } else {
                deleteMaterialsCutContent(contentId, false);
            }
        }
        return content;
    }

    /**
     * 保存素材剪辑内容
     *
     * @param content 要保存的素材剪辑内容
     * @return 保存是否成功
     */
    public final boolean saveMaterialsCutContent(MaterialsCutContent content) {
        if (this.contextRef == null || contextRef.get() == null) {
            return false;
        } else if (content == null) {
            return false;
        }

        // 创建素材剪辑记录并设置相关属性
        MaterialsCutRecord record = new MaterialsCutRecord();
        record.name = content.w;
        record.url = content.u;
        record.coverUrl = content.x;
        // Save also writes size (from F) and md5 (from I), which fetch does not copy back.
        record.type = (long) content.getType();
        record.thumbnailPath = content.A;
        record.path = content.y;
        record.sourceFile = content.z;
        record.duration = content.C;
        record.size = content.F;
        record.fileSize = content.E;
        record.remark = content.R;
        record.md5 = content.I;
        record.language = content.J;
        record.category = content.K;

        // 保存记录到数据库
        return DataManager.Holder.INSTANCE.save(record).longValue() != -1L;
    }

    /**
     * 删除指定内容ID的素材剪辑内容
     *
     * @param contentId 素材剪辑内容的ID
     * @param deleteFile 是否删除文件
     * @return 删除操作是否成功
     */
    public final boolean deleteMaterialsCutContent(String contentId, boolean deleteFile) {
        if (TextUtils.isEmpty(contentId)) {
            LogUtils.logInfo("deleteMaterialsCutContent fail because contentId is empty");
            return false;
        }
        EditorUtils.logDebugString("deleteMaterialsCutContent ", contentId);

        // 检查上下文是否为空或已回收
        WeakReference<Context> contextRef = this.contextRef;
        if (contextRef == null || contextRef.get() == null) {
            return false;
        }

        // 构建查询参数
        ArrayList list = new ArrayList();
        list.add(new WhereClause.ColumnClause(MaterialsCutRecordTable.Columns.CONTENT_ID, contentId));

        // 通过数据管理器查询匹配的素材剪辑记录
        DataManager dataManager = DataManager.Holder.INSTANCE;
        List<MaterialsCutRecord> recordList = dataManager.query(MaterialsCutRecord.class, list);

        // 如果找到记录则进行删除操作
        if (recordList != null && recordList.size() > 0) {
            // 获取待删除记录的源文件路径
            String sourceFile = recordList.get(0).sourceFile;
            // The source file is deleted before the path is checked. When path is empty and
            // deleteFile is true, the source file is gone, yet the record stays and the method
            // returns false.
            if (deleteFile) {
                k_2.g(sourceFile);
            }

            // 获取记录的文件路径，为空时不删除记录
            String path = recordList.get(0).path;
            if (TextUtils.isEmpty(path)) {
                return false;
            }

            if (deleteFile) {
                k_2.g(path);
            }
            // Only the first matching record is deleted.
            dataManager.delete(recordList.get(0));
            return true;
        }

        return false;
    }
}
