package stubserver

import org.junit.runners.model.FrameworkMethod
import org.robolectric.RobolectricTestRunner
import org.robolectric.internal.bytecode.InstrumentationConfiguration
import java.nio.file.Paths

/**
 * Runs each test against one server replacement per JVM, started here outside the sandbox (this
 * package is shared with it) and named to the app through the "alnenex.server.url" setting.
 */
class AppTestRunner(testClass: Class<*>) : RobolectricTestRunner(testClass) {

    init {
        System.setProperty("alnenex.server.url", server.url())
    }

    override fun createClassLoaderConfig(method: FrameworkMethod?): InstrumentationConfiguration =
            InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method)).doNotAcquirePackage("stubserver").build()

    companion object {
        val server: StubServer by lazy { StubServer.start(0, Paths.get("src/test/resources/stubserver/data-with-messages.json")) }
    }
}
