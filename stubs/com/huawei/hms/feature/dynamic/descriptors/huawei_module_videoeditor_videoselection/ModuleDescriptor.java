// Stands in for the HMS dynamic module's descriptor of the highlight-selection engine: its
// presence tells the module loader that the engine is in the app
// (com.huawei.hms.videoeditor.ai.videoselection).
package com.huawei.hms.feature.dynamic.descriptors.huawei_module_videoeditor_videoselection;

public final class ModuleDescriptor {
    public static final int MODULE_VERSION = 1;
}
