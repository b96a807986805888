package com.cymetro.vpnone.ui.dialogs.restore

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.cymetro.vpnone.R
import org.koin.androidx.viewmodel.ext.android.viewModelByClass
import org.koin.core.parameter.parametersOf

/**
 * Non-cancelable dialog that restores the subscription purchase history when it is created. It
 * closes through the router once the restore ends.
 */
class RestoreDialog : DialogFragment() {

    private val viewModel: RestoreDialogViewModel by viewModelByClass(RestoreDialogViewModel::class) { parametersOf(activity!!, this) }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        isCancelable = false
        viewModel.start()
        return AlertDialog.Builder(requireActivity()).setView(R.layout.dialog_restore).create()
    }

    override fun onDestroy() {
        super.onDestroy()
        viewModel.destroy()
    }

    companion object {
        fun instance(): RestoreDialog = RestoreDialog()
    }
}
