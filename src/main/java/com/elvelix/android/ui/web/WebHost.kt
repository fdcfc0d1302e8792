/*
 * Connects ChromeClient's file chooser to the hosting activity and its activity results.
 */
package com.elvelix.android.ui.web

import android.content.Intent

interface WebHost {

    fun getHost(): WebBaseActivity

    fun prepareFileChooser()

    fun setFileCallback(callback: (Int, Int, Intent?) -> Unit)

}
