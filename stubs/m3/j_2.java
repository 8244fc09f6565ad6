// Stands in for OkHttp's RealCall (the call handed to a callback).
package m3;

public final class j_2 {
}
