/*
 * Opens an athlete's homepage the way the app does and checks that the name and gold medal count
 * come from the backend. It then taps the follow button twice, waiting after each tap for
 * followHelper.followed to flip. It logs in with a fixed phone number through logIn instead of
 * registering a random user. The first not-followed check therefore depends on that account's
 * state when the test runs.
 */
package com.elvelix.android.athlete

import android.widget.TextView
import app.ui.AppUtils
import com.elvelix.android.AppTestRunner
import com.elvelix.android.R
import com.elvelix.android.awaitMain
import com.elvelix.android.logIn
import com.elvelix.android.ui.user.UserHomepageActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith

@RunWith(AppTestRunner::class)
class UserHomepageTest {
    /** An athlete's homepage shows the name and medals from the backend; the follow button follows, then unfollows. */
    @Test
    fun homepageShowsInfoAndMedalsAndFollows() {
        logIn("13800001350")
        AppUtils.startActivityWithParam(start(android.app.Activity::class.java), UserHomepageActivity::class.java, "A5001")
        val page = next(UserHomepageActivity::class.java)
        awaitMain { page.findViewById<TextView>(R.id.name).text.toString() == "张小剑" }
        assertEquals("1", page.findViewById<TextView>(R.id.gold_medal_count).text.toString())
        assertTrue(!page.followHelper.followed)
        page.followHelper.followBtn.performClick()
        awaitMain { page.followHelper.followed }
        page.followHelper.followBtn.performClick()
        awaitMain { !page.followHelper.followed }
        // The screen is finished here so it does not stay open after the test.
        page.finish()
    }
}
