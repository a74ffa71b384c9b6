// Stands in for LitePal (org.litepal:core), which no registry here serves: a small working
// store over android.database.sqlite with the calls the app makes.
package org.litepal

import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import android.util.Xml
import org.litepal.crud.LitePalSupport
import org.xmlpull.v1.XmlPullParser
import java.lang.reflect.Field
import java.lang.reflect.Modifier

/**
 * The database named in assets/litepal.xml: each class listed under <list> is a table named after
 * the class, with an id column and one column per simple field (String, Long, Int, Boolean).
 */
object LitePal {
    private var helper: SQLiteOpenHelper? = null
    private var mappings: List<String> = emptyList()

    /** Reads assets/litepal.xml; the database opens on first use. */
    @JvmStatic
    fun initialize(context: Context) {
        val app = context.applicationContext ?: context
        var dbName = "litepal"
        var version = 1
        val classes = mutableListOf<String>()
        app.assets.open("litepal.xml").use { input ->
            val parser = Xml.newPullParser()
            parser.setInput(input, "UTF-8")
            while (parser.next() != XmlPullParser.END_DOCUMENT) {
                if (parser.eventType != XmlPullParser.START_TAG) continue
                // Only dbname, version and mapping are read; the library's storage and cases
                // settings are ignored, so the database always sits in the app's default database
                // folder and table names are always lower case.
                when (parser.name) {
                    "dbname" -> dbName = parser.getAttributeValue(null, "value")
                    "version" -> version = parser.getAttributeValue(null, "value").toInt()
                    "mapping" -> classes.add(parser.getAttributeValue(null, "class"))
                }
            }
        }
        helper?.close()
        mappings = classes
        helper = object : SQLiteOpenHelper(app, "$dbName.db", null, version) {
            override fun onCreate(db: SQLiteDatabase) = createTables(db)
            override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) = createTables(db)
            override fun onOpen(db: SQLiteDatabase) = createTables(db)
        }
    }

    /** Every row of the table of [modelClass], oldest first. */
    @JvmStatic
    fun <T : LitePalSupport> findAll(modelClass: Class<T>): MutableList<T> {
        val result = mutableListOf<T>()
        database().query(tableName(modelClass), null, null, null, null, null, "id").use { cursor ->
            while (cursor.moveToNext()) {
                result.add(fromCursor(modelClass, cursor))
            }
        }
        return result
    }

    internal fun database(): SQLiteDatabase =
        (helper ?: throw IllegalStateException("LitePal.initialize(context) was not called")).writableDatabase

    internal fun tableName(modelClass: Class<*>) = modelClass.simpleName.lowercase()

    /** The stored fields of [modelClass]: its simple, non-static, non-transient fields. */
    internal fun columns(modelClass: Class<*>): List<Field> {
        val fields = mutableListOf<Field>()
        var type: Class<*>? = modelClass
        while (type != null && type != LitePalSupport::class.java && type != Any::class.java) {
            for (field in type.declaredFields) {
                val modifiers = field.modifiers
                if (Modifier.isStatic(modifiers) || Modifier.isTransient(modifiers) || field.isSynthetic) continue
                if (sqlType(field.type) == null || field.name.equals("id", true)) continue
                field.isAccessible = true
                fields.add(field)
            }
            type = type.superclass
        }
        return fields
    }

    internal fun toValues(model: LitePalSupport): ContentValues {
        val values = ContentValues()
        for (field in columns(model.javaClass)) {
            when (val value = field.get(model)) {
                null -> values.putNull(field.name)
                is String -> values.put(field.name, value)
                is Long -> values.put(field.name, value)
                is Int -> values.put(field.name, value)
                is Boolean -> values.put(field.name, if (value) 1 else 0)
            }
        }
        return values
    }

    /**
     * Only these four types map to columns; fields of other types that the library stores, such as
     * double, float or Date, are silently left out of the table.
     */
    private fun sqlType(type: Class<*>): String? = when (type) {
        String::class.java -> "TEXT"
        java.lang.Long::class.java, java.lang.Long.TYPE,
        java.lang.Integer::class.java, java.lang.Integer.TYPE,
        java.lang.Boolean::class.java, java.lang.Boolean.TYPE -> "INTEGER"
        else -> null
    }

    /**
     * This runs on every open, not only on a version bump as in the library, so a new field gets
     * its column at once; tables are only created or widened, never stripped of dropped fields or
     * classes as the library's upgrade does.
     */
    private fun createTables(db: SQLiteDatabase) {
        for (name in mappings) {
            val modelClass = Class.forName(name)
            val table = tableName(modelClass)
            db.execSQL("CREATE TABLE IF NOT EXISTS $table (id INTEGER PRIMARY KEY AUTOINCREMENT)")
            val existing = mutableSetOf<String>()
            db.rawQuery("PRAGMA table_info($table)", null).use { cursor ->
                while (cursor.moveToNext()) existing.add(cursor.getString(1).lowercase())
            }
            // A field added to the model since the table was made becomes a new column.
            for (field in columns(modelClass)) {
                if (field.name.lowercase() !in existing) {
                    db.execSQL("ALTER TABLE $table ADD COLUMN ${field.name} ${sqlType(field.type)}")
                }
            }
        }
    }

    private fun <T : LitePalSupport> fromCursor(modelClass: Class<T>, cursor: Cursor): T {
        val constructor = modelClass.getDeclaredConstructor()
        constructor.isAccessible = true
        val model = constructor.newInstance()
        model.baseObjId = cursor.getLong(cursor.getColumnIndexOrThrow("id"))
        for (field in columns(modelClass)) {
            val index = cursor.getColumnIndex(field.name)
            if (index < 0) continue
            if (cursor.isNull(index)) {
                if (!field.type.isPrimitive) field.set(model, null)
                continue
            }
            when (field.type) {
                String::class.java -> field.set(model, cursor.getString(index))
                java.lang.Long::class.java, java.lang.Long.TYPE -> field.set(model, cursor.getLong(index))
                java.lang.Integer::class.java, java.lang.Integer.TYPE -> field.set(model, cursor.getInt(index))
                else -> field.set(model, cursor.getInt(index) != 0)
            }
        }
        return model
    }
}
