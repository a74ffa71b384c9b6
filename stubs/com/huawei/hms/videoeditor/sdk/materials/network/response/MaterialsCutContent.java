// Stands in for the video-editor SDK core's material bean (one material of a column); the built
// files only carry it, so it has no members yet.
package com.huawei.hms.videoeditor.sdk.materials.network.response;

public class MaterialsCutContent {
}
