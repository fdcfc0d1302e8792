/*
 * Declares what a WebChromeClientImpl needs from its host activity to run file choosers.
 */
package app.webbridge

interface ChromeHost {
    val hostActivity: JsBridgeActivity
    fun onChooserLaunched()
    fun setFileResultHandler(callback: WebChromeClientImpl.FileChooserCallback)
}
