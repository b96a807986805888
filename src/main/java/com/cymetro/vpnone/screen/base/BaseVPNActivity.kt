/*
 * VPN activities extending this get initViewModel called right after the parent onCreate.
 */
package com.cymetro.vpnone.screen.base

import android.os.Bundle
import com.alrolin.library.activities.BaseOVPNActivity

abstract class BaseVPNActivity: BaseOVPNActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initViewModel()
    }

    abstract fun initViewModel()
}
