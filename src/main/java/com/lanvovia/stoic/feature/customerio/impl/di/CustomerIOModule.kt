/*
 * Koin module that builds the SDK client from the Application with the FCM push module, then hands
 * that client to the app's CustomerIO wrapper.
 */
package com.lanvovia.stoic.feature.customerio.impl.di

import android.app.Application
import com.lanvovia.stoic.feature.customerio.impl.CustomerIOImpl
import io.customer.messagingpush.ModuleMessagingPushFCM
import io.customer.sdk.CustomerIO
import io.customer.sdk.CustomerIOBuilder
import org.koin.dsl.module

val customerIOModule = module {
  single<CustomerIO> {
    CustomerIOBuilder(
      get<Application>(),
      "YOUR_CDP_API_KEY"
    ).apply {
      migrationSiteId("YOUR_MIGRATION_SITE_ID")
      addCustomerIOModule(ModuleMessagingPushFCM())
    }.build()
  }
  // The full name separates the app interface from the imported SDK type, and get() resolves the
  // SDK singleton registered above.
  single<com.lanvovia.stoic.feature.customerio.api.CustomerIO> {
    CustomerIOImpl(
      parentScope = null,
      customerIO = get()
    )
  }
}
