/*
 * A lazy singleton built on the application context owns one writable SQLite connection and a DAO
 * over the MATERIAL table. query accepts only MaterialEntity and passes the conditions on to the
 * DAO. save goes through the DAO's insertOrReplace.
 */
package i8;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.huawei.hms.audioeditor.HAEEditorLibraryApplication;

import java.util.List;

import app.download.db.DownloadRecordDao;
import app.download.db.MaterialEntity;
import daoconfig.TableConfig;

/**
 * The audio editor's local store of downloaded materials (materials.db, table MATERIAL), read and
 * written through DownloadRecordDao.
 */
public final class DataRepository {
    public static final class Holder {
        public static final DataRepository INSTANCE = new DataRepository(HAEEditorLibraryApplication.getContext());
    }

    public final DownloadRecordDao materialDao;

    public DataRepository(Context context) {
        // The database is opened when the repository is built; on first use getWritableDatabase
        // creates the file and runs onCreate.
        SQLiteDatabase db = new SQLiteOpenHelper(context, "materials.db", null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                db.execSQL("CREATE TABLE IF NOT EXISTS MATERIAL (ID TEXT PRIMARY KEY, TITLE TEXT, PATH TEXT, URL TEXT,"
                        + " FILE_SIZE INTEGER, TYPE INTEGER, LOCAL_PATH TEXT, STATUS INTEGER)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        }.getWritableDatabase();
        // These column names repeat those in the CREATE TABLE above, so a renamed column has to
        // change in both places.
        materialDao = new DownloadRecordDao(new TableConfig(db, "MATERIAL", "ID", "TITLE", "PATH", "URL", "FILE_SIZE",
                "TYPE", "LOCAL_PATH", "STATUS"));
    }

    /**
     * The stored entities of that type matching all the conditions (QueryParam.PropertyCondition).
     */
    public List query(Class<?> type, List conditions) {
        // Any other class throws at once rather than returning an empty list.
        if (type != MaterialEntity.class) {
            throw new IllegalArgumentException("no table for " + type);
        }
        return materialDao.query(conditions);
    }

    public Long save(MaterialEntity entity) {
        return materialDao.insertOrReplace(entity);
    }
}
