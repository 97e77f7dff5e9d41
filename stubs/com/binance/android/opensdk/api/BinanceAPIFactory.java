// Stand-in for the Binance Open SDK's BinanceAPIFactory (com.binance.android.opensdk.api, a
// sign-in service's SDK, not served).
package com.binance.android.opensdk.api;

import android.app.Activity;

public final class BinanceAPIFactory {
  public static BinanceAPI createAPI(Activity activity) {
    return new BinanceAPI();
  }
}
