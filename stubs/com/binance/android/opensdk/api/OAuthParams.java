// Stand-in for the Binance Open SDK's OAuthParams (com.binance.android.opensdk.api, a sign-in
// service's SDK, not served): where an OAuth answer goes, its state and its scope.
package com.binance.android.opensdk.api;

public final class OAuthParams {
  private final String redirectUri;
  private final String state;
  private final String scope;

  public OAuthParams(String redirectUri, String state, String scope) {
    this.redirectUri = redirectUri;
    this.state = state;
    this.scope = scope;
  }

  public String getRedirectUri() {
    return redirectUri;
  }

  public String getState() {
    return state;
  }

  public String getScope() {
    return scope;
  }
}
