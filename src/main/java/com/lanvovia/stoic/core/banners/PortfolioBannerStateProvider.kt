/*
 * Declares an empty class with no members, constructor parameters or behavior.
 */
package com.lanvovia.stoic.core.banners

class PortfolioBannerStateProvider
