/*
 * Holds one OkHttpClient, created once when the class initializes and shared by every reader.
 */
package app.web;

import okhttp3.OkHttpClient;

public abstract class DefaultHolder {
    public static final OkHttpClient sharedValue = new OkHttpClient();
}
