/*
 * Builds its message from the entity name, so "user" gives corrupted cache state for entity:
 * 'user', and it never has a cause.
 */
package com.lanvovia.stoic.core.domain.api.entity

class CorruptedCacheState(entity: String) :
    AppError(message = "corrupted cache state for entity: '$entity'", cause = null)
