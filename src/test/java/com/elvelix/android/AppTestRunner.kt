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
import org.robolectric.internal.bytecode.Sandbox
import java.lang.reflect.Method

open class AppTestRunner(testClass: Class<*>) : RobolectricTestRunner(testClass) {
    init {
        startBackend()
    }

    /**
     * The app's click debounce keeps its last click time in statics that outlive a test, while each test's clock
     * starts afresh: a click in the next test would count as a rapid repeat. Each test starts with no click, and
     * with a new default EventBus: screens of earlier tests, never destroyed, would still get its events.
     */
    override fun beforeTest(sandbox: Sandbox, method: FrameworkMethod, bootstrappedMethod: Method) {
        // Retrofit (and OkHttp) pick their Android platform by this name: callbacks then land on the main
        // looper, as on a device, instead of on OkHttp's threads. Tests outside the sandbox keep the JVM's name.
        System.setProperty("java.vm.name", "Dalvik")
        super.beforeTest(sandbox, method, bootstrappedMethod)
        for (holder in listOf("app.util2.FastClickGuard", "app.ui.AppUtils")) {
            sandbox.robolectricClassLoader.loadClass(holder).getDeclaredField("lastClickTime")
                .apply { isAccessible = true }.setLong(null, 0L)
        }
        sandbox.robolectricClassLoader.loadClass("org.greenrobot.eventbus.EventBus").getDeclaredField("defaultInstance")
            .apply { isAccessible = true }.set(null, null)
    }

    /** A call still running when a test ends would answer into the next test's main looper: end them first. */
    override fun afterTest(method: FrameworkMethod, bootstrappedMethod: Method) {
        bootstrappedMethod.declaringClass.classLoader.loadClass("com.elvelix.android.AppTestRunnerKt")
            .getMethod("endHttpCalls").invoke(null)
        super.afterTest(method, bootstrappedMethod)
        System.setProperty("java.vm.name", jvmName)
    }

    override fun createClassLoaderConfig(method: FrameworkMethod?): InstrumentationConfiguration =
        InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method)).doNotAcquirePackage("backend").build()

    companion object {
        private val jvmName: String = System.getProperty("java.vm.name")

        @Synchronized
        fun startBackend() {
            if (System.getProperty(ServerHosts.PROPERTY) == null) {
                Backend.start()
                System.setProperty(ServerHosts.PROPERTY, Backend.address())
            }
        }
    }
}

/**
 * Runs the main looper until [done] holds (a request's callback has landed), or fails after [timeoutMs]; the
 * looper's clock moves on with the real time waited, so delayed posts run as they would on a device.
 */
fun awaitMain(timeoutMs: Long = 15000, done: () -> Boolean) {
    val end = System.currentTimeMillis() + timeoutMs
    while (true) {
        shadowOf(Looper.getMainLooper()).idle()
        if (done()) return
        if (System.currentTimeMillis() > end) throw AssertionError("timed out waiting for the app")
        Thread.sleep(10)
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(10))
    }
}

/** Cancels the app's HTTP calls and waits until none runs, so their callbacks are posted before the looper resets. */
fun endHttpCalls() {
    val clients = httpDispatchers()
    clients.forEach { it.cancelAll() }
    val end = System.currentTimeMillis() + 10000
    while (!httpIdle(clients) && System.currentTimeMillis() < end) Thread.sleep(10)
}

/** True when none of the app's HTTP calls runs or waits: the answers of all calls made so far are posted. */
fun httpIdle(clients: List<okhttp3.Dispatcher> = httpDispatchers()) = clients.all { it.runningCallsCount() + it.queuedCallsCount() == 0 }

private fun httpDispatchers(): List<okhttp3.Dispatcher> {
    val service = app.api.ApiConfig.apiService ?: return emptyList()
    val handler = java.lang.reflect.Proxy.getInvocationHandler(service)
    val retrofit = handler.javaClass.getDeclaredField("this\$0").apply { isAccessible = true }.get(handler) as retrofit2.Retrofit
    return listOfNotNull(retrofit.callFactory() as okhttp3.OkHttpClient, DreamApp.httpClient).map { it.dispatcher() }
}

/**
 * Registers [phone] and logs it in through the app's own UserService on the backend stand-in, then keeps the
 * user as the app's login callbacks do (AliCloudSession). Each test uses its own phone number.
 */
fun logIn(phone: String): com.elvelix.android.bean.UserData {
    app.store.AliCloudSession.setCountryCode("86")
    app.store.AliCloudSession.setMobile(phone)
    app.api.ApiConfig.client.generateAuthCode(com.elvelix.android.bean.GetAuthCodeParam(phone, "86")).execute()
    val user = app.api.ApiConfig.client.register(com.elvelix.android.bean.RegisterParam(Backend.authCode("86", phone), "pw123456"))
        .execute().body()!!.user_data!!
    app.store.AliCloudSession.setUserData(user)
    return user
}
