// Stands in for the video-editor SDK core's TypesettingResult (not in the tree, not served): the
// text engine's layout of one text, as the text bindings keep it.
package com.huawei.hms.videoeditor.sdk.engine.word;

public final class TypesettingResult {
}
