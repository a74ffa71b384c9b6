// Stands in for the HMS dynamic module's descriptor of the face-privacy engine: its presence tells
// the module loader that the engine is in the app (com.huawei.hms.videoeditor.ai.fenrenex).
package com.huawei.hms.feature.dynamic.descriptors.huawei_module_videoeditor_ai_fenrenex;

public final class ModuleDescriptor {
    public static final int MODULE_VERSION = 1;
}
