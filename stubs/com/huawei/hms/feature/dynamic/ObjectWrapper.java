// Stands in for the HMS dynamic-module kit's object wrapper (the kit is not served): a local binder
// that carries one object, which the engine on the other side takes back with unwrap.
package com.huawei.hms.feature.dynamic;

import android.os.Binder;
import android.os.IBinder;

public final class ObjectWrapper<T> extends Binder implements IObjectWrapper {
    private final T object;

    public ObjectWrapper(T object) {
        this.object = object;
    }

    public static <T> IObjectWrapper wrap(T object) {
        return new ObjectWrapper<>(object);
    }

    public static Object unwrap(IBinder wrapper) {
        return wrapper instanceof ObjectWrapper ? ((ObjectWrapper<?>) wrapper).object : null;
    }

    @Override
    public IBinder asBinder() {
        return this;
    }
}
