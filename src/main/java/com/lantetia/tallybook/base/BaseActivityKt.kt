package com.lantetia.tallybook.base

import android.os.Bundle
import android.view.LayoutInflater
import androidx.appcompat.app.AppCompatActivity
import androidx.viewbinding.ViewBinding
import org.greenrobot.eventbus.EventBus

/**
 * Inflates the binding, sets it as the content view and then calls initViews. Screens with
 * @Subscribe methods return true from useEventBus to be registered while they exist.
 */
abstract class BaseActivityKt<VB : ViewBinding>(private val inflate: (LayoutInflater) -> VB) :
    AppCompatActivity() {

    lateinit var binding: VB

    abstract fun initViews()

    open fun useEventBus(): Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = inflate(layoutInflater)
        setContentView(binding.root)
        if (useEventBus()) {
            EventBus.getDefault().register(this)
        }
        initViews()
    }

    override fun onDestroy() {
        if (useEventBus()) {
            EventBus.getDefault().unregister(this)
        }
        super.onDestroy()
    }
}
