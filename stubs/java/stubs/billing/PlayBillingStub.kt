// Stand-in for Google Play's billing service (IInAppBillingService, as the billing library binds to it),
// which these machines lack: it prices the products it is asked about from a catalogue data file
// (stubs/billing/catalogue.json) and answers unpaid: it owns nothing, its purchase history is empty and
// every purchase request is answered as cancelled by the user. Installed by the tests and the start
// command, never by the app's own code.
package stubs.billing

import android.os.Bundle
import com.android.vending.billing.IInAppBillingService
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.io.File
import java.util.concurrent.CopyOnWriteArrayList

open class PlayBillingStub(dataFile: String = DEFAULT_DATA) : IInAppBillingService.Stub() {

    /** productId → its details as the store lists them. */
    val catalogue: Map<String, JsonObject> = JsonParser.parseString(File(dataFile).readText()).asJsonArray
        .map { it.asJsonObject }.associateBy { it["productId"].asString }

    /** The requests the app made, in order: "<type> [ids]", "buy <id> <type>", "history <type>". */
    val asked: MutableList<String> = CopyOnWriteArrayList()

    override fun getSkuDetails(v: Int, p: String?, type: String?, query: Bundle?): Bundle {
        val ids = query?.getStringArrayList(ITEM_ID_LIST).orEmpty()
        asked += "$type $ids"
        val details = ids.mapNotNull { id -> catalogue[id]?.deepCopy()?.apply { addProperty("type", type) }?.toString() }
        return Bundle().apply { putStringArrayList("DETAILS_LIST", ArrayList(details)) }
    }

    override fun getBuyIntent(v: Int, p: String?, sku: String?, type: String?, payload: String?): Bundle {
        asked += "buy $sku $type"
        return Bundle().apply { putInt(RESPONSE_CODE, USER_CANCELED) }
    }

    override fun getPurchaseHistory(v: Int, p: String?, type: String?, token: String?, extra: Bundle?): Bundle {
        asked += "history $type"
        return Bundle().apply {
            putStringArrayList("INAPP_PURCHASE_DATA_LIST", ArrayList())
            putStringArrayList("INAPP_DATA_SIGNATURE_LIST", ArrayList())
        }
    }

    override fun getPurchases(v: Int, p: String?, type: String?, token: String?) = Bundle()
    override fun isBillingSupported(v: Int, p: String?, type: String?) = 0
    override fun isBillingSupportedExtraParams(v: Int, p: String?, type: String?, extra: Bundle?) = 0
    override fun consumePurchase(v: Int, p: String?, token: String?) = 0
    override fun stub(v: Int, p: String?, type: String?) = 0
    override fun getBuyIntentToReplaceSkus(v: Int, p: String?, old: List<String>?, sku: String?, type: String?, payload: String?) =
        getBuyIntent(v, p, sku, type, payload)
    override fun getBuyIntentExtraParams(v: Int, p: String?, sku: String?, type: String?, payload: String?, extra: Bundle?) =
        getBuyIntent(v, p, sku, type, payload)

    companion object {
        const val DEFAULT_DATA = "stubs/billing/catalogue.json"
        /** The intent the billing library binds to the store with, and the store's package. */
        const val BIND = "com.android.vending.billing.InAppBillingService.BIND"
        const val PACKAGE = "com.android.vending"
        private const val ITEM_ID_LIST = "ITEM_ID_LIST"
        private const val RESPONSE_CODE = "RESPONSE_CODE"
        private const val USER_CANCELED = 1
    }
}
