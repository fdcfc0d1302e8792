/*
 * The runner of the app's tests: Robolectric, with the backend stand-in started once per test JVM and the
 * fencing.server setting pointing the app's fixed hosts at it before DreamApp builds its services. The
 * stand-in's classes stay outside Robolectric's sandbox, so tests and the server share one Backend.
 */
package com.elvelix.android

import android.os.Looper
import app.api.ServerHosts
import backend.Backend
import org.junit.runners.model.FrameworkMethod
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.internal.bytecode.InstrumentationConfiguration

class AppTestRunner(testClass: Class<*>) : RobolectricTestRunner(testClass) {
    init {
        startBackend()
    }

    override fun createClassLoaderConfig(method: FrameworkMethod?): InstrumentationConfiguration =
        InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method)).doNotAcquirePackage("backend").build()

    companion object {
        @Synchronized
        fun startBackend() {
            if (System.getProperty(ServerHosts.PROPERTY) == null) {
                System.setProperty("java.vm.name", "Dalvik") // Retrofit then hands its callbacks to the main looper, as on a device
                Backend.start()
                System.setProperty(ServerHosts.PROPERTY, Backend.address())
            }
        }
    }
}

/** Runs the main looper until [done] holds (a request's callback has landed), or fails after [timeoutMs]. */
fun awaitMain(timeoutMs: Long = 5000, done: () -> Boolean) {
    val end = System.currentTimeMillis() + timeoutMs
    while (true) {
        shadowOf(Looper.getMainLooper()).idle()
        if (done()) return
        if (System.currentTimeMillis() > end) throw AssertionError("timed out waiting for the app")
        Thread.sleep(10)
    }
}
