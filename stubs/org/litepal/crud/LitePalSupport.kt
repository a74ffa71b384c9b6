// Stands in for LitePal's org.litepal.crud.LitePalSupport: the base of a stored model, see
// org.litepal.LitePal for how fields map to columns.
package org.litepal.crud

import org.litepal.LitePal

/**
 * A row of the table named after the subclass. [baseObjId] is its id, 0 until it is saved.
 */
open class LitePalSupport {
    @Transient
    var baseObjId: Long = 0
        internal set

    /** Inserts the row, or updates it when it is already stored; true when it is stored. */
    fun save(): Boolean {
        val db = LitePal.database()
        val table = LitePal.tableName(javaClass)
        val values = LitePal.toValues(this)
        if (baseObjId > 0 && db.update(table, values, "id = ?", arrayOf(baseObjId.toString())) > 0) {
            return true
        }
        val id = db.insert(table, null, values)
        if (id > 0) baseObjId = id
        return id > 0
    }

    /** Deletes the row; the number of rows deleted, 0 when it was never saved. */
    fun delete(): Int {
        if (baseObjId <= 0) return 0
        val deleted = LitePal.database().delete(LitePal.tableName(javaClass), "id = ?", arrayOf(baseObjId.toString()))
        baseObjId = 0
        return deleted
    }
}
