/*
 * Marker type of ImageSaver's PIN constructor; it carries nothing.
 */
package app.web

class PinSaveMarker
