// Stands in for the HMS dynamic module's descriptor of the hair-dye engine: its presence tells the
// module loader that the engine is in the app (com.huawei.hms.videoeditor.ai.hairdyeing).
package com.huawei.hms.feature.dynamic.descriptors.huawei_module_videoeditor_ai_hairdyeing;

public final class ModuleDescriptor {
    public static final int MODULE_VERSION = 1;
}
