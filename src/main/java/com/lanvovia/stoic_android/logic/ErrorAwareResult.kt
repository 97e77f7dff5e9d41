/*
 * Empty marker interface implemented by GenericStoreResult and extended by ErrorMarker.
 */
package com.lanvovia.stoic_android.logic

interface ErrorAwareResult
