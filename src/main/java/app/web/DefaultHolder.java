/*
 * Holds one i3.r_2, created once when the class initializes and shared by every reader.
 */
package app.web;

public abstract class DefaultHolder {
    public static final i3.r_2 sharedValue = new i3.r_2();
}
