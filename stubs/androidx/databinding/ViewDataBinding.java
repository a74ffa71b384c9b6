// Stand-in for the androidx data-binding runtime, which is not served here.
package androidx.databinding;

import android.os.Handler;
import android.os.Looper;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.viewbinding.ViewBinding;

import java.lang.ref.WeakReference;
import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Base of the generated bindings. A subclass marks what is dirty and calls requestRebind(); the
 * rebind runs executeBindings() on the main thread. Observed fields (Observable or LiveData) are
 * registered under local field ids, and a change calls onFieldChange() and, if that returns true,
 * schedules a rebind.
 */
public abstract class ViewDataBinding extends BaseObservable implements ViewBinding {
  private static final String BINDING_TAG_PREFIX = "binding_";

  /** Property id for "the whole value changed" (BR._all). */
  private static final int ALL_FIELDS = 0;

  /**
   * Root view to binding. The real runtime keeps the binding in a view tag under R.id.dataBinding,
   * which does not exist here. Values are weak so the map does not keep views alive; the root
   * keeps its binding alive instead (see RootHolder).
   */
  private static final Map<View, WeakReference<ViewDataBinding>> sRootBindings =
      Collections.synchronizedMap(new WeakHashMap<View, WeakReference<ViewDataBinding>>());

  private final View mRoot;

  /** One registration per local field id, null while nothing is observed there. */
  private final FieldRegistration[] mLocalFieldObservers;

  private final Handler mUiHandler = new Handler(Looper.getMainLooper());

  private final Runnable mRebindRunnable = new Runnable() {
    @Override
    public void run() {
      synchronized (ViewDataBinding.this) {
        mPendingRebind = false;
      }
      executePendingBindings();
    }
  };

  /** True from the post of mRebindRunnable until it runs, so requests in between coalesce. */
  private boolean mPendingRebind = false;

  private boolean mIsExecutingPendingBindings;

  /** True while a LiveData is being observed, whose first delivery must not mark fields dirty. */
  private boolean mInLiveDataRegisterObserver;

  @Nullable
  private LifecycleOwner mLifecycleOwner;

  @Nullable
  private StartObserver mStartObserver;

  protected ViewDataBinding(Object bindingComponent, View root, int localFieldCount) {
    checkAndCastToBindingComponent(bindingComponent);
    mRoot = root;
    mLocalFieldObservers = new FieldRegistration[localFieldCount];
  }

  @NonNull
  @Override
  public View getRoot() {
    return mRoot;
  }

  /** Copies the dirty state to the views. Runs on the main thread. */
  protected abstract void executeBindings();

  /** Whether executeBindings() has anything to do. */
  public abstract boolean hasPendingBindings();

  /** Marks everything dirty and requests a rebind. */
  public abstract void invalidateAll();

  /** Sets the variable with this BR id; false if the layout has no such variable. */
  public abstract boolean setVariable(int variableId, @Nullable Object value);

  /**
   * Called when the object observed under localFieldId reports a change of property fieldId
   * (0 for the whole value, always 0 for LiveData). True means the binding became dirty.
   */
  protected abstract boolean onFieldChange(int localFieldId, Object object, int fieldId);

  /**
   * Schedules executePendingBindings() on the main thread, once however often it is asked. While a
   * lifecycle owner is set and not yet started, nothing is scheduled: the pending bindings run
   * when the owner starts.
   */
  protected void requestRebind() {
    LifecycleOwner owner = mLifecycleOwner;
    if (owner != null
        && !owner.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
      return;
    }
    synchronized (this) {
      if (mPendingRebind) {
        return;
      }
      mPendingRebind = true;
    }
    mUiHandler.post(mRebindRunnable);
  }

  /**
   * Runs executeBindings() now if anything is pending. Called from inside executeBindings() it
   * only schedules another pass.
   */
  public void executePendingBindings() {
    if (mIsExecutingPendingBindings) {
      requestRebind();
      return;
    }
    if (!hasPendingBindings()) {
      return;
    }
    mIsExecutingPendingBindings = true;
    try {
      executeBindings();
    } finally {
      mIsExecutingPendingBindings = false;
    }
  }

  @Nullable
  public LifecycleOwner getLifecycleOwner() {
    return mLifecycleOwner;
  }

  /**
   * Sets the owner whose lifecycle scopes the LiveData observers; LiveData fields are observed only
   * while an owner is set. Fields already registered move to the new owner, and pending bindings
   * run when it starts.
   */
  @MainThread
  public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
    if (mLifecycleOwner == lifecycleOwner) {
      return;
    }
    if (mLifecycleOwner != null && mStartObserver != null) {
      mLifecycleOwner.getLifecycle().removeObserver(mStartObserver);
    }
    mLifecycleOwner = lifecycleOwner;
    // Existing fields move first: adding the start observer to a started owner runs the pending
    // bindings at once, and those register their LiveData with the new owner themselves.
    for (FieldRegistration registration : mLocalFieldObservers) {
      if (registration != null) {
        registration.setLifecycleOwner(lifecycleOwner);
      }
    }
    if (lifecycleOwner != null) {
      if (mStartObserver == null) {
        mStartObserver = new StartObserver(this);
      }
      lifecycleOwner.getLifecycle().addObserver(mStartObserver);
    }
  }

  /**
   * Observes observable under localFieldId, replacing what was observed there. Null stops
   * observing. True if the registration changed.
   */
  protected boolean updateRegistration(int localFieldId, @Nullable Observable observable) {
    return updateFieldRegistration(localFieldId, observable, false);
  }

  /**
   * Observes liveData under localFieldId with the lifecycle owner (once one is set), replacing what
   * was observed there. Null stops observing. True if the registration changed.
   */
  protected boolean updateLiveDataRegistration(int localFieldId, @Nullable LiveData<?> liveData) {
    mInLiveDataRegisterObserver = true;
    try {
      return updateFieldRegistration(localFieldId, liveData, true);
    } finally {
      mInLiveDataRegisterObserver = false;
    }
  }

  /** Stops observing localFieldId. True if something was observed there. */
  protected boolean unregisterFrom(int localFieldId) {
    FieldRegistration registration = mLocalFieldObservers[localFieldId];
    if (registration == null) {
      return false;
    }
    mLocalFieldObservers[localFieldId] = null;
    registration.unregister();
    return true;
  }

  private boolean updateFieldRegistration(int localFieldId, Object target, boolean liveData) {
    if (target == null) {
      return unregisterFrom(localFieldId);
    }
    FieldRegistration current = mLocalFieldObservers[localFieldId];
    if (current != null) {
      if (current.target() == target) {
        return false;
      }
      unregisterFrom(localFieldId);
    }
    FieldRegistration registration = liveData
        ? new LiveDataRegistration(this, localFieldId, (LiveData<?>) target)
        : new ObservableRegistration(this, localFieldId, (Observable) target);
    mLocalFieldObservers[localFieldId] = registration;
    registration.setLifecycleOwner(mLifecycleOwner);
    return true;
  }

  private void handleFieldChange(int localFieldId, Object object, int fieldId) {
    if (mInLiveDataRegisterObserver) {
      // The value is being read by executeBindings() right now.
      return;
    }
    if (onFieldChange(localFieldId, object, fieldId)) {
      requestRebind();
    }
  }

  /** Makes DataBindingUtil.getBinding(view) return this binding. */
  protected void setRootTag(View view) {
    if (getBinding(view) == this) {
      return;
    }
    sRootBindings.put(view, new WeakReference<ViewDataBinding>(this));
    view.addOnAttachStateChangeListener(new RootHolder(this));
  }

  /** The same for each top-level view of a merge layout. */
  protected void setRootTag(View[] views) {
    for (View view : views) {
      setRootTag(view);
    }
  }

  static ViewDataBinding getBinding(View view) {
    if (view == null) {
      return null;
    }
    WeakReference<ViewDataBinding> reference = sRootBindings.get(view);
    return reference == null ? null : reference.get();
  }

  /**
   * Finds the views of a layout for a binding with numBindings slots. The walk starts at root and
   * visits every view:
   * - root tagged "layout/<name>_N" (or "layout-<qualifier>/<name>_N") goes to slot N;
   * - a view tagged "binding_N" goes to slot N;
   * - any other view whose id is a key of viewsWithIds goes to the slot of that key;
   * - a child of the view in slot N whose tag is "layout/<name>_0" and whose name is listed in
   *   includes for slot N is bound as that included layout, and its binding fills the slot given
   *   there; the walk does not enter it.
   * The first view found for a slot keeps it. Tags used to find a view are cleared. A view that
   * already has a binding, and a nested "layout/..." root that is not listed in includes, are not
   * entered, since their views belong to another binding.
   */
  protected static Object[] mapBindings(DataBindingComponent bindingComponent, View root,
      int numBindings, @Nullable IncludedLayouts includes, @Nullable SparseIntArray viewsWithIds) {
    Object[] bindings = new Object[numBindings];
    mapBindings(bindingComponent, root, bindings, includes, viewsWithIds, true);
    return bindings;
  }

  /** The same for the top-level views of a merge layout; root i carries "layout/<name>_i". */
  protected static Object[] mapBindings(DataBindingComponent bindingComponent, View[] roots,
      int numBindings, @Nullable IncludedLayouts includes, @Nullable SparseIntArray viewsWithIds) {
    Object[] bindings = new Object[numBindings];
    for (View root : roots) {
      mapBindings(bindingComponent, root, bindings, includes, viewsWithIds, true);
    }
    return bindings;
  }

  private static void mapBindings(DataBindingComponent bindingComponent, View view,
      Object[] bindings, IncludedLayouts includes, SparseIntArray viewsWithIds, boolean isRoot) {
    if (getBinding(view) != null) {
      return;
    }
    int slot = -1;
    boolean otherLayoutRoot = false;
    Object tag = view.getTag();
    if (tag instanceof String) {
      String tagString = (String) tag;
      if (tagString.startsWith("layout")) {
        if (isRoot) {
          slot = parseSlot(tagString, tagString.lastIndexOf('_') + 1);
        } else {
          otherLayoutRoot = true;
        }
      } else if (tagString.startsWith(BINDING_TAG_PREFIX)) {
        slot = parseSlot(tagString, BINDING_TAG_PREFIX.length());
      }
    }
    if (slot >= 0) {
      if (slot >= bindings.length) {
        throw new IllegalStateException("View tag " + tag + " is past the " + bindings.length
            + " slots of this binding");
      }
      if (bindings[slot] == null) {
        bindings[slot] = view;
      }
      view.setTag(null);
    } else if (viewsWithIds != null) {
      int id = view.getId();
      if (id > 0) {
        int index = viewsWithIds.get(id, -1);
        if (index >= 0 && bindings[index] == null) {
          bindings[index] = view;
        }
      }
    }
    if (otherLayoutRoot || !(view instanceof ViewGroup)) {
      return;
    }
    ViewGroup group = (ViewGroup) view;
    int count = group.getChildCount();
    for (int i = 0; i < count; i++) {
      View child = group.getChildAt(i);
      if (slot >= 0 && bindIncluded(bindingComponent, child, bindings, includes, slot)) {
        continue;
      }
      mapBindings(bindingComponent, child, bindings, includes, viewsWithIds, false);
    }
  }

  /** Binds child if it is the root of a layout that includes lists under parentSlot. */
  private static boolean bindIncluded(DataBindingComponent bindingComponent, View child,
      Object[] bindings, IncludedLayouts includes, int parentSlot) {
    if (includes == null || includes.layouts[parentSlot] == null) {
      return false;
    }
    Object tag = child.getTag();
    if (!(tag instanceof String)) {
      return false;
    }
    String tagString = (String) tag;
    int slash = tagString.indexOf('/');
    if (!tagString.startsWith("layout") || !tagString.endsWith("_0") || slash < 0) {
      return false;
    }
    String layoutName = tagString.substring(slash + 1, tagString.length() - 2);
    String[] layouts = includes.layouts[parentSlot];
    for (int k = 0; k < layouts.length; k++) {
      if (layoutName.equals(layouts[k])) {
        int index = includes.indexes[parentSlot][k];
        if (bindings[index] == null) {
          bindings[index] =
              DataBindingUtil.bind(bindingComponent, child, includes.layoutIds[parentSlot][k]);
        }
        return true;
      }
    }
    return false;
  }

  /** The number that makes up the rest of tag from start, or -1 if that is not all digits. */
  private static int parseSlot(String tag, int start) {
    if (start <= 0 || start >= tag.length()) {
      return -1;
    }
    int value = 0;
    for (int i = start; i < tag.length(); i++) {
      char c = tag.charAt(i);
      if (c < '0' || c > '9') {
        return -1;
      }
      value = value * 10 + (c - '0');
    }
    return value;
  }

  protected static <T extends ViewDataBinding> T inflateInternal(@NonNull LayoutInflater inflater,
      int layoutId, @Nullable ViewGroup parent, boolean attachToParent,
      @Nullable Object bindingComponent) {
    return DataBindingUtil.inflate(inflater, layoutId, parent, attachToParent,
        checkAndCastToBindingComponent(bindingComponent));
  }

  /** The binding for root as layoutId, built by the mapper from root's "layout/..." tag. */
  protected static ViewDataBinding bind(Object bindingComponent, View view, int layoutId) {
    return DataBindingUtil.bind(checkAndCastToBindingComponent(bindingComponent), view, layoutId);
  }

  // The generated classes type the component as Object; only a DataBindingComponent or null fits.
  private static DataBindingComponent checkAndCastToBindingComponent(Object bindingComponent) {
    if (bindingComponent == null) {
      return null;
    }
    if (!(bindingComponent instanceof DataBindingComponent)) {
      throw new IllegalArgumentException(
          "The bindingComponent must be a DataBindingComponent, not " + bindingComponent.getClass());
    }
    return (DataBindingComponent) bindingComponent;
  }

  // Null unboxes to false or zero.

  public static boolean safeUnbox(@Nullable Boolean boxed) {
    return boxed == null ? false : boxed;
  }

  public static int safeUnbox(@Nullable Integer boxed) {
    return boxed == null ? 0 : boxed;
  }

  public static long safeUnbox(@Nullable Long boxed) {
    return boxed == null ? 0L : boxed;
  }

  public static float safeUnbox(@Nullable Float boxed) {
    return boxed == null ? 0f : boxed;
  }

  public static double safeUnbox(@Nullable Double boxed) {
    return boxed == null ? 0.0 : boxed;
  }

  public static char safeUnbox(@Nullable Character boxed) {
    return boxed == null ? '\u0000' : boxed;
  }

  public static short safeUnbox(@Nullable Short boxed) {
    return boxed == null ? 0 : boxed;
  }

  public static byte safeUnbox(@Nullable Byte boxed) {
    return boxed == null ? 0 : boxed;
  }

  /**
   * Included layouts of a binding, by the slot of the view that holds them: layouts[slot] are the
   * layout names, indexes[slot] the slots their bindings fill, layoutIds[slot] their R.layout ids.
   */
  public static class IncludedLayouts {
    public final String[][] layouts;
    public final int[][] indexes;
    public final int[][] layoutIds;

    public IncludedLayouts(int bindingCount) {
      layouts = new String[bindingCount][];
      indexes = new int[bindingCount][];
      layoutIds = new int[bindingCount][];
    }

    public void setIncludes(int index, String[] layouts, int[] indexes, int[] layoutIds) {
      this.layouts[index] = layouts;
      this.indexes[index] = indexes;
      this.layoutIds[index] = layoutIds;
    }
  }

  /** What is observed under one local field id. */
  private interface FieldRegistration {
    Object target();

    /** LiveData is observed only while an owner is set; other observables ignore the owner. */
    void setLifecycleOwner(@Nullable LifecycleOwner owner);

    void unregister();
  }

  /**
   * Listens to an Observable. The binding is held weakly so a long-lived observable does not keep
   * it; once the binding is gone the callback removes itself.
   */
  private static final class ObservableRegistration extends Observable.OnPropertyChangedCallback
      implements FieldRegistration {
    private final WeakReference<ViewDataBinding> mBinding;
    private final int mLocalFieldId;
    private final Observable mTarget;

    ObservableRegistration(ViewDataBinding binding, int localFieldId, Observable target) {
      mBinding = new WeakReference<ViewDataBinding>(binding);
      mLocalFieldId = localFieldId;
      mTarget = target;
      target.addOnPropertyChangedCallback(this);
    }

    @Override
    public Object target() {
      return mTarget;
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner owner) {
    }

    @Override
    public void unregister() {
      mTarget.removeOnPropertyChangedCallback(this);
    }

    @Override
    public void onPropertyChanged(Observable sender, int propertyId) {
      ViewDataBinding binding = mBinding.get();
      if (binding == null) {
        unregister();
        return;
      }
      binding.handleFieldChange(mLocalFieldId, mTarget, propertyId);
    }
  }

  /** Observes a LiveData with the binding's lifecycle owner; every change is property 0. */
  private static final class LiveDataRegistration implements Observer<Object>, FieldRegistration {
    private final WeakReference<ViewDataBinding> mBinding;
    private final int mLocalFieldId;
    private final LiveData<Object> mTarget;
    private boolean mObserving;

    @SuppressWarnings("unchecked")
    LiveDataRegistration(ViewDataBinding binding, int localFieldId, LiveData<?> target) {
      mBinding = new WeakReference<ViewDataBinding>(binding);
      mLocalFieldId = localFieldId;
      mTarget = (LiveData<Object>) target;
    }

    @Override
    public Object target() {
      return mTarget;
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner owner) {
      if (mObserving) {
        mTarget.removeObserver(this);
        mObserving = false;
      }
      if (owner != null) {
        mTarget.observe(owner, this);
        mObserving = true;
      }
    }

    @Override
    public void unregister() {
      mTarget.removeObserver(this);
      mObserving = false;
    }

    @Override
    public void onChanged(Object value) {
      ViewDataBinding binding = mBinding.get();
      if (binding == null) {
        unregister();
        return;
      }
      binding.handleFieldChange(mLocalFieldId, mTarget, ALL_FIELDS);
    }
  }

  /** Runs the bindings that waited for the lifecycle owner to start. */
  private static final class StartObserver implements LifecycleEventObserver {
    private final WeakReference<ViewDataBinding> mBinding;

    StartObserver(ViewDataBinding binding) {
      mBinding = new WeakReference<ViewDataBinding>(binding);
    }

    @Override
    public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
      if (event != Lifecycle.Event.ON_START) {
        return;
      }
      ViewDataBinding binding = mBinding.get();
      if (binding == null) {
        source.getLifecycle().removeObserver(this);
        return;
      }
      binding.executePendingBindings();
    }
  }

  /**
   * Does nothing on attach or detach; it is there so the root view holds its binding strongly,
   * since the root-to-binding map only holds it weakly. The binding in turn holds the root, a
   * cycle that is collected with the view.
   */
  private static final class RootHolder implements View.OnAttachStateChangeListener {
    @SuppressWarnings("unused")
    private final ViewDataBinding mBinding;

    RootHolder(ViewDataBinding binding) {
      mBinding = binding;
    }

    @Override
    public void onViewAttachedToWindow(@NonNull View view) {
    }

    @Override
    public void onViewDetachedFromWindow(@NonNull View view) {
    }
  }
}
