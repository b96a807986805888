// Stand-in for the app's VPN backend (the api/v2 server behind ServerApiService), which cannot be had here:
// a small HTTP server on 127.0.0.1 that serves the app's five endpoints from the servers in a data file
// (stubs/backend/servers.json) and each country's flag from a placeholder image beside it
// (stubs/backend/flags/<code>.png), and keeps its users in memory. Receipts cannot be checked against the
// store here, so every purchase is refused.
package stubs.backend

import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetSocketAddress
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap

class StubBackend private constructor(private val server: HttpServer, private val servers: JsonArray, private val flags: File) {

    /** user_key → premium. Registration adds users who are not premium; nothing here makes one premium. */
    val users: MutableMap<String, Boolean> = ConcurrentHashMap()

    private val gson = Gson()

    val url: String get() = "http://127.0.0.1:${server.address.port}/"

    fun stop() = server.stop(0)

    private fun handle(exchange: HttpExchange) {
        if (exchange.requestURI.path.startsWith(FLAGS_PATH)) return flag(exchange)
        val method = exchange.requestMethod
        val parts = exchange.requestURI.path.removePrefix("/api/v2/").trim('/').split('/')
        val key = parts.getOrNull(1)
        val (status, body) = when {
            method == "POST" && parts == listOf("registration") -> register()
            key == null || key !in users -> 404 to detail("Unknown user key.")
            method == "GET" && parts == listOf("servers", key) -> 200 to mapOf("servers" to servers)
            method == "GET" && parts == listOf("openvpn", key, "json") ->
                config(key, query(exchange)["server_id"]?.toIntOrNull())
            method == "GET" && parts == listOf("me", key) -> 200 to mapOf("premium" to users[key])
            method == "POST" && parts == listOf("google", key) -> receipts(exchange)
            else -> 404 to detail("Not found.")
        }
        val bytes = gson.toJson(body).toByteArray()
        exchange.responseHeaders.add("Content-Type", "application/json")
        exchange.sendResponseHeaders(status, bytes.size.toLong())
        exchange.responseBody.use { it.write(bytes) }
    }

    /** GET /static/flags/png/android/<code>.png: the country's placeholder flag, or 404 for a code with none. */
    private fun flag(exchange: HttpExchange) {
        val file = File(flags, exchange.requestURI.path.removePrefix(FLAGS_PATH)).takeIf { it.isFile }
        exchange.responseHeaders.add("Content-Type", "image/png")
        exchange.sendResponseHeaders(if (file == null) 404 else 200, file?.length() ?: -1)
        exchange.responseBody.use { out -> file?.inputStream()?.use { it.copyTo(out) } }
    }

    private fun register(): Pair<Int, Any> {
        val key = UUID.randomUUID().toString().replace("-", "")
        users[key] = false
        return 201 to mapOf("detail" to "User registered.", "user_key" to key)
    }

    private fun config(key: String, serverId: Int?): Pair<Int, Any> {
        val server = servers.map { it.asJsonObject }.firstOrNull { it["server_id"].asInt == serverId }
            ?: return 404 to detail("Unknown server.")
        if (!server["is_free"].asBoolean && users[key] != true) return 403 to detail("This server is for premium users.")
        val proto = server["proto"].asString
        val account = server["protocols"].asJsonArray.map { it.asJsonObject }
            .firstOrNull { it["proto"].asString == proto }?.get("account")?.asJsonObject
        val config = buildString {
            appendLine("# ${server["name"].asString} (${server["hostname"].asString})")
            appendLine("client")
            appendLine("dev tun")
            appendLine("proto $proto")
            appendLine("remote ${server["ip"].asString} ${if (proto == "tcp") 443 else 1194}")
            appendLine("resolv-retry infinite")
            appendLine("nobind")
            appendLine("persist-key")
            appendLine("persist-tun")
            appendLine("remote-cert-tls server")
            appendLine("cipher AES-256-GCM")
            appendLine("verb 3")
            if (account != null) {
                appendLine("<auth-user-pass>")
                appendLine(account["username"].asString)
                appendLine(account["password"].asString)
                appendLine("</auth-user-pass>")
            }
        }
        return 200 to mapOf("config" to config)
    }

    private fun receipts(exchange: HttpExchange): Pair<Int, Any> {
        val text = exchange.requestBody.reader().readText()
        val count = runCatching { JsonParser.parseString(text).asJsonArray.size() }.getOrNull()
            ?: return 400 to detail("A JSON array of receipts is expected.")
        return 402 to detail("$count receipt(s) not verified: the store cannot be reached from here.")
    }

    private fun query(exchange: HttpExchange): Map<String, String> =
        exchange.requestURI.rawQuery.orEmpty().split('&').filter { '=' in it }
            .associate { it.substringBefore('=') to it.substringAfter('=') }

    private fun detail(text: String) = mapOf("detail" to text)

    companion object {
        const val DEFAULT_DATA = "stubs/backend/servers.json"
        const val FLAGS_PATH = "/static/flags/png/android/"

        /** Starts on 127.0.0.1 at [port] (0 picks a free one) and serves the servers listed in [dataFile] and the flags beside it. */
        fun start(port: Int = 0, dataFile: String = DEFAULT_DATA): StubBackend {
            val servers = JsonParser.parseString(File(dataFile).readText()).asJsonArray
            val server = HttpServer.create(InetSocketAddress("127.0.0.1", port), 0)
            val backend = StubBackend(server, servers, File(File(dataFile).absoluteFile.parentFile, "flags"))
            server.createContext("/") { backend.handle(it) }
            server.start()
            return backend
        }
    }
}

/** Arguments: [port, default 8080] [data file, default stubs/backend/servers.json]. Runs until killed. */
fun main(args: Array<String>) {
    val backend = StubBackend.start(args.getOrNull(0)?.toInt() ?: 8080, args.getOrNull(1) ?: StubBackend.DEFAULT_DATA)
    println("Stand-in backend at ${backend.url}")
    Thread.currentThread().join()
}
