/*
 * Finds a screen's binding class from its declared generic superclass, then calls that class's
 * static inflate through reflection.
 */
package com.welsalia.base.arch;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * Inflates the binding class that a screen names as its first type argument, through that
 * binding's own static inflate method, so a screen never names its layout.
 */
public final class BindingInflater {
  private BindingInflater() {
  }

  @SuppressWarnings("unchecked")
  public static <B extends ViewDataBinding> B inflate(Class<?> screen, Class<?> base,
      LayoutInflater inflater, @Nullable ViewGroup parent) {
    Class<?> bindingClass = null;
    // Walks up from screen towards base, and the first class whose direct superclass names a
    // ViewDataBinding subclass as its first type argument wins. For HomeActivity extends
    // BaseVMActivity<ActivityHomeBinding, HomeVM>, that is ActivityHomeBinding. A type variable in
    // that place is skipped, so the walk goes on upward. screen must extend base.
    for (Class<?> type = screen; bindingClass == null && type != base; type = type.getSuperclass()) {
      Type generic = type.getGenericSuperclass();
      if (generic instanceof ParameterizedType) {
        Type first = ((ParameterizedType) generic).getActualTypeArguments()[0];
        if (first instanceof Class && ViewDataBinding.class.isAssignableFrom((Class<?>) first)) {
          bindingClass = (Class<?>) first;
        }
      }
    }
    if (bindingClass == null) {
      throw new IllegalStateException(screen.getName() + " names no binding type");
    }
    try {
      // The inflate(LayoutInflater, ViewGroup, boolean) overload is called with false, so parent
      // only supplies layout params.
      return (B) bindingClass
          .getMethod("inflate", LayoutInflater.class, ViewGroup.class, boolean.class)
          .invoke(null, inflater, parent, false);
    } catch (ReflectiveOperationException e) {
      throw new IllegalStateException("cannot inflate " + bindingClass.getName(), e);
    }
  }
}
