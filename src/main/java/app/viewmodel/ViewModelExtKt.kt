package app.viewmodel

import definition.Definition

/**
 * Flags this definition as a ViewModel.
 */
fun Definition<*>.setIsViewModel() {
    // The flag is stored in the definition's property data under the key "isViewModel".
    this.properties.data.put("isViewModel", true)
}
