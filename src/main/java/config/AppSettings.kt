/*
 * Switches the backend sets at start-up. isShow comes from the show/hide request (ShowHideCallback,
 * hide != "1"); until that answer arrives it is false, so the content it guards (encyclopedia and
 * coach shortcuts, reply previews) stays hidden and web pages are told the app is in market check.
 */
package config

object AppSettings {
    @JvmField
    var isShow = false
}
