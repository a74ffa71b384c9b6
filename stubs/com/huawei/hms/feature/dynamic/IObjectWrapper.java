// Stands in for the HMS dynamic-module kit's object wrapper interface (the kit is not served): an
// object handed to a dynamic module's engine across the binder.
package com.huawei.hms.feature.dynamic;

import android.os.IInterface;

public interface IObjectWrapper extends IInterface {
}
