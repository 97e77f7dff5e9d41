/*
 * Distinguishes the production environment from the development environment, with no other values.
 */
package com.lanvovia.stoic.feature.avo

enum class AvoEnv {
    PROD,
    DEV;
}
