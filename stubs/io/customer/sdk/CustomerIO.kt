// Stand-in for Customer.io's Android SDK (io.customer.android, not served): the members the app
// calls. It keeps the identified profile and the events it is given in memory; nothing is sent.
package io.customer.sdk

import android.app.Application

class CustomerIO internal constructor(val application: Application, val cdpApiKey: String, val migrationSiteId: String?) {
    class Event(val type: String, val name: String, val attributes: Map<String, Any>)

    var identifier: String? = null
        private set
    var profileAttributes: Map<String, Any> = emptyMap()
        private set
    val events = mutableListOf<Event>()

    @Synchronized
    fun identify(userId: String, traits: Map<String, Any>) {
        if (userId != identifier) profileAttributes = emptyMap()
        identifier = userId
        profileAttributes = profileAttributes + traits
    }

    @Synchronized
    fun clearIdentify() {
        identifier = null
        profileAttributes = emptyMap()
    }

    @Synchronized
    fun track(name: String, properties: Map<String, Any>) {
        events += Event("track", name, properties)
    }

    @Synchronized
    fun screen(title: String, properties: Map<String, Any>) {
        events += Event("screen", title, properties)
    }

    companion object {
        /** The instance that the last build() made; the push service hands tokens to it. */
        var instance: CustomerIO? = null
            internal set
    }
}

interface CustomerIOModule

class CustomerIOBuilder(private val application: Application, private val cdpApiKey: String) {
    private var migrationSiteId: String? = null
    private val modules = mutableListOf<CustomerIOModule>()

    fun migrationSiteId(siteId: String): CustomerIOBuilder = apply { migrationSiteId = siteId }

    fun addCustomerIOModule(module: CustomerIOModule): CustomerIOBuilder = apply { modules += module }

    fun build(): CustomerIO = CustomerIO(application, cdpApiKey, migrationSiteId).also { CustomerIO.instance = it }
}
