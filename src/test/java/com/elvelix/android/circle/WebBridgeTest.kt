/*
 * Checks the JavaScript bridge of FullScreenWebActivity by calling its CircledInJsBridge object
 * with the JSON a page would send. openPost opens a post page and returns a function that feeds
 * JSON to the bridge. Replies are read from the last script evaluated on the WebView, and opened
 * screens from the page's started intents. Two share tests run under different locales: the
 * default one gives the system chooser, and zh-rCN gives ShareDialog.
 */
package com.elvelix.android.circle

import android.content.Intent
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.elvelix.android.AppTestRunner
import com.elvelix.android.R
import com.elvelix.android.awaitMain
import com.elvelix.android.ui.fencing_content_publish.list.TopicPublishListActivity
import com.elvelix.android.ui.vip.BuyVipActivity
import com.elvelix.android.ui.web.FullScreenWebActivity
import com.elvelix.android.ui.web.WebBaseActivity
import com.elvelix.android.utils.share.ShareDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

@RunWith(AppTestRunner::class)
class WebBridgeTest {
    @org.junit.After
    fun closeScreens() = Users.close()

    /** A post's page as BlogViewHolder opens it, and the page's call CircledInJsBridge.handle(json). */
    private fun openPost(blogid: String): Pair<FullScreenWebActivity, (String) -> Unit> {
        // The post URL is passed in string_param1, as a feed row would pass it.
        val intent = Intent(RuntimeEnvironment.getApplication(), FullScreenWebActivity::class.java)
            .putExtra("string_param1", "https://app.example/fencing/discovery/$blogid?blogtype=0") // as startActivityWithParam
        val page = launch(FullScreenWebActivity::class.java, intent)
        // Fetches the bridge object registered on the WebView under the name the page's scripts
        // call.
        val bridge = shadowOf(page.webView).getJavascriptInterface("CircledInJsBridge") as WebBaseActivity.JsBridge
        // The returned function passes each JSON message to handle() and then goes through
        // awaitMain before the test reads any result.
        return page to { json -> bridge.handle(json); awaitMain { true } }
    }

    /**
     * Bridge replies come back as scripts evaluated on the WebView, so the last one holds the
     * latest answer.
     */
    private fun lastScript(page: FullScreenWebActivity) = shadowOf(page.webView).lastEvaluatedJavascript

    /** The page loads with the session headers; bridge methods answer or open the screen their case names. */
    @Test
    fun bridgeMethodsRouteWhereTheirCasesSay() {
        val me = Users.register()
        // Posts a blog tagged with the topic, so that the topic list opened later has this post as
        // a row.
        Users.call("8030/addfenblog", me, "blogtype" to "0", "title" to "佩剑话题帖", "content" to "", "taglist" to listOf("佩剑日常"))
        Users.signIn(me)
        val (page, js) = openPost("1")
        assertEquals("https://app.example/fencing/discovery/1?blogtype=0", shadowOf(page.webView).lastLoadedUrl)
        // The page is loaded with the signed-in user's token as the USER-TOKEN header.
        assertEquals(me.data["token"].asString, shadowOf(page.webView).lastAdditionalHttpHeaders["USER-TOKEN"])

        js("""{"method":"getHeader","callBackId":7}""")
        // getHeader answers through responseNativeMessage with its callBackId (7) and a JSON body
        // with code 0 that contains the token.
        assertTrue(lastScript(page), lastScript(page).startsWith("responseNativeMessage(7,'{\"code\":0") && me.data["token"].asString in lastScript(page))
        js("""{"method":"noSuchMethod","callBackId":8}""")
        // An unknown method is still answered for its callBackId, with a not-found message.
        assertTrue(lastScript(page), lastScript(page).startsWith("responseNativeMessage(8,") && "未找到方法" in lastScript(page))

        js("""{"method":"buyVip"}""")
        started(page, BuyVipActivity::class.java)
        js("""{"method":"showTopicBlog","params":"佩剑日常"}""")
        val topic = launch(TopicPublishListActivity::class.java, started(page, TopicPublishListActivity::class.java))
        assertEquals("#佩剑日常", topic.findViewById<TextView>(R.id.topic).text.toString())
        awaitMain { topic.findViewById<RecyclerView>(R.id.recycler_view).itemShowing("佩剑话题帖") != null }
        // closePage finishes the web page.
        js("""{"method":"closePage"}""")
        assertTrue(page.isFinishing)
    }

    /** Sharing outside a Chinese UI: the page's share goes to the system chooser with title, text and link. */
    @Test
    fun pageShareUsesTheSystemChooser() {
        val (page, js) = openPost("2")
        // Under the default locale, share wraps a send intent in ACTION_CHOOSER; its text is
        // title, desc and link joined by newlines.
        js("""{"method":"share","params":{"title":"击剑圈","desc":"一起来练剑","link":"https://sportsapp.example/fencing/down-page/","imageUrl":""}}""")
        val chooser = shadowOf(page).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals("击剑圈\n一起来练剑\nhttps://sportsapp.example/fencing/down-page/", send.getStringExtra(Intent.EXTRA_TEXT))
    }

    /** Sharing in a Chinese UI: the share dialog offers WeChat and Moments; a tap hands the page to the WeChat SDK. */
    @Test
    @Config(qualifiers = "zh-rCN")
    fun pageShareOffersWeChat() {
        val (_, js) = openPost("3")
        js("""{"method":"share","params":{"title":"击剑圈","desc":"一起来练剑","link":"https://sportsapp.example/fencing/down-page/","imageUrl":""}}""")
        val dialog = ShadowDialog.getLatestDialog() as ShareDialog
        assertEquals(listOf("微信好友", "朋友圈"), dialog.shareItems.map { it.label })
        val list = dialog.findViewById<RecyclerView>(R.id.recycler_view)
        list.itemShowing("微信好友")!!.performClick()
        awaitMain { !dialog.isShowing }
    }
}
