/*
 * Base for view-bound fragments: the subclass passes its binding's three-argument inflate,
 * onCreateView builds the binding, onViewCreated hands control to initViews, and onResume fires
 * onFirstResume once per fragment instance.
 */
package com.lantetia.tallybook.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding

/**
 * Inflates the binding as the fragment's view and calls initViews once the view exists.
 * onFirstResume runs on the first onResume only.
 */
abstract class BaseFragmentKt<VB : ViewBinding>(
    private val inflate: (LayoutInflater, ViewGroup?, Boolean) -> VB
) : Fragment() {

    lateinit var binding: VB

    /**
     * An instance field, so recreating only the view does not make onFirstResume run again.
     */
    private var firstResumeDone = false

    abstract fun initViews()

    open fun onFirstResume() {}

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // False because the fragment manager adds the returned view to the container itself.
        binding = inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
    }

    override fun onResume() {
        super.onResume()
        if (!firstResumeDone) {
            firstResumeDone = true
            onFirstResume()
        }
    }
}
