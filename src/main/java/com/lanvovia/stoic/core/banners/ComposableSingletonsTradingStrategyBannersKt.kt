/*
 * Holds one reusable composable lambda that draws a TradingStrategyBanner in the Error variant,
 * with a fixed error title and message, the refresh icon from the banners UI resources and a click
 * handler that does nothing.
 */
package com.lanvovia.stoic.core.banners

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.Modifier
import com.lanvovia.stoic.banners.ui.R

object ComposableSingletonsTradingStrategyBannersKt {
  /**
   * The key matches the number in the field name.
   */
  @Suppress("UNCHECKED_CAST")
  internal val `lambda-1917112071`: (Composer, Int) -> Unit = composableLambdaInstance(
    key = -1917112071,
     false,
    @Composable {
      TradingStrategyBanner(
        modifier = Modifier,
        title = "Something went wrong",
        message =
            "Looks like we didn’t recieved data about your balane, please try again",
        icon = R.drawable.ic_refresh,
        variant = InformerVariant.Error,
        onClick = {  },
      )
    }
  ) as (Composer, Int) -> Unit
}
