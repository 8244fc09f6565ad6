// Stand-in for datatransport's LogEventDropped.Reason (obfuscated name); stored by ordinal.
package O0;

public enum c_2 {
    REASON_UNKNOWN, MESSAGE_TOO_OLD, CACHE_FULL, PAYLOAD_TOO_BIG, MAX_RETRIES_REACHED, INVALID_PAYLOAD, SERVER_ERROR
}
