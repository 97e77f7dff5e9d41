/*
 * Lets the user edit an email address. Text typed into the email field goes into the view model,
 * whose validity flow enables or greys out the save button. Its data and info flows drive the
 * content's progress state and info messages. Save triggers the view model's save and hides the
 * keyboard.
 */
package com.lanvovia.stoic_android.ui.activities.editProfile

import android.os.Bundle
import android.view.View
import com.lanvovia.helpers.hideKeyboard
import com.lanvovia.helpers.ui.handleProgressDataState
import com.lanvovia.stoic.feature.avo.Avo
import com.lanvovia.stoic_android.R
import com.lanvovia.stoic_android.databinding.EditEmailActivityBinding
import com.lanvovia.stoic_android.ui.activities.base.CNDBaseActivity
import com.lanvovia.stoic_android.ui.activities.base.SignalBaseScreen
import com.lanvovia.stoic_android.viewmodel.editProfile.EditEmailViewModel
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import reactivecircus.flowbinding.android.widget.textChanges

class EditEmailActivity : CNDBaseActivity(), SignalBaseScreen {

    lateinit var binding: EditEmailActivityBinding

    override var viewModel: EditEmailViewModel = EditEmailViewModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        // Inflated before super.onCreate, so binding is already assigned if the base class uses it
        // during its own onCreate.
        binding = EditEmailActivityBinding.inflate(layoutInflater)
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
    }

    override fun configureSignals() {
        viewModel.dataUpdater
            .onEach { binding.content.handleProgressDataState(it) }
            .launchIn(scope)

        viewModel.infoUpdater
            .onEach { handleInfo(it) }
            .launchIn(scope)

        binding.saveButton.onClick {
            viewModel.saveButtonPressed()
            binding.content.hideKeyboard()
        }

        viewModel.isValid
            .onEach {
                // A null validity value is skipped, leaving the button's color and enabled state
                // unchanged.
                it?.let {
                    binding.saveButton.setTextColor(getColor(if (it) R.color.buttonPrimaryEnabled else R.color.neutralGreyColor))
                    binding.saveButton.isEnabled = it
                }
            }
            .launchIn(scope)

        // Every text change overwrites the view model's email value with the field's full current
        // text.
        binding.emailTextField.textChanges()
            .onEach { viewModel.email.value = it.toString() }
            .launchIn(scope)
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so returning to this screen logs the event again.
        Avo.changeEmailShow()
    }
}
