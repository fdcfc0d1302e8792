/*
 * Request body carrying the touserid of the user to block.
 */
package com.elvelix.android.bean

class AddBlockParam (
    val touserid: String
)
