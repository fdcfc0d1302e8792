/*
 * Declares a lifecycle owner that also exposes a saved state registry.
 */
package app.lifecycle

import androidx.lifecycle.LifecycleOwner

/**
 * Owner of a [SavedStateRegistry].
 */
interface SavedStateOwner : LifecycleOwner {
    val savedStateRegistry: SavedStateRegistry
}
