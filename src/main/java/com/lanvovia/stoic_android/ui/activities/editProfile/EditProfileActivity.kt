/*
 * Shows and edits the user's profile in an activity driven by EditProfileViewModel. Data states
 * from dataUpdater set the content's progress state and copy the changer's name and email values
 * into the text fields. Typing in the three name fields flows back into the changer through
 * updateInputFields, and isSaveAvailable enables or disables the save button. Button taps call
 * view model actions and hide the keyboard. The binding is inflated before super.onCreate, so the
 * lateinit field is set before any base-class onCreate code runs.
 */
package com.lanvovia.stoic_android.ui.activities.editProfile

import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import com.lanvovia.helpers.hideKeyboard
import com.lanvovia.helpers.ui.handleProgressDataState
import com.lanvovia.stoic.feature.avo.Avo
import com.lanvovia.stoic_android.R
import com.lanvovia.stoic_android.databinding.EditProfileActivityBinding
import com.lanvovia.stoic_android.helpers.LS
import com.lanvovia.stoic_android.ui.RefreshActivity
import com.lanvovia.stoic_android.ui.activities.base.SignalBaseScreen
import com.lanvovia.stoic_android.ui.addPullToRefreshView
import com.lanvovia.stoic_android.ui.endRefreshing
import com.lanvovia.stoic_android.viewmodel.editProfile.EditProfileChanger
import com.lanvovia.stoic_android.viewmodel.editProfile.EditProfileViewModel
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import reactivecircus.flowbinding.android.widget.textChanges

class EditProfileActivity : RefreshActivity(), SignalBaseScreen {
    private lateinit var binding: EditProfileActivityBinding
    override val viewModel = EditProfileViewModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        binding = EditProfileActivityBinding.inflate(layoutInflater)
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        configureViews()
    }

    override fun onResume() {
        super.onResume()
        // Runs in onResume rather than onCreate, so the event fires each time the screen comes
        // back to the foreground.
        Avo.editProfileShow()
    }

    private fun configureViews() {

        addPullToRefreshView(binding.swipeContainer) {
            viewModel.pullToRefreshAction()
        }

        configureEmailChangeText()

        binding.firstNameContainer.
            configureBorderedContainerWithDescriptionText(
                LS(R.string.EditProfilefirst_name_helper))
        binding.middleNameContainer.
            configureBorderedContainerWithDescriptionText(
                LS(R.string.EditProfilemiddle_name_helper))
        binding.lastNameContainer.
            configureBorderedContainerWithDescriptionText(
                LS(R.string.EditProfilelast_name_helper))
        binding.emailContainer.
            configureBorderedContainerWithDescriptionText(
                LS(R.string.EditProfileemail_helper))
    }



    /**
     * Replaces the {{value}} placeholder with the link text, colors the whole string with the
     * description color, then recolors only the link text. For example, a title "Tap {{value}} to
     * edit" with link "here" becomes "Tap here to edit", and the second span covers indices 4 to
     * 8. indexOf finds only the first match of the link text.
     */
    private fun configureEmailChangeText() {
        val string = LS(R.string.EditProfileedit_email_title)
        val email = LS(R.string.EditProfileedit_email_link_key)

        val finalStr = string.replace("{{value}}", email)
        val spannableString = SpannableString(finalStr)

        // color the all string
        spannableString.setSpan(
            ForegroundColorSpan(getColor(R.color.textColorDescription)),
            0, spannableString.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        // color for the txt you want to single out
        spannableString.setSpan(
            ForegroundColorSpan(getColor(R.color.buttonPrimaryEnabled)),
            finalStr.indexOf(email),
            finalStr.indexOf(email) + email.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        binding.changeEmailTextView.setText(spannableString)
    }

    override fun configureSignals() {
        viewModel.infoUpdater.onEach { info ->
            handleInfo(info)
        }.launchIn(scope)

        // On each state, the whole form is refilled from the changer, not only the fields that
        // changed. The refresh spinner is stopped only when the state is flagged as the end of a
        // refresh.
        viewModel.dataUpdater.onEach {
            binding.content.handleProgressDataState(it)
            mapChangesToUI(viewModel.dataChanger)
            if (it.isEndRefreshing) {
                endRefreshing()
            }
        }.launchIn(scope)

        viewModel.dataChanger
            .isSaveAvailable.onEach {
                // A null value leaves the button as it is. True gives the primary color and
                // enables the button; false gives the placeholder color and disables it.
                it?.let {
                    binding.saveButton.setTextColor(
                        getColor(
                            if (it)
                                R.color.buttonPrimaryEnabled
                            else
                                R.color.textFieldPlaceholderColor
                        )
                    )
                    binding.saveButton.isEnabled = it
                }
            }.launchIn(scope)

        // Each action first calls the view model, then hides the keyboard from the content view.
        binding.saveButton.onClick {
            viewModel.saveButtonPressed()
            binding.content.hideKeyboard()
        }
        binding.changeEmailButton.onClick {
            viewModel.changeEmailAction()
            binding.content.hideKeyboard()
        }
        binding.deleteAccountButton.onClick {
            viewModel.deleteAccountPressed()
            binding.content.hideKeyboard()
        }
        binding.exportDataButton.onClick {
            viewModel.exportDataPressed()
            binding.content.hideKeyboard()
        }

        // Each change passes only its own field as a named argument. The email field has no such
        // listener, so its text never reaches the changer from here.
        binding.firstNameTextField.textChanges().onEach {
            viewModel.dataChanger.updateInputFields(firstNameInput = it.toString())
        }.launchIn(scope)

        binding.middleNameTextField.textChanges().onEach {
            viewModel.dataChanger.updateInputFields(middleNameInput = it.toString())
        }.launchIn(scope)

        binding.lastNameTextField.textChanges().onEach {
            viewModel.dataChanger.updateInputFields(lastNameInput = it.toString())
        }.launchIn(scope)

    }

    /**
     * A null changer or value reaches setText as null, which TextView shows as empty text. These
     * programmatic setText calls also emit through textChanges, which echoes the values back into
     * updateInputFields.
     */
    private fun mapChangesToUI(changes: EditProfileChanger?) {
        binding.apply {
            firstNameTextField.setText(changes?.firstName?.value)
            middleNameTextField.setText(changes?.middleName?.value)
            lastNameTextField.setText(changes?.lastName?.value)
            emailTextField.setText(changes?.email?.value)
        }
    }
}
