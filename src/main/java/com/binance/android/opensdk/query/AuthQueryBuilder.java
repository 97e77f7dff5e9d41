/*
 * Builds query-string fragments for an authorization request from challenge and OAuth parameter
 * objects; each public method hands off to a private builder, and every non-empty fragment starts
 * with "&" so it appends after an existing query.
 */
package com.binance.android.opensdk.query;

import com.binance.android.opensdk.api.ChallengeParams;
import com.binance.android.opensdk.api.OAuthParams;

public final class AuthQueryBuilder {
  public static final String encodeChallenge(ChallengeParams params) {
    return buildChallengeQuery(params);
  }

  public static final String encodeOAuth(OAuthParams params) {
    return buildOAuthQuery(params);
  }

  // Without challenge params no PKCE part is added to the query.
  private static final String buildChallengeQuery(ChallengeParams params) {
    if (params == null) {
      return "";
    }
    // For example, challenge "abc" with method "S256" gives
    // "&code_challenge=abc&code_challenge_method=S256".
    return "&code_challenge=" + params.getCodeChallenge() + "&code_challenge_method="
        + params.getCodeChallengeMethod();
  }

  private static final String buildOAuthQuery(OAuthParams params) {
    return "&redirect_uri=" + params.getRedirectUri() + "&state=" + params.getState() + "&scope="
        + params.getScope();
  }
}
