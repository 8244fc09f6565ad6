// Stands in for the Android time-zone library's zone-rules initializer, which the startup
// initializer installs in ZoneRulesRegistry. Nothing in the app reads zone rules, so it loads none.
package threeten

class ZoneRulesLoader
