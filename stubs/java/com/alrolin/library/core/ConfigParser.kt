// Stand-in for the app's OpenVPN library (its engine is not served by any registry): only the members
// this app calls. Reads an OpenVPN client config and keeps the profiles in memory.
package com.alrolin.library.core

import android.content.Context
import android.content.SharedPreferences
import com.alrolin.library.VpnProfile
import java.io.Reader
import java.util.concurrent.CopyOnWriteArrayList

class ConfigParser {

    class ConfigParseError(message: String) : Exception(message)

    /** Each directive with the argument lists of its lines, in order; inline blocks are checked and skipped. */
    private val options = HashMap<String, MutableList<List<String>>>()

    fun parseConfig(reader: Reader) {
        val lines = reader.buffered().readLines().iterator()
        while (lines.hasNext()) {
            val line = lines.next().trim()
            if (line.isEmpty() || line.startsWith("#") || line.startsWith(";")) continue
            if (line.startsWith("<")) {
                val name = line.removePrefix("<").removeSuffix(">")
                if (!line.endsWith(">") || name !in BLOCKS) throw ConfigParseError("Unknown block $line")
                do {
                    if (!lines.hasNext()) throw ConfigParseError("Unterminated block <$name>")
                } while (lines.next().trim() != "</$name>")
            } else {
                val args = line.split(Regex("\\s+"))
                options.getOrPut(args[0]) { mutableListOf() }.add(args)
            }
        }
    }

    /** The first remote wins; its port and protocol default to the port and proto lines, then 1194/udp. */
    fun convertProfile(): VpnProfile {
        val remote = options["remote"]?.first() ?: throw ConfigParseError("No remote defined")
        if (remote.size < 2) throw ConfigParseError("No host in remote")
        val port = remote.getOrNull(2) ?: options["port"]?.last()?.getOrNull(1) ?: "1194"
        val proto = remote.getOrNull(3) ?: options["proto"]?.last()?.getOrNull(1) ?: "udp"
        val portNumber = port.toIntOrNull()?.takeIf { it in 1..65535 } ?: throw ConfigParseError("Bad port $port")
        val udp = when {
            proto.startsWith("udp") -> true
            proto.startsWith("tcp") -> false
            else -> throw ConfigParseError("Unknown proto $proto")
        }
        return VpnProfile(remote[1], portNumber, udp)
    }

    companion object {
        private val BLOCKS = setOf("ca", "cert", "key", "tls-auth", "tls-crypt", "extra-certs", "secret", "auth-user-pass")
    }
}

class ProfileManager private constructor() {
    val profiles = CopyOnWriteArrayList<VpnProfile>()

    fun addProfile(profile: VpnProfile?) {
        if (profile != null) profiles.addIfAbsent(profile)
    }

    /** Profiles live in memory only: saving one keeps it in the list. */
    fun saveProfile(context: Context, profile: VpnProfile?) = addProfile(profile)

    /** Nothing to write: the list lives in memory. */
    fun saveProfileList(context: Context) {}

    fun getProfileByName(name: String?): VpnProfile? = profiles.find { it.mName == name }

    companion object {
        /** Cleared by OVPNApplication.onCreate, so a new process starts with no profiles. */
        internal var instance: ProfileManager? = null

        fun getInstance(context: Context): ProfileManager = instance ?: ProfileManager().also { instance = it }

        fun get(context: Context, uuid: String?): VpnProfile? =
            getInstance(context).profiles.find { it.uuid.toString() == uuid }

        /** Moves the profile to the front: the list is kept most recently used first. */
        fun updateLRU(context: Context, profile: VpnProfile?) {
            val profiles = getInstance(context).profiles
            if (profile != null && profiles.remove(profile)) profiles.add(0, profile)
        }

        fun setConntectedVpnProfileDisconnected(context: Context) = VpnStatus.setConnectedVPN(null)
    }
}

object Preferences {
    fun getDefaultSharedPreferences(context: Context): SharedPreferences =
        context.getSharedPreferences(context.packageName + "_preferences", Context.MODE_PRIVATE)
}
