// Stands in for the HVE SDK core's parameters of its native variable-speed engine (not in the tree, not
// served); VariableSpeed, its only reader, is a plain stand-in too.
package com.huawei.hms.videoeditor.sdk.engine.audio;

public final class AudioSpeedParameters {
}
