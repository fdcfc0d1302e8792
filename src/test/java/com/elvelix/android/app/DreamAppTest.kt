/*
 * Checks that the application the runner creates is DreamApp and that its startup left the API
 * objects set, each storage folder existing as a directory and both SQLite databases holding their
 * tables; tables lists a database's table names from sqlite_master.
 */
package com.elvelix.android.app

import app.api.ApiConfig
import app.util.ToastUtils
import com.elvelix.android.AppTestRunner
import com.elvelix.android.DreamApp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment

@RunWith(AppTestRunner::class)
class DreamAppTest {
    /**
     * Binds "table" as a query parameter; generateSequence ends at the first null, which comes
     * once moveToNext returns false at the end of the cursor, and use closes the cursor
     * afterwards.
     */
    private fun tables(helper: app.database.TransferDbHelper): Set<String> =
        helper.readableDatabase.rawQuery("select name from sqlite_master where type = ?", arrayOf("table")).use { c ->
            generateSequence { if (c.moveToNext()) c.getString(0) else null }.toSet()
        }

    @Test
    fun onCreateSetsServicesFoldersAndDatabases() {
        assertTrue(RuntimeEnvironment.getApplication() is DreamApp)
        listOf(ApiConfig.apiService, ApiConfig.client, ApiConfig.retrofit, ApiConfig.listener,
            ApiConfig.errorHandler, ApiConfig.cache, ApiConfig.dispatcher).forEach { assertNotNull(it) }
        listOf(ToastUtils.logDir, ToastUtils.downloadDir, ToastUtils.pictureDir, ToastUtils.takeVideoDir,
            ToastUtils.videoAlbumDir, ToastUtils.videoCoverDir).forEach { assertTrue(it.path, it.isDirectory) }
        assertTrue(tables(DreamApp.primaryHelper).containsAll(setOf("upload_video", "download_video")))
        assertEquals(true, tables(DreamApp.secondaryHelper).contains("publish_content"))
    }
}
