/*
 * Pairs a ViewModelStore with an optional SavedStateRegistryOwner.
 */
package app.viewmodel2

import androidx.lifecycle.ViewModelStore
import androidx.savedstate.SavedStateRegistryOwner

class ViewModelHolder(
    val store: ViewModelStore,
    val owner: SavedStateRegistryOwner?
)
