// Stand-in for androidx.activity's ActivityResult (obfuscated name): result code a, data b.
package c;

import android.content.Intent;

public final class a_2 {
    public final int a;
    public final Intent b;

    public a_2(int resultCode, Intent data) {
        this.a = resultCode;
        this.b = data;
    }
}
