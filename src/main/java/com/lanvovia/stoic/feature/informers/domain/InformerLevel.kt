/*
 * Severity levels for an informer, with Unknown as a fourth value beside Info, Warning and Error.
 */
package com.lanvovia.stoic.feature.informers.domain

enum class InformerLevel {
    Info,
    Warning,
    Error,
    Unknown,
}
