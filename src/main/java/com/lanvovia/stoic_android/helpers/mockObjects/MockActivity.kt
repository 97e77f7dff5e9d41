/*
 * BaseActivity subclass that inflates its view binding and shows the binding's root as its content
 * view.
 */
package com.lanvovia.stoic_android.helpers.mockObjects

import android.os.Bundle
import com.lanvovia.stoic_android.databinding.MockActivityBinding
import com.lanvovia.stoic_android.ui.activities.base.BaseActivity

class MockActivity : BaseActivity() {

    private lateinit var binding: MockActivityBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        // The binding is assigned before super.onCreate runs, and the content view is set only
        // after that call returns.
        binding = MockActivityBinding.inflate(layoutInflater)
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
    }
}
