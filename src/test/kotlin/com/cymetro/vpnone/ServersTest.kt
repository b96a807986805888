/*
 * Tests the servers manager against the stub backend: the list it fetches, pings and ranks; the
 * choice of free and optimal servers; servers without a ping; a registration that returns no user
 * key; and logging that leaves out the key. startedManager() registers through the manager's own
 * start() and waits for the serversResponse callback. Other tests seed ServersManager's shared
 * static list directly and then call the choice methods. Their results arrive through the response
 * or error callbacks set beforehand.
 */
package com.cymetro.vpnone

import com.cymetro.vpnone.core.di.BackendRepository
import com.cymetro.vpnone.core.managers.servers.ServersManager
import com.cymetro.vpnone.core.managers.servers.ServersManagerAPI
import com.cymetro.vpnone.core.managers.token.TokenManager
import com.cymetro.vpnone.core.managers.token.TokenManagerAPI
import com.cymetro.vpnone.core.managers.vpnmanager.VPNManager
import com.cymetro.vpnone.core.server.model.RankTypeServer.HIGH
import com.cymetro.vpnone.core.server.model.RankTypeServer.LOW
import com.cymetro.vpnone.core.server.model.RankTypeServer.MIDDLE
import com.cymetro.vpnone.core.server.model.ServerItem
import com.cymetro.vpnone.core.server.ServerApiService
import com.cymetro.vpnone.screen.main.MainActivity
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetSocketAddress
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.Job
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

class ServersTest : AppTest() {

    /**
     * Load as a fraction: network percent 45 gives 0.45, and no network gives 0.
     */
    private val ServerItem.load get() = (network?.percent ?: 0) / 100f

    /**
     * A minimal server with no network, so its load is 0; a null ping means it was never pinged.
     */
    private fun server(id: Int, isFree: Boolean, ping: Float?) =
        ServerItem(serverId = id, name = "S$id", ip = "127.0.0.2", isFree = isFree, ping = ping, network = null, protocols = null)

    /** A new user's servers manager, started until it has the pinged list (it registers the user itself). */
    private fun startedManager(): Pair<ServersManagerAPI, List<ServerItem>> {
        val manager = get<ServersManagerAPI>()
        var list: List<ServerItem>? = null
        manager.serversResponse = { list = it }
        manager.start()
        // The larger wait allows for registration, fetching and pinging, which all happen before
        // the list arrives.
        waitUntil(20) { list != null }
        return manager to list!!
    }

    @Test
    fun serversArriveFromBackendPingedAndRanked() {
        val (_, list) = startedManager()
        val ids = JsonParser.parseString(File("stubs/backend/servers.json").readText()).asJsonArray
            .map { it.asJsonObject["server_id"].asInt }
        // The manager must keep the order of servers.json.
        assertEquals(ids, list.map { it.serverId })
        list.forEach { assertNotNull(it.name, it.ping) }

        val (free, paid) = list.partition { it.isFree == true }
        free.forEach { assertNull(it.rankServer) }
        paid.forEach {
            val ping = it.ping!!
            // The rank expected for a paid server is 1000 / (ping² × (load + 0.01)); for example,
            // ping 10 and load 0.49 give 1000 / (100 × 0.5) = 20. It is compared with a relative
            // tolerance of one millionth.
            val rank = 1000f / (ping * ping * (it.load + 0.01f))
            assertEquals(rank, it.rankServer!!.rankValue!!, rank * 1e-6f)
        }
        val top3 = paid.sortedByDescending { it.rankServer!!.rankValue }.take(3)
        // MIDDLE may only go to a top-three paid server whose load is at least 0.05, and the top
        // server must get it once its load reaches 0.05. Every other paid server is LOW at load
        // 0.90 or above, and HIGH below that.
        val middle = paid.filter { it.rankServer!!.rank == MIDDLE }
        middle.forEach { assertTrue(it.name, it in top3 && it.load >= 0.05f) }
        if (top3.first().load >= 0.05f) assertTrue(top3.first() in middle)
        (paid - middle).forEach { assertEquals(it.name, if (it.load >= 0.90f) LOW else HIGH, it.rankServer!!.rank) }
    }

    @Test
    fun freeIsFastestFreeServerAndOptimalIsBestRankedPaidOne() {
        val (manager, list) = startedManager()
        var free: ServerItem? = null
        var optimal: ServerItem? = null
        manager.freeServerResponse = { free = it }
        manager.optimalServerResponse = { optimal = it }
        manager.getServerForFreeConnection()
        manager.getServerForOptimalLocation()
        // assertSame requires the callbacks to hand back the very items from the list.
        assertSame(list.filter { it.isFree == true }.minByOrNull { it.ping!! }, free)
        assertSame(list.filter { it.isFree != true }.maxByOrNull { it.rankServer!!.rankValue!! }, optimal)
    }

    @Test
    fun optimalLocationFailsWhenAllServersAreFree() {
        val manager = get<ServersManagerAPI>()
        var failed = false
        var optimal: ServerItem? = null
        manager.optimalServerError = { failed = true }
        manager.optimalServerResponse = { optimal = it }
        // listServersWithPing is shared static state. Seeding it with a single free server leaves
        // no paid candidate, so the optimal choice must report an error and never respond.
        ServersManager.listServersWithPing.set(listOf(server(1, true, 1f)))
        manager.getServerForOptimalLocation()
        assertTrue(failed)
        assertNull(optimal)
    }

    @Test
    fun serversWithoutPingAreChosenLast() {
        val manager = get<ServersManagerAPI>()
        var free: ServerItem? = null
        var optimal: ServerItem? = null
        manager.freeServerResponse = { free = it }
        manager.optimalServerResponse = { optimal = it }
        ServersManager.job = Job() // a fetch under way, so start() only ranks what is set below
        manager.start()
        // Each kind has one unpinged and one pinged server, and the pinged one must be chosen in
        // both cases.
        val list = listOf(server(1, true, null), server(2, true, 30f), server(3, false, null), server(4, false, 30f))
        ServersManager.listServersWithPing.set(list)
        manager.getServerForFreeConnection()
        manager.getServerForOptimalLocation()
        assertSame(list[1], free)
        assertSame(list[3], optimal)
    }

    @Test
    fun registrationWithoutUserKeyFailsInsteadOfRegisteringAgain() {
        val registrations = AtomicInteger()
        // A local server that counts every request and answers each path with 201 and a body that
        // carries no user key.
        val keyless = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
            createContext("/") { exchange ->
                registrations.incrementAndGet()
                val body = """{"detail":"User registered."}""".toByteArray()
                exchange.sendResponseHeaders(201, body.size.toLong())
                exchange.responseBody.use { it.write(body) }
            }
            start()
        }
        val api = Retrofit.Builder().baseUrl("http://127.0.0.1:${keyless.address.port}/")
            .addConverterFactory(GsonConverterFactory.create()).build().create(ServerApiService::class.java)
        // A repository over that server, using a real token manager.
        val repository = BackendRepository(api, TokenManager(get()))
        try {
            val servers = ServersManager(repository, get())
            var serversFailed = false
            servers.optimalServerError = { serversFailed = true }
            servers.start()
            waitUntil { serversFailed }
            // The servers manager registers once, gets no key, and reports an error instead of
            // registering again.
            assertEquals(1, registrations.get())

            val vpn = VPNManager(repository, app, Robolectric.buildActivity(MainActivity::class.java).get(), get())
            var configFailed = false
            vpn.configErrorSaved = { configFailed = true }
            vpn.saveConfig(1, "United States")
            waitUntil { configFailed }
            // Saving a config makes one more registration attempt, which fails the same way, so
            // the count reaches 2.
            assertEquals(2, registrations.get())
        } finally {
            keyless.stop(0)
        }
    }

    @Test
    fun apiTrafficLeavesNoUserKeyInTheLog() {
        // Logs API traffic without bodies; the log is closed in finally even if start fails.
        val http = HttpLog(bodies = false)
        try {
            startedManager()
        } finally {
            http.close()
        }
        val key = get<TokenManagerAPI>().getToken()!!
        // No logged line may contain the user key.
        assertTrue(http.lines.none { key in it })
    }
}
