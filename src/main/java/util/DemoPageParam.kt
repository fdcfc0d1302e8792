/*
 * The launch parameters of the contest demo screen, as BaseAthleteInfoActivity.showDemo passes them:
 * the title, the athlete's code, name and bind status (where the bind button leads), and the demo
 * image resource.
 */
package util

import android.content.Intent

class DemoPageParam(intent: Intent) {
    val title: String = intent.getStringExtra("string_param1") ?: ""
    val jumpId: String = intent.getStringExtra("string_param2") ?: ""
    val jumpName: String = intent.getStringExtra("string_param3") ?: ""
    val jumpType: String = intent.getStringExtra("string_param4") ?: ""
    val image: Int = intent.getIntExtra("int_param", 0)
}
