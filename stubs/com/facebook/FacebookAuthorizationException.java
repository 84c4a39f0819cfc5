/*
 * Stand-in for the Facebook SDK (a sign-in service, not served here): a refused login.
 */
package com.facebook;

public class FacebookAuthorizationException extends FacebookException {
}
