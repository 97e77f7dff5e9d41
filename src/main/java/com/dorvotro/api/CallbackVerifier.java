package com.dorvotro.api;

/**
 * An interface to verify callback data.
 *
 */
public interface CallbackVerifier {

  /**
   * Verify callback data.
   *
   * @param data Callback data.
   * @param signature Signature to verify.
   * @return True if the callback is verified, false otherwise.
   */
  boolean verifyCallback(String data, String signature);
}
