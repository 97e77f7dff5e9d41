/*
 * Lets a subclass satisfy Loggable by passing its log tag to the constructor.
 */
package com.lanvovia.helpers

abstract class LoggableClass(override val logTag: String) : Loggable
