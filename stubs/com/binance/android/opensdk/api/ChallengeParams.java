// Stand-in for the Binance Open SDK's ChallengeParams (com.binance.android.opensdk.api, a sign-in
// service's SDK, not served): the PKCE challenge of an OAuth request.
package com.binance.android.opensdk.api;

public final class ChallengeParams {
  private final String codeChallenge;
  private final String codeChallengeMethod;

  public ChallengeParams(String codeChallenge, String codeChallengeMethod) {
    this.codeChallenge = codeChallenge;
    this.codeChallengeMethod = codeChallengeMethod;
  }

  public String getCodeChallenge() {
    return codeChallenge;
  }

  public String getCodeChallengeMethod() {
    return codeChallengeMethod;
  }
}
