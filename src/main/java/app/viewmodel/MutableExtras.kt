/*
 * Extras whose constructors copy another Extras' map entries; with no argument it starts from an
 * empty Extras.
 */
package app.viewmodel

class  MutableExtras : Extras {
    constructor() : this(Extras.Empty)

    constructor(initialExtras: Extras) {
        map.putAll(initialExtras.map)
    }
}
