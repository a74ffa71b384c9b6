// Stand-in for the androidx data-binding runtime, which is not served here.
package androidx.databinding;

/**
 * Marker for the object that carries instance binding adapters. The real build generates it with
 * one getter per adapter class; this app has no instance adapters, so it stays empty.
 */
public interface DataBindingComponent {
}
