/*
 * The content tab's view helpers: findView is findViewById typed by the caller,
 * setStatusBarPadding pads a view's top by the status bar height, hasPermission tells whether all
 * the given runtime permissions are granted.
 */
package app.fencing.content

import android.content.Context
import android.view.View
import app.display.ViewUtils
import app.util.ToastUtils

internal fun <T : View> View.findView(id: Int): T = findViewById(id)

internal fun View.setStatusBarPadding(height: Int) = ViewUtils.setPaddingTop(view = this, px = height)

internal fun Context.hasPermission(permissions: Array<String>) = ToastUtils.hasPermissions(this, permissions)
