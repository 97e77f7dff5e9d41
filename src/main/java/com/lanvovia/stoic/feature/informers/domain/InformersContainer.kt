/*
 * Holds two lists of Informer, one named informers and one named banners.
 */
package com.lanvovia.stoic.feature.informers.domain

data class InformersContainer(
    val informers: List<Informer>,
    val banners: List<Informer>,
)
