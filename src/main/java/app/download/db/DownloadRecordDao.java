/*
 * Maps download-record rows to MaterialEntity objects and back for the generic DAO base, keyed by
 * the String id in column 0. readEntity reads eight cursor columns in a fixed order. Both
 * bindValues overloads write the same eight values to statement parameters 1 through 8, so column
 * positions, constructor argument order and parameter indexes must stay aligned.
 */
package app.download.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import dao.BaseDao;
import dao.ContentType;

import daoconfig.TableConfig;

import database.SqlStatement;

public final class DownloadRecordDao extends BaseDao<MaterialEntity, String> {
    public static final class Properties {
        public static final ContentType idColumn = new ContentType(0, String.class, "id", true, "ID");

        public static final ContentType typeColumn = new ContentType(5, int.class, "type", false, "TYPE");
    }

    public DownloadRecordDao(TableConfig config) {
        super(config);
    }

    @Override
    public final String readKey(Cursor cursor) {
        // The key is column 0 read as a string, and a NULL cell gives a null key.
        return cursor.isNull(0) ? null : cursor.getString(0);
    }

    /**
     * Builds the entity by position: columns 0 to 3 and 6 as strings, 4 as a long, and 5 and 7 as
     * ints, in the constructor's parameter order.
     */
    @Override
    public final MaterialEntity readEntity(Cursor cursor) {
        // the file size column feeds the entity's primitive parameter; a NULL cell reads as 0
        MaterialEntity entity = new MaterialEntity(
                cursor.isNull(0) ? null : cursor.getString(0),
                cursor.isNull(1) ? null : cursor.getString(1),
                cursor.isNull(2) ? null : cursor.getString(2),
                cursor.isNull(3) ? null : cursor.getString(3),
                cursor.isNull(4) ? 0L : cursor.getLong(4),
                cursor.getInt(5),
                cursor.isNull(6) ? null : cursor.getString(6),
                cursor.getInt(7)
        );
        return entity;
    }

    @Override
    public final void bindValues(SQLiteStatement stmt, MaterialEntity e) {
        // Clearing first matters because the statement can be reused. A null field then leaves its
        // parameter unbound, which is NULL, instead of keeping the previous entity's value.
        stmt.clearBindings();

        String id = e.id;
        if (id != null) {
            stmt.bindString(1, id);
        }

        String title = e.title;
        if (title != null) {
            stmt.bindString(2, title);
        }

        String path = e.path;
        if (path != null) {
            stmt.bindString(3, path);
        }

        String url = e.url;
        if (url != null) {
            stmt.bindString(4, url);
        }

        Long fileSize = e.fileSize;
        if (fileSize != null) {
            stmt.bindLong(5, fileSize);
        }

        // Type and status are bound with no null check, and type comes from getType() rather than
        // from a field.
        stmt.bindLong(6, e.getType());

        String localPath = e.localPath;
        if (localPath != null) {
            stmt.bindString(7, localPath);
        }

        stmt.bindLong(8, e.status);
    }

    @Override
    public final void bindValues(SqlStatement stmt, MaterialEntity e) {
        // This uses the same parameter layout as the SQLiteStatement overload, so any change to
        // one must be made in the other as well.
        stmt.clearBindings();

        String id = e.id;
        if (id != null) {
            stmt.bindString(1, id);
        }

        String title = e.title;
        if (title != null) {
            stmt.bindString(2, title);
        }

        String path = e.path;
        if (path != null) {
            stmt.bindString(3, path);
        }

        String url = e.url;
        if (url != null) {
            stmt.bindString(4, url);
        }

        Long fileSize = e.fileSize;
        if (fileSize != null) {
            stmt.bindLong(5, fileSize);
        }

        stmt.bindLong(6, e.getType());

        String localPath = e.localPath;
        if (localPath != null) {
            stmt.bindString(7, localPath);
        }

        stmt.bindLong(8, e.status);
    }

    @Override
    public final String getKeyValue(MaterialEntity e) {
        // Reads id directly and assumes a non-null entity, whereas getKey below returns null for a
        // null entity.
        return e.id;
    }

    @Override
    public final String getKey(MaterialEntity e) {
        return e != null ? e.id : null;
    }

}
