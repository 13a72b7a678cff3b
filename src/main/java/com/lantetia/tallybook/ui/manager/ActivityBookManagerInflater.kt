/*
 * Delegates to ActivityAccountBookManagerBinding::inflate, so the manager screen can build its
 * binding from a LayoutInflater.
 */
package com.lantetia.tallybook.ui.manager

import android.view.LayoutInflater
import com.lantetia.tallybook.databinding.ActivityAccountBookManagerBinding

object ActivityBookManagerInflater :
    Function1<LayoutInflater, ActivityAccountBookManagerBinding> by (ActivityAccountBookManagerBinding::inflate)
