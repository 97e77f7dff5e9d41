/*
 * Declares what every money amount offers: conversion to Double and BigDecimal, operators for
 * negation, addition, subtraction and multiplication, division and truncation to a given
 * precision, and ordering. Being sealed, all its implementations sit in this module and package.
 */
package com.lanvovia.stoic.core.domain.api.entity.money

import java.math.BigDecimal

sealed interface MoneyValue : Comparable<MoneyValue> {

    override fun compareTo(other: MoneyValue): Int

    fun toDouble(): Double

    fun toBigDecimal(): BigDecimal

    operator fun unaryMinus(): MoneyValue

    operator fun plus(other: MoneyValue): MoneyValue

    operator fun minus(other: MoneyValue): MoneyValue

    operator fun times(multiplier: Long): MoneyValue

    operator fun times(multiplier: Double): MoneyValue

    fun div(divider: Long, precision: Int): MoneyValue

    fun div(divider: Double, precision: Int): MoneyValue

    fun truncate(maximalPrecision: Int): MoneyValue

    override fun toString(): String

}
