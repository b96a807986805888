/*
 * Builds a RestoreDialogViewModel from caller parameters plus registry beans: the activity and
 * dialog fragment feed a new Router, while Application and ReceiptManagerAPI come from the
 * module's Koin context.
 */
package com.cymetro.vpnone.core.di

import android.app.Application
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.DialogFragment
import com.cymetro.vpnone.core.managers.inapp.ReceiptManagerAPI
import com.cymetro.vpnone.screen.Router
import com.cymetro.vpnone.screen.RouterAPI
import com.cymetro.vpnone.ui.dialogs.restore.RestoreDialogViewModel
import org.koin.core.instance.InstanceRequest
import org.koin.core.parameter.ParameterList
import org.koin.core.parameter.emptyParameterDefinition
import org.koin.dsl.context.ModuleDefinition

internal class RestoreDialogFactory(private val thisModule: ModuleDefinition) :
    Function1<ParameterList, RestoreDialogViewModel> {
    override fun invoke(parameters: ParameterList): RestoreDialogViewModel {
        // The first two parameters are read by position as the activity and the dialog fragment,
        // so callers must pass them in that order.
        val activity: AppCompatActivity = parameters.component1()
        val fragment: DialogFragment = parameters.component2()
        val application = thisModule.koinContext.instanceRegistry.resolve<Application>(InstanceRequest("", Application::class, null, emptyParameterDefinition()))
        val receiptManager = thisModule.koinContext.instanceRegistry.resolve<ReceiptManagerAPI>(InstanceRequest("", ReceiptManagerAPI::class, null, emptyParameterDefinition()))
        // The Router is created here for each view model from this activity and fragment instead
        // of being taken from the registry.
        val router: RouterAPI = Router(activity, fragment)
        return RestoreDialogViewModel(application, receiptManager, router)
    }

}
