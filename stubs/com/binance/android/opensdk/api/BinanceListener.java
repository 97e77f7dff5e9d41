// Stand-in for the Binance Open SDK's BinanceListener (com.binance.android.opensdk.api, a sign-in
// service's SDK, not served): told the outcome of an OAuth answer.
package com.binance.android.opensdk.api;

public interface BinanceListener {
  void onSuccess(String code, String state);

  void onError(int errCode);
}
