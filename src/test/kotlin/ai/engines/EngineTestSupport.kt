/*
 * Provides shared helpers for the engine tests: a local HTTP server that answers model queries and
 * serves the model file, a setter for context and credentials, a main-looper wait, and a blocking
 * model download. Tests create ModelServer first, so its system property is set before any load.
 * They call appContextHolder before building an engine and stop the server in tearDown.
 */
package ai.engines

import analytics.AppContextHolder
import com.sun.net.httpserver.HttpServer
import credentials.AppCredentials
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import android.os.Looper
import java.net.InetSocketAddress
import java.security.MessageDigest

/** The model server's replacement: answers every model query with one small model file. */
class ModelServer {
    /**
     * These bytes are served for every file request. The hash is their SHA-256 in lowercase hex,
     * so a downloader that checks the file against it accepts them.
     */
    private val bytes = "model".toByteArray()
    private val hash = MessageDigest.getInstance("SHA-256").digest(bytes).joinToString("") { "%02x".format(it) }
    /**
     * Port 0 asks for any free port. The actual port is read back from address wherever a URL is
     * built.
     */
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
        createContext("/v1/model/queryModel") { ex ->
            ex.requestBody.readBytes()
            // Every query gets version "1" and a URL on this same server's /files/ path, together
            // with the file's hash.
            val answer = """{"modelVersion":"1","url":"http://127.0.0.1:${address.port}/files/m","hash":"$hash"}""".toByteArray()
            ex.sendResponseHeaders(200, answer.size.toLong())
            ex.responseBody.use { it.write(answer) }
        }
        // Any path under /files/ returns the same bytes.
        createContext("/files/") { ex ->
            ex.sendResponseHeaders(200, bytes.size.toLong())
            ex.responseBody.use { it.write(bytes) }
        }
        start()
    }

    init {
        // This points the model root at this server. It runs in init after the server property has
        // started, so the port is known.
        System.setProperty("grs.com.huawei.cloud.videoeditorkit.ROOT", "http://127.0.0.1:${server.address.port}")
    }

    /** Stops serving: later model queries fail. */
    fun stop() {
        server.stop(0)
        System.clearProperty("grs.com.huawei.cloud.videoeditorkit.ROOT")
    }
}

/** Sets the app's context and credentials that the analyzers and the model manager read. */
fun appContextHolder(): AppContextHolder = AppContextHolder.getInstance().apply {
    // Sets the singleton's context, token and credentials, then returns the same instance for the
    // caller.
    context = RuntimeEnvironment.getApplication()
    accessToken = "token"
    credentials = AppCredentials("app-1", context.packageName, "fp", "1")
}

/** Runs the main looper until [done] holds: the download listeners post their results there. */
fun awaitMain(done: () -> Boolean) {
    // Gives up after 10 seconds without throwing, so the caller's assertions report a timeout.
    val end = System.currentTimeMillis() + 10_000
    while (!done() && System.currentTimeMillis() < end) {
        // Runs the tasks posted to Robolectric's main looper, where the results arrive.
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(10)
    }
}

/** Downloads [model] from the model server's replacement, as the feature's model loader does. */
fun downloadModel(model: aimodel.ModelTask) {
    appContextHolder()
    // Dropping the singleton makes getInstance build a new manager, so nothing is reused from an
    // earlier test.
    ai.model.LocalModelManager.instance = null
    val task = ai.model.LocalModelManager.getInstance().downloadModel(model, null, null)
    // Waits on the task's lock until it completes. wait(5000) rechecks at least every five
    // seconds, and the loop has no overall deadline.
    synchronized(task.lock) { while (!task.completed) (task.lock as Object).wait(5000) }
}
