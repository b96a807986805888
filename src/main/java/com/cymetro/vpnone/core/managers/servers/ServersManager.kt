/*
 * Fetches the VPN server list from the backend, measures each server's ping, and picks a server
 * for a free or an optimal connection, reporting through callback properties. A fetch needs a user
 * token; without one the code registers, saves the returned key and fetches again. getServers
 * stores the items in listServers, and pingAllServer writes a ping onto each item and publishes
 * the list to listServersWithPing. The listener set up in start then reports that list, ranks the
 * premium servers and answers any request left pending. Both lists and the fetch job live in the
 * companion object, so every instance shares them.
 */
package com.cymetro.vpnone.core.managers.servers

import androidx.databinding.ObservableField
import com.cymetro.vpnone.core.di.BackendRepository
import com.cymetro.vpnone.core.extensions.LoggerError
import com.cymetro.vpnone.core.extensions.addOnPropertyChanged
import com.cymetro.vpnone.core.extensions.checkNetworkAvailable
import com.cymetro.vpnone.core.managers.token.TokenManagerAPI
import com.cymetro.vpnone.core.ping.Ping
import com.cymetro.vpnone.core.server.model.RankServer
import com.cymetro.vpnone.core.server.model.RankTypeServer
import com.cymetro.vpnone.core.server.model.ServerItem
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ServersManager(
    private val backendRepository: BackendRepository,
    private val tokenManager: TokenManagerAPI
) : ServersManagerAPI {

    /**
     * Callbacks are no-ops until a caller assigns them. optimalServerError also reports fetch and
     * registration failures, and those calls run on GlobalScope's default dispatcher.
     */
    override var optimalServerResponse: (ServerItem) -> Unit = {}
    override var optimalServerError: () -> Unit = {}
    override var freeServerResponse: (ServerItem) -> Unit = {}
    override var serversResponse: (List<ServerItem>) -> Unit = {}

    /**
     * These flags are set when a request cannot be answered yet. The start listener answers one of
     * them on the next list change, free first, so an optimal request waits one more change if
     * both are set.
     */
    private var isNeedNotifyFreeServerResponse: Boolean = false
    private var isNeedNotifyOptimalServerResponse: Boolean = false

    override fun start() {
        LoggerError(this, "start")
        // A pinged list already at hand is reported at once and pinged again. Otherwise a fetch
        // starts only when no fetch job is running; the null branch only completes the elvis
        // expression.
        listServersWithPing.get()?.let {
            serversResponse(it)
            pingAllServer()
        } ?: if (job == null) {
            getServers()
        } else {
            null
        }


        listServersWithPing.addOnPropertyChanged { observableField ->
            observableField.get()?.let {
                serversResponse(it)
                // The ranks are stored on the items themselves, so the returned list is not used
                // here. They are set before a pending optimal request is answered.
                prepareRankedListServers(it)
                if (isNeedNotifyFreeServerResponse) {
                    getServerForFreeConnection()
                    isNeedNotifyFreeServerResponse = false
                } else if (isNeedNotifyOptimalServerResponse) {
                    getServerForOptimalLocation()
                    isNeedNotifyOptimalServerResponse = false
                }
            }
        }
    }

    companion object {
        /**
         * The job is cleared when the request ends or throws.
         */
        var job: Job? = null
        var listServers: ObservableField<List<ServerItem>> = ObservableField()
        var listServersWithPing: ObservableField<List<ServerItem>> = ObservableField()


        /**
         * Thresholds are fractions compared with toFloatPercent, so 0.90 means 90 percent load and
         * 0.05 means 5 percent.
         */
        const val MIN_LOAD_FOR_LOW_RANK = 0.90
        const val MIN_LOAD_FOR_MIDDLE_RANK = 0.05
        const val MAX_MIDDLE_RANK = 3
    }

    private fun getServers() {
        LoggerError(this, "getServers")
        // An empty or null token goes through registration, which calls getServers again once a
        // key is saved.
        tokenManager.getToken().let { userToken ->
            if (userToken.isNullOrEmpty()) {
                getRegistrationToken()
            } else {
                job = GlobalScope.launch {
                    try {
                        val response = backendRepository.servers()
                        // A non-successful response reports optimalServerError, while a thrown
                        // exception is only logged. If the body or its server list is null, the
                        // second also still runs with null, so listServers becomes null and the
                        // ping pass publishes an empty list.
                        if (response.isSuccessful) {
                            response.body()?.servers?.also {
                                it.forEach {
                                    it.iconUrlPNG = getImageCountryString(it.countryCode)
                                }
                            }.also { list ->
                                listServers.set(list)
                                pingAllServer()
                            }
                        } else optimalServerError()
                        job = null
                        LoggerError(this, "servers: ${response.body()?.servers}")
                    } catch (t: Throwable) {
                        job = null
                        LoggerError(this, "Throwable: $t")
                    }
                }
            }
        }
    }


    private fun getRegistrationToken() {
        GlobalScope.launch {
            try {
                // A failed registration or a missing userKey reports optimalServerError, and no
                // retry follows.
                val response = backendRepository.registration()
                val userKey = response.body()?.userKey
                if (response.isSuccessful && userKey != null) {
                    tokenManager.saveToken(userKey)
                    LoggerError(this, "getRegistrationToken/userKey received")
                    getServers()
                } else {
                    optimalServerError()
                }
            } catch (t: Throwable) {
                optimalServerError()
                LoggerError(this, "getRegistrationToken/Throwable: $t")
            }
        }
    }

    /**
     * The api.flags.url system property overrides the default base. A code of DE gives base plus
     * DE.png, and a null code gives null.png.
     */
    private fun getImageCountryString(countryCode: String?): String {
        return System.getProperty("api.flags.url", "https://api.vpn-backend.example/static/flags/png/android/") + "$countryCode.png"
    }

    /**
     * Example: [1, 2, 3].replace(0) { it == 2 } gives [1, 0, 3].
     */
    fun <T> List<T>.replace(newValue: T, block: (T) -> Boolean): List<T> {
        return map { if (block(it)) newValue else it }
    }


    override fun pingAllServer() {
        GlobalScope.launch {
            // Each server gets one ping with no delay on the IO dispatcher, and a null timeTaken
            // leaves ping null. Publishing happens on Main, so the listener runs on the main
            // thread.
            val listWithPing = withContext(Dispatchers.IO) {
                val listServersWithPing = arrayListOf<ServerItem>()
                listServers.get()?.forEach {
                    it.ping = Ping.onAddress(it.ip!!).setDelayMillis(0).setTimes(1).doPing().timeTaken?.toFloat()
                    listServersWithPing.add(it)
                }
                listServersWithPing
            }
            withContext(Dispatchers.Main) {
                listServersWithPing.set(listWithPing)
            }
        }
    }

    override fun getServerForOptimalLocation() {
        // all is true for an empty list too, so an empty or all-free list reports the error here,
        // and the selection below then finds no server.
        listServersWithPing.get()?.let { list ->
            list.all { it.isFree == true }.let { result -> if (result) optimalServerError() }
        }
        // The chosen server is the premium one with the largest rankValue, where a missing rank
        // counts as 0.
        val server = listServersWithPing.get()
            ?.asSequence()
            ?.filter { it.isFree != true }
            ?.maxByOrNull { it.rankServer?.rankValue ?: 0f }
        if (server != null) {
            optimalServerResponse(server)
            LoggerError(
                this,
                "Optimal: ${server.name}. Ping ${server.ping}. Percent ${server.network?.percent}"
            )
        } else if (checkNetworkAvailable()) {
            isNeedNotifyOptimalServerResponse = true
        } else {
           optimalServerError()
        }
    }

    override fun getServerForFreeConnection() {
        // Sorting before filtering makes the first free server the one with the lowest ping. A
        // list with no free servers produces no callback.
        listServersWithPing.get()?.let {
            // Null pings sort after any measured ping.
            val freeServers = it
                .sortedBy { it.ping ?: Float.MAX_VALUE }
                .filter { it.isFree == true }
            if (freeServers.isNotEmpty()) {
                val freeServer = freeServers.first()
                freeServerResponse(freeServer)
                LoggerError(
                    this,
                    "Free location: ${freeServer.name}. Ping ${freeServer.ping}. ID ${freeServer.serverId}"
                )
            }
        } ?: if (checkNetworkAvailable()) {
            getServers()
            isNeedNotifyFreeServerResponse = true
        } else optimalServerError()
    }

    private fun prepareRankedListServers(list: List<ServerItem>): List<ServerItem> {
        val random = kotlin.random.Random
        // The count of MIDDLE servers is drawn from 1 to MAX_MIDDLE_RANK.
        val countMiddleRank = random.nextInt(from = 1, until = MAX_MIDDLE_RANK + 1)
        LoggerError(this, "countMiddleRank: $countMiddleRank")
        val listPremiumServers = list.filterNot { it.isFree == true }
        listPremiumServers.forEach {
            val rankValue = calculateRankServer(it)
            // A load of 90 percent or more gives LOW, and anything else gives HIGH.
            val rankServer: RankServer =
                if (it.network?.percent.toFloatPercent() >= MIN_LOAD_FOR_LOW_RANK) {
                    RankServer(RankTypeServer.LOW, rankValue)
                } else {
                    RankServer(RankTypeServer.HIGH, rankValue)
                }
            it.rankServer = rankServer
            LoggerError(this, "it.rankServer = ${it.rankServer?.rank}")
            LoggerError(this, "rank = $rankServer")
        }
        // The count best servers by rankValue become MIDDLE if their load is at least 5 percent.
        // With count 2 and values 5.0, 2.0 and 0.9, only the first two are checked. Fewer premium
        // servers than the count makes the indexing throw, and the catch keeps the labels already
        // set.
        val sortedListForMiddleRank = listPremiumServers.sortedByDescending { it.rankServer?.rankValue }
        try {
            for (i in 0 until countMiddleRank) {
                 listPremiumServers.forEach {
                    if (it.serverId == sortedListForMiddleRank[i].serverId) {
                        if (it.network?.percent.toFloatPercent() >= MIN_LOAD_FOR_MIDDLE_RANK) {
                            it.rankServer?.rank = RankTypeServer.MIDDLE
                        }
                    }
                }
            }
        } catch (e: IndexOutOfBoundsException) {
            LoggerError(this, e.toString())
        }
        listPremiumServers.forEach{
            LoggerError(this, "Country: ${it.country}, Ping: ${it.ping}, Rank: ${it.rankServer}, Load: ${it.network?.percent?.toFloat()}, isFree: ${it.isFree}")
        }
        return listPremiumServers
    }


    private fun calculateRankServer(serverItem: ServerItem): Float {
        val ping = serverItem.ping ?: Float.POSITIVE_INFINITY
        val bandwidthLoad = serverItem.network?.percent.toFloatPercent()
        // Example: ping 50 and load 40% give 1000 / (2500 * 0.41) ≈ 0.98. The 0.01 keeps the
        // divisor above zero at 0% load. A missing ping ranks 0; a zero ping still gives a zero
        // divisor, which for Float yields Infinity rather than an exception.
        val rankValue: Float = (1000f  / (ping*ping  * (bandwidthLoad + 0.01f)))
        LoggerError(this@ServersManager, "Rank: $rankValue")
        return rankValue
    }

    /**
     * Example: 40 becomes 0.4, and null becomes 0.
     */
    private fun Int?.toFloatPercent() = (this?.toFloat() ?: 0f) / 100f

}
