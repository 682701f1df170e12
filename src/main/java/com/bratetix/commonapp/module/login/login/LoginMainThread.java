package com.bratetix.commonapp.module.login.login;

/**
 * Posted from LoginActivity's background start once the login SDKs are set up; its subscriber sets
 * up the login screen on the main thread.
 */
public class LoginMainThread {
}
