/*
 * Tracks a profile edit form in which each name and email field keeps a default and a current
 * value, and every update recomputes whether saving is allowed. configureWith seeds the defaults;
 * updateInputFields then applies only the non-null inputs. The email field is stored but does not
 * affect save availability and is not sent by toParams.
 */
package com.lanvovia.stoic_android.viewmodel.editProfile

import com.lanvovia.helpers.StoicHelpers
import com.lanvovia.network.EditProfileRequest
import kotlinx.coroutines.flow.MutableStateFlow

class EditProfileChanger {

    var firstName = EditProfileField()
    var middleName = EditProfileField()
    var lastName = EditProfileField()

    var email = EditProfileField()

    /**
     * Stays null until configureWith or updateInputFields first computes it.
     */
    var isSaveAvailable = MutableStateFlow<Boolean?>(null)

    fun configureWith(defaultFirstName: String?, defaultMiddleName: String?, defaultLastName: String?, defaultEmail: String?) {
        firstName.setDefaultValue(defaultFirstName)
        middleName.setDefaultValue(defaultMiddleName)
        lastName.setDefaultValue(defaultLastName)
        email.setDefaultValue(defaultEmail)
        updateSaveStatus()
    }

    /**
     * True only when at least one name field differs from its default and the first name passes
     * validation, so changing only the middle name still needs a valid first name.
     */
    fun isChangedAndValid(): Boolean {
        val someIsChanged = listOf(firstName, middleName, lastName)
            .any { it.isChanged() }
        val isValid = StoicHelpers.isValidFirstName(firstName.value)

        return someIsChanged && isValid
    }

    fun updateInputFields(
        firstNameInput: String? = null,
        middleNameInput: String? = null,
        lastNameInput: String? = null,
        emailInput: String? = null
    ) {
        // A null argument means "leave unchanged", so a caller can pass just the edited field.
        firstNameInput?.let { firstName.value = it }
        middleNameInput?.let { middleName.value = it }
        lastNameInput?.let { lastName.value = it }
        emailInput?.let { email.value = it }
        updateSaveStatus()
    }

    private fun updateSaveStatus() {
        isSaveAvailable.value = isChangedAndValid()
    }

    fun toParams(): EditProfileRequest {
        // Sends the current value of all three name fields, including unchanged ones.
        return EditProfileRequest(
            firstName = firstName.value,
            middleName = middleName.value,
            lastName = lastName.value
        )
    }
}
