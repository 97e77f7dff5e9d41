/*
 * Empty BaseActivity subclass that adds no members or behaviour of its own.
 */
package com.lanvovia.stoic_android.helpers.mockObjects

import com.lanvovia.stoic_android.ui.activities.base.BaseActivity

class MockActivity1 : BaseActivity()
