package com.cymetro.vpnone

import com.cymetro.vpnone.core.managers.servers.ServersManager
import com.cymetro.vpnone.core.managers.servers.ServersManagerAPI
import com.cymetro.vpnone.core.server.model.RankTypeServer.HIGH
import com.cymetro.vpnone.core.server.model.RankTypeServer.LOW
import com.cymetro.vpnone.core.server.model.RankTypeServer.MIDDLE
import com.cymetro.vpnone.core.server.model.ServerItem
import com.google.gson.JsonParser
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test

class ServersTest : AppTest() {

    private val ServerItem.load get() = (network?.percent ?: 0) / 100f

    /** A new user's servers manager, started until it has the pinged list (it registers the user itself). */
    private fun startedManager(): Pair<ServersManagerAPI, List<ServerItem>> {
        val manager = get<ServersManagerAPI>()
        var list: List<ServerItem>? = null
        manager.serversResponse = { list = it }
        manager.start()
        waitUntil(20) { list != null }
        return manager to list!!
    }

    @Test
    fun serversArriveFromBackendPingedAndRanked() {
        val (_, list) = startedManager()
        val ids = JsonParser.parseString(File("stubs/backend/servers.json").readText()).asJsonArray
            .map { it.asJsonObject["server_id"].asInt }
        assertEquals(ids, list.map { it.serverId })
        list.forEach { assertNotNull(it.name, it.ping) }

        val (free, paid) = list.partition { it.isFree == true }
        free.forEach { assertNull(it.rankServer) }
        paid.forEach {
            val ping = it.ping!!
            val rank = 1000f / (ping * ping * (it.load + 0.01f))
            assertEquals(rank, it.rankServer!!.rankValue!!, rank * 1e-6f)
        }
        val top3 = paid.sortedByDescending { it.rankServer!!.rankValue }.take(3)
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
        ServersManager.listServersWithPing.set(listOf(
            ServerItem(serverId = 1, name = "Free", ip = "127.0.0.2", isFree = true, ping = 1f, network = null, protocols = null)))
        manager.getServerForOptimalLocation()
        assertTrue(failed)
        assertNull(optimal)
    }
}
