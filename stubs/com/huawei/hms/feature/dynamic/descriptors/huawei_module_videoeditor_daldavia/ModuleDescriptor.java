// Stands in for the HMS dynamic module's descriptor of the human-tracking engine: its presence
// tells the module loader that the engine is in the app (com.huawei.hms.videoeditor.daldavia).
package com.huawei.hms.feature.dynamic.descriptors.huawei_module_videoeditor_daldavia;

public final class ModuleDescriptor {
    public static final int MODULE_VERSION = 1;
}
