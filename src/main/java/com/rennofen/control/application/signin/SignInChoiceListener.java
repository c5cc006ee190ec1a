package com.rennofen.control.application.signin;

/**
 * Receives the user's choice on the account setup screen.
 */
public interface SignInChoiceListener {
    /**
     * Called when the user picks sign in on the account setup screen.
     */
    void signIn();

    /**
     * Called when the user picks sign up on the account setup screen.
     */
    void signUp();
}
