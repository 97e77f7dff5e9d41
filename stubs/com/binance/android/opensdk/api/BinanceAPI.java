// Stand-in for the Binance Open SDK's BinanceAPI (com.binance.android.opensdk.api, a sign-in
// service's SDK, not served): hands the OAuth answer that comes back as the intent's data URI
// (code and state, or error) to its listener, kept in the field "b".
package com.binance.android.opensdk.api;

import android.content.Intent;
import android.net.Uri;

public final class BinanceAPI {
  private BinanceListener b;

  public void handleResp(Intent intent) {
    Uri data = intent.getData();
    if (b == null || data == null) return;
    String code = data.getQueryParameter("code");
    if (code != null) {
      b.onSuccess(code, data.getQueryParameter("state"));
    } else {
      String error = data.getQueryParameter("error");
      b.onError(error != null && error.matches("-?\\d+") ? Integer.parseInt(error) : -1);
    }
  }
}
