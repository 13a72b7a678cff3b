/*
 * Exposes FragmentUserBinding::inflate as a function object that takes an inflater, an optional
 * container and an attach flag, and builds the user screen's binding.
 */
package com.lantetia.tallybook.ui.home

import android.view.LayoutInflater
import android.view.ViewGroup
import com.lantetia.tallybook.databinding.FragmentUserBinding

object FragmentUserInflater : Function3<LayoutInflater, @ParameterName(name = "container") ViewGroup?, @ParameterName(
    name = "attachToParent"
) Boolean, FragmentUserBinding>
    by FragmentUserBinding::inflate
