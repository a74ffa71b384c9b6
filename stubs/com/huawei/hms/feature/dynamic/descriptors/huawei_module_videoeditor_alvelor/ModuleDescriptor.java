// Stands in for the HMS dynamic module's descriptor of the time-lapse engine: its presence tells
// the module loader that the engine is in the app (com.huawei.hms.videoeditor.ai.alvelor).
package com.huawei.hms.feature.dynamic.descriptors.huawei_module_videoeditor_alvelor;

public final class ModuleDescriptor {
    public static final int MODULE_VERSION = 1;
}
