/*
 * Holds one reusable composable lambda that draws a PortfolioBanner with fixed sample text, the
 * Basic variant and a click handler that does nothing.
 */
package com.lanvovia.stoic.core.banners

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.Modifier

object ComposableSingletonsPortfolioBannersKt {
  /**
   * The key passed to composableLambdaInstance equals the number in the field name, and false is
   * its tracked flag.
   */
  @Suppress("UNCHECKED_CAST")
  internal val `lambda-1620080805`: (Composer, Int) -> Unit = composableLambdaInstance(
    key = -1620080805,
     false,
    @Composable {
      PortfolioBanner(
        modifier = Modifier,
        title = "Start trading",
        message =
            "Start managing your portfolio with Stoic Long-only strategy",
        variant = PortfolioBannerVariant.Basic,
        onClick = {  },
      )
    }
  ) as (Composer, Int) -> Unit
}
