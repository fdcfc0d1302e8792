/*
 * Extras whose map starts with another instance's entries; the no-argument form starts empty.
 */
package app.viewmodel

class CopiedExtras(initialExtras: ViewModelExtras) : ViewModelExtras() {
    init {
        entries.putAll(initialExtras.entries)
    }

    constructor() : this(ViewModelExtras.Empty.EMPTY)
}
