// Stands in for PictureSelector's LocalMedia (com.luck.picture.lib.entity), one picked media
// item, with only the member the app reads.
package com.luck.picture.lib.entity

/**
 * One picked media item; [availablePath] is a file path or a content:// Uri as a string.
 */
class LocalMedia(var availablePath: String? = null)
