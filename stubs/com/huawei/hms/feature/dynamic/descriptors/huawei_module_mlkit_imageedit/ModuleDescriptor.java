// Stands in for the HMS dynamic module's descriptor of the image-edit (AI filter) engine: its
// presence tells the module loader that the engine is in the app (com.huawei.hms.mlkit.imageedit).
package com.huawei.hms.feature.dynamic.descriptors.huawei_module_mlkit_imageedit;

public final class ModuleDescriptor {
    public static final int MODULE_VERSION = 1;
}
