// Stands in for PictureSelector's LocalMediaFolder (com.luck.picture.lib.entity), one folder of
// picked media, with the members the folder sort reads: its name (a()) and media count (w).
package com.luck.picture.lib.entity

class LocalMediaFolder(@JvmField var name: String? = null, @JvmField var w: Int = 0) {
    fun a(): String? = name
}
