/*
 * Builds the main-thread poster once, from an asynchronous Handler created through reflection; if
 * the lookup or the call throws, mainPoster stays null.
 */
package app.mainthread

import android.os.Handler
import android.os.Looper
import android.view.Choreographer

/**
 * 绑定主线程 Looper 的投递器；创建失败时为 null。
 */
private val mainPoster: MainThreadPoster? = runCatching {
    HandlerPoster(createAsyncHandler(Looper.getMainLooper()))
}.getOrNull()

@Volatile
private var choreographer: Choreographer? = null

/**
 * 通过反射调用 Handler.createAsync 创建异步 Handler。
 */
fun createAsyncHandler(looper: Looper): Handler {
        // createAsync is static, so invoke is given null as its receiver.
        val result = Handler::class.java
            .getDeclaredMethod("createAsync", Looper::class.java)
            .invoke(null, looper)
        return result as Handler
    }
