/*
 * Builds a SendReceiptDialogViewModel the same way RestoreDialogFactory builds its dialog model:
 * the activity and dialog fragment from the caller's parameters feed a new Router, and Application
 * and ReceiptManagerAPI come from the module's Koin context.
 */
package com.cymetro.vpnone.core.di

import android.app.Application
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.DialogFragment
import com.cymetro.vpnone.core.managers.inapp.ReceiptManagerAPI
import com.cymetro.vpnone.screen.Router
import com.cymetro.vpnone.screen.RouterAPI
import com.cymetro.vpnone.ui.dialogs.sendReceipt.SendReceiptDialogViewModel
import org.koin.core.instance.InstanceRequest
import org.koin.core.parameter.ParameterList
import org.koin.core.parameter.emptyParameterDefinition
import org.koin.dsl.context.ModuleDefinition

internal class SendReceiptDialogFactory(private val thisModule: ModuleDefinition) :
    Function1<ParameterList, SendReceiptDialogViewModel> {
    override fun invoke(parameters: ParameterList): SendReceiptDialogViewModel {
        // Parameters are read by position, so the caller must supply the activity first and the
        // DialogFragment second.
        val activity: AppCompatActivity = parameters.component1()
        val fragment: DialogFragment = parameters.component2()
        val application = thisModule.koinContext.instanceRegistry.resolve<Application>(InstanceRequest("", Application::class, null, emptyParameterDefinition()))
        val receiptManager = thisModule.koinContext.instanceRegistry.resolve<ReceiptManagerAPI>(InstanceRequest("", ReceiptManagerAPI::class, null, emptyParameterDefinition()))
        // The Router is built here for this dialog rather than resolved, so it is tied to the
        // given activity and fragment.
        val router: RouterAPI = Router(activity, fragment)
        return SendReceiptDialogViewModel(application, receiptManager, router)
    }

}
