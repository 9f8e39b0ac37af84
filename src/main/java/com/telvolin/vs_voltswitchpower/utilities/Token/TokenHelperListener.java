/*
 * A callback gets either the new token or a message to show.
 */
package com.telvolin.vs_voltswitchpower.utilities.Token;

public interface TokenHelperListener {

    void onSuccessToken(String token);

    void onFailureToken(String message);
}
