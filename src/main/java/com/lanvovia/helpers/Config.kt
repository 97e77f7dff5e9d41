/*
 * Holds process-wide mutable boolean switches, one shared copy each since Config is a singleton.
 */
package com.lanvovia.helpers

object Config {
    var mockNetwork = false

    var mockExperimentsApi = false
    var mockBinancePayApi = false

    var mockRemoteConfig = true

    var remoteConfigTokenEnabled = false
    var remoteConfigInfographicsEnabled = true
}
