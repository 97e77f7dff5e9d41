package com.lanvovia.stoic_android.viewmodel.editProfile

/**
 * One profile field: the value loaded from the user and the value being edited.
 */
class EditProfileField {
    var value: String? = null
    private var defaultValue: String? = null

    /** Sets the loaded value and resets the edited one to it. */
    fun setDefaultValue(value: String?) {
        defaultValue = value
        this.value = value
    }

    /** An empty edit of a missing value counts as unchanged. */
    fun isChanged(): Boolean = (value ?: "") != (defaultValue ?: "")
}
