// Stand-in for the androidx data-binding runtime, which is not served here.
package androidx.databinding;

/** Holds OnPropertyChangedCallbacks and calls them with (sender, propertyId). */
public class PropertyChangeRegistry
    extends CallbackRegistry<Observable.OnPropertyChangedCallback, Observable, Void> {
  private static final CallbackRegistry.NotifierCallback<Observable.OnPropertyChangedCallback, Observable, Void> NOTIFIER =
      new CallbackRegistry.NotifierCallback<Observable.OnPropertyChangedCallback, Observable, Void>() {
        @Override
        public void onNotifyCallback(Observable.OnPropertyChangedCallback callback, Observable sender,
            int propertyId, Void unused) {
          callback.onPropertyChanged(sender, propertyId);
        }
      };

  public PropertyChangeRegistry() {
    super(NOTIFIER);
  }

  /** Tells every callback that propertyId of observable changed; 0 means all properties. */
  public void notifyChange(Observable observable, int propertyId) {
    notifyCallbacks(observable, propertyId, null);
  }
}
