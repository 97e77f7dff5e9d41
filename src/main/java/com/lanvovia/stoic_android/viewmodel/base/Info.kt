/*
 * Pairs a Message with an optional callback; both stay reassignable.
 */
package com.lanvovia.stoic_android.viewmodel.base

import com.lanvovia.model.Message

class Info(var message: Message, var completion: (() -> Unit)? = null)
