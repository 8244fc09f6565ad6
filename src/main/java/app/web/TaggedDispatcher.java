/*
 * Routes callbacks from several unrelated interfaces through one class, where an integer tag fixed
 * at construction decides what each callback does. The key method checks a serialized Tink key
 * record's type URL and parses its protobuf bytes. It rejects non-zero versions, validates sizes,
 * and maps the enum in g_2 to a variant. It then combines parameters, key bytes and the Integer in
 * field c into the returned result. The other methods forward to Firebase helpers, run a SQLite
 * query, or hand work to CameraX and QR helpers; the failure and surface-request callbacks ignore
 * the tag entirely.
 */
package app.web;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Base64;

import androidx.camera.core.Preview;
import androidx.camera.core.SurfaceRequest;
import androidx.camera.core.internal.CameraUseCaseAdapter;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.Task;
import com.google.crypto.tink.InsecureSecretKeyAccess;
import com.google.crypto.tink.SecretKeyAccess;
import com.google.firebase.FirebaseCommonRegistrar;
import com.google.firebase.messaging.FcmBroadcastProcessor;
import com.google.firebase.messaging.reporting.MessagingClientEventExtension;
import com.google.firebase.platforminfo.LibraryVersionComponent;
import com.pt.prd.maxme.QRScannerManager;

import java.security.GeneralSecurityException;
import java.security.InvalidAlgorithmParameterException;
import java.util.ArrayList;

import l2.Q_2;
import l2.r0_2;
import l2.u0_2;

// One class serves many callbacks; the tag picks which behaviour each method runs.
public final class TaggedDispatcher implements Continuation<Object, Object>, S0.f_2, U1.A_2, Preview.SurfaceProvider, LibraryVersionComponent.VersionExtractor, OnFailureListener, I0.f_2 {
    /**
     * Each method switches on this value and treats every value it does not list as its default
     * branch. So one tag can mean different things to different methods: 16 picks d in then(), but
     * falls through to the HMAC branch in a().
     */
    public final int tag;

    public TaggedDispatcher(int tag) {
        this.tag = tag;
    }

    @Override
    public final Object then(Task<Object> task) {
        // Tag 16 forwards the task to FcmBroadcastProcessor.d; every other tag, including tags
        // meant for the other methods, uses FcmBroadcastProcessor.c.
        switch (this.tag) {
            case 16:
                return FcmBroadcastProcessor.d(task);
            default:
                return FcmBroadcastProcessor.c(task);
        }
    }

    /**
     * Reads one serialized key record: field b holds the type URL, e the protobuf bytes, g_2 an
     * enum whose ordinal picks the variant, and c an Integer copied unchanged as the id
     * requirement. Tags 6 to 10 and 20 each select a key kind, and any other tag parses an HMAC
     * key. A wrong type URL escapes as IllegalArgumentException, because that check sits before
     * each try block. Protobuf parse failures are rethrown as GeneralSecurityException carrying
     * only a message.
     */
    public final Z1.b_2 a(g2.o_2 serialization) throws GeneralSecurityException {
        switch (this.tag) {
            case 6:
                SecretKeyAccess eaxAccess = InsecureSecretKeyAccess.get();
                if (!((String) serialization.b).equals("type.googleapis.com/google.crypto.tink.AesEaxKey")) {
                    throw new IllegalArgumentException("Wrong type URL in call to AesEaxParameters.parseParameters");
                }
                try {
                    // Parses the bytes in e using the value from q_2.a(); a malformed record
                    // throws E_2, which the catch at the end of this case converts.
                    l2.r_2 keyProto = l2.r_2.F((com.google.crypto.tink.shaded.protobuf.i_2) serialization.e, com.google.crypto.tink.shaded.protobuf.q_2.a());
                    // Only version 0 is accepted, so a record with any other version fails here
                    // before any size is checked.
                    if (keyProto.D() != 0) {
                        throw new GeneralSecurityException("Only version 0 keys are accepted");
                    }
                    // Starts at e, which stays the variant when the ordinal is 3; ordinals 1, 2
                    // and 4 overwrite it below.
                    a2.j_2 variant = a2.j_2.e;
                    int size = keyProto.B().size();
                    // A 20-byte key, for example, throws InvalidAlgorithmParameterException. That
                    // is a GeneralSecurityException subtype and not E_2, so it passes through the
                    // catch unchanged.
                    if (size != 16 && size != 24 && size != 32) {
                        throw new InvalidAlgorithmParameterException(String.format("Invalid key size %d; only 16-byte, 24-byte and 32-byte AES keys are supported", Integer.valueOf(size)));
                    }
                    // The IV length is read from the record's nested params, unlike the GCM case,
                    // and must be 12 or 16 bytes.
                    int ivSize = keyProto.C().A();
                    if (ivSize != 12 && ivSize != 16) {
                        throw new GeneralSecurityException(String.format("Invalid IV size in bytes %d; acceptable values have 12 or 16 bytes", Integer.valueOf(ivSize)));
                    }
                    // Ordinal 1 gives c, 2 and 4 give d, 3 keeps e, and 0 or any value above 4
                    // throws with the text from b().
                    int ordinal = ((r0_2) serialization.g_2).ordinal();
                    if (ordinal != 1) {
                        if (ordinal != 2) {
                            if (ordinal != 3) {
                                if (ordinal != 4) {
                                    throw new GeneralSecurityException("Unable to parse OutputPrefixType: " + ((r0_2) serialization.g_2).b());
                                }
                                variant = a2.j_2.d;
                            }
                        } else {
                            variant = a2.j_2.d;
                        }
                    } else {
                        variant = a2.j_2.c;
                    }
                    // For example, a 32-byte key with a 16-byte IV and ordinal 2 yields a2.k_2(32,
                    // 16, 16, d); the third argument is always 16 in this case.
                    a2.k_2 parameters = new a2.k_2(size, ivSize, 16, variant);
                    B3.b_2 builder = new B3.b_2(8);
                    builder.c = null;
                    builder.d_2 = null;
                    builder.b = parameters;
                    // The key bytes from B().j() pass through b1.p.p together with the access token and
                    // replace the null stored in c just above.
                    builder.c = b1.p.p(keyProto.B().j(), eaxAccess);
                    Integer idRequirement = (Integer) serialization.c;
                    builder.d_2 = idRequirement;
                    // This case ends with f(); the other cases end with h(), i(), j() or l() on
                    // their own B3.b_2 instances, each made with a different integer.
                    return builder.f();
                } catch (com.google.crypto.tink.shaded.protobuf.E_2 e) {
                    throw new GeneralSecurityException("Parsing AesEaxcKey failed");
                }
            case 7:
                SecretKeyAccess gcmAccess = InsecureSecretKeyAccess.get();
                if (!((String) serialization.b).equals("type.googleapis.com/google.crypto.tink.AesGcmKey")) {
                    throw new IllegalArgumentException("Wrong type URL in call to AesGcmParameters.parseParameters");
                }
                try {
                    // Same flow as the EAX case, but here the version is B() and the key bytes are
                    // A().
                    l2.x_2 keyProto = l2.x_2.D((com.google.crypto.tink.shaded.protobuf.i_2) serialization.e, com.google.crypto.tink.shaded.protobuf.q_2.a());
                    if (keyProto.B() != 0) {
                        throw new GeneralSecurityException("Only version 0 keys are accepted");
                    }
                    // Starts at h, kept for ordinal 3; ordinal 1 gives f, and 2 or 4 give g.
                    a2.j_2 variant = a2.j_2.h;
                    int size = keyProto.A().size();
                    if (size != 16 && size != 24 && size != 32) {
                        throw new InvalidAlgorithmParameterException(String.format("Invalid key size %d; only 16-byte, 24-byte and 32-byte AES keys are supported", Integer.valueOf(size)));
                    }
                    int ordinal = ((r0_2) serialization.g_2).ordinal();
                    if (ordinal != 1) {
                        if (ordinal != 2) {
                            if (ordinal != 3) {
                                if (ordinal != 4) {
                                    throw new GeneralSecurityException("Unable to parse OutputPrefixType: " + ((r0_2) serialization.g_2).b());
                                }
                                variant = a2.j_2.g;
                            }
                        } else {
                            variant = a2.j_2.g;
                        }
                    } else {
                        variant = a2.j_2.f;
                    }
                    // The IV size is fixed at 12 and never read from the record, so every key
                    // parsed here gets a2.n_2(size, 12, 16, variant).
                    a2.n_2 parameters = new a2.n_2(size, 12, 16, variant);
                    B3.b_2 builder = new B3.b_2(9);
                    builder.c = null;
                    builder.d_2 = null;
                    builder.b = parameters;
                    builder.c = b1.p.p(keyProto.A().j(), gcmAccess);
                    Integer idRequirement = (Integer) serialization.c;
                    builder.d_2 = idRequirement;
                    return builder.h();
                } catch (com.google.crypto.tink.shaded.protobuf.E_2 e) {
                    throw new GeneralSecurityException("Parsing AesGcmKey failed");
                }
            case 8:
                SecretKeyAccess gcmSivAccess = InsecureSecretKeyAccess.get();
                if (!((String) serialization.b).equals("type.googleapis.com/google.crypto.tink.AesGcmSivKey")) {
                    throw new IllegalArgumentException("Wrong type URL in call to AesGcmSivParameters.parseParameters");
                }
                try {
                    l2.B_2 keyProto = l2.B_2.D((com.google.crypto.tink.shaded.protobuf.i_2) serialization.e, com.google.crypto.tink.shaded.protobuf.q_2.a());
                    if (keyProto.B() != 0) {
                        throw new GeneralSecurityException("Only version 0 keys are accepted");
                    }
                    // Starts at k, kept for ordinal 3; ordinal 1 gives i, and 2 or 4 give j.
                    a2.j_2 variant = a2.j_2.k;
                    int size = keyProto.A().size();
                    // Only 16 and 32 bytes pass, so a 24-byte key that the EAX and GCM cases
                    // accept throws here.
                    if (size != 16 && size != 32) {
                        throw new InvalidAlgorithmParameterException(String.format("Invalid key size %d; only 16-byte and 32-byte AES keys are supported", Integer.valueOf(size)));
                    }
                    int ordinal = ((r0_2) serialization.g_2).ordinal();
                    if (ordinal != 1) {
                        if (ordinal != 2) {
                            if (ordinal != 3) {
                                if (ordinal != 4) {
                                    throw new GeneralSecurityException("Unable to parse OutputPrefixType: " + ((r0_2) serialization.g_2).b());
                                }
                                variant = a2.j_2.j;
                            }
                        } else {
                            variant = a2.j_2.j;
                        }
                    } else {
                        variant = a2.j_2.i;
                    }
                    // These parameters carry only the size and the variant; no IV or tag size is
                    // supplied.
                    a2.q_2 parameters = new a2.q_2(size, variant);
                    B3.b_2 builder = new B3.b_2(10);
                    builder.c = null;
                    builder.d_2 = null;
                    builder.b = parameters;
                    builder.c = b1.p.p(keyProto.A().j(), gcmSivAccess);
                    Integer idRequirement = (Integer) serialization.c;
                    builder.d_2 = idRequirement;
                    return builder.i();
                } catch (com.google.crypto.tink.shaded.protobuf.E_2 e) {
                    throw new GeneralSecurityException("Parsing AesGcmSivKey failed");
                }
            case 9:
                SecretKeyAccess chaChaAccess = InsecureSecretKeyAccess.get();
                if (!((String) serialization.b).equals("type.googleapis.com/google.crypto.tink.ChaCha20Poly1305Key")) {
                    throw new IllegalArgumentException("Wrong type URL in call to ChaCha20Poly1305Parameters.parseParameters");
                }
                try {
                    // No size check follows: the record only needs version 0 and a known ordinal,
                    // and the key bytes are forwarded as they are.
                    l2.J_2 keyProto = l2.J_2.D((com.google.crypto.tink.shaded.protobuf.i_2) serialization.e, com.google.crypto.tink.shaded.protobuf.q_2.a());
                    if (keyProto.B() != 0) {
                        throw new GeneralSecurityException("Only version 0 keys are accepted");
                    }
                    int ordinal = ((r0_2) serialization.g_2).ordinal();
                    a2.j_2 variant;
                    // Every accepted ordinal is assigned explicitly here: 1 gives l, 2 and 4 give
                    // m, and 3 gives n.
                    if (ordinal != 1) {
                        if (ordinal != 2) {
                            if (ordinal == 3) {
                                variant = a2.j_2.n;
                            } else {
                                if (ordinal != 4) {
                                    throw new GeneralSecurityException("Unable to parse OutputPrefixType: " + ((r0_2) serialization.g_2).b());
                                }
                                variant = a2.j_2.m;
                            }
                        } else {
                            variant = a2.j_2.m;
                        }
                    } else {
                        variant = a2.j_2.l;
                    }
                    // Built in one call through a2.s_2.b instead of a B3.b_2 instance, passing the
                    // variant, the converted key bytes and the Integer from c.
                    return a2.s_2.b(variant, b1.p.p(keyProto.A().j(), chaChaAccess), (Integer) serialization.c);
                } catch (com.google.crypto.tink.shaded.protobuf.E_2 e) {
                    throw new GeneralSecurityException("Parsing ChaCha20Poly1305Key failed");
                }
            case 10:
                SecretKeyAccess xChaChaAccess = InsecureSecretKeyAccess.get();
                if (!((String) serialization.b).equals("type.googleapis.com/google.crypto.tink.XChaCha20Poly1305Key")) {
                    throw new IllegalArgumentException("Wrong type URL in call to XChaCha20Poly1305Parameters.parseParameters");
                }
                try {
                    u0_2 keyProto = u0_2.D((com.google.crypto.tink.shaded.protobuf.i_2) serialization.e, com.google.crypto.tink.shaded.protobuf.q_2.a());
                    if (keyProto.B() != 0) {
                        throw new GeneralSecurityException("Only version 0 keys are accepted");
                    }
                    // Same shape as the previous case: 1 gives o, 2 and 4 give p, 3 gives q, and
                    // anything else throws.
                    int ordinal = ((r0_2) serialization.g_2).ordinal();
                    a2.j_2 variant;
                    if (ordinal != 1) {
                        if (ordinal != 2) {
                            if (ordinal == 3) {
                                variant = a2.j_2.q;
                            } else {
                                if (ordinal != 4) {
                                    throw new GeneralSecurityException("Unable to parse OutputPrefixType: " + ((r0_2) serialization.g_2).b());
                                }
                                variant = a2.j_2.p;
                            }
                        } else {
                            variant = a2.j_2.p;
                        }
                    } else {
                        variant = a2.j_2.o;
                    }
                    // Like the previous case, everything goes through a single call, here
                    // a2.w_2.b.
                    return a2.w_2.b(variant, b1.p.p(keyProto.A().j(), xChaChaAccess), (Integer) serialization.c);
                } catch (com.google.crypto.tink.shaded.protobuf.E_2 e) {
                    throw new GeneralSecurityException("Parsing XChaCha20Poly1305Key failed");
                }
            case 20:
                SecretKeyAccess cmacAccess = InsecureSecretKeyAccess.get();
                if (!((String) serialization.b).equals("type.googleapis.com/google.crypto.tink.AesCmacKey")) {
                    throw new IllegalArgumentException("Wrong type URL in call to AesCmacParameters.parseParameters");
                }
                try {
                    l2.b_2 keyProto = l2.b_2.F((com.google.crypto.tink.shaded.protobuf.i_2) serialization.e, com.google.crypto.tink.shaded.protobuf.q_2.a());
                    if (keyProto.D() != 0) {
                        throw new GeneralSecurityException("Only version 0 keys are accepted");
                    }
                    // Parameters are gathered on a B3.b_2 made with 16, whose d_2 starts at h2.d.f
                    // until the converted enum replaces it below.
                    B3.b_2 parametersBuilder = new B3.b_2(16);
                    parametersBuilder.b = null;
                    parametersBuilder.c = null;
                    parametersBuilder.d_2 = h2.d.f;
                    // K receives the raw key length. Any IllegalArgumentException raised by it, or
                    // by later calls in this try, becomes a GeneralSecurityException through the
                    // multi-catch.
                    parametersBuilder.K(keyProto.B().size());
                    int tagSize = keyProto.C().A();
                    // The tag size must lie in 10..16 inclusive: 9 or 17 throws, while 10 and 16
                    // pass.
                    if (tagSize < 10 || 16 < tagSize) {
                        throw new GeneralSecurityException("Invalid tag size for AesCmacParameters: " + tagSize);
                    }
                    parametersBuilder.c = tagSize;
                    parametersBuilder.d_2 = h2.f_2.a((r0_2) serialization.g_2);
                    // k() yields the parameters, which then go into a second B3.b_2 made with 15,
                    // together with the key bytes and the id requirement.
                    h2.e_2 parameters = parametersBuilder.k();
                    B3.b_2 builder = new B3.b_2(15);
                    builder.c = null;
                    builder.d_2 = null;
                    builder.b = parameters;
                    builder.c = b1.p.p(keyProto.B().j(), cmacAccess);
                    Integer idRequirement = (Integer) serialization.c;
                    builder.d_2 = idRequirement;
                    return builder.j();
                } catch (com.google.crypto.tink.shaded.protobuf.E_2 | IllegalArgumentException e) {
                    throw new GeneralSecurityException("Parsing AesCmacKey failed");
                }
            default:
                // Reached for every tag not listed above. An unexpected tag is therefore treated
                // as an HMAC request and fails at the type-URL check unless the record really is
                // an HMAC key.
                SecretKeyAccess hmacAccess = InsecureSecretKeyAccess.get();
                if (!((String) serialization.b).equals("type.googleapis.com/google.crypto.tink.HmacKey")) {
                    throw new IllegalArgumentException("Wrong type URL in call to HmacProtoSerialization.parseKey");
                }
                try {
                    Q_2 keyProto = Q_2.G((com.google.crypto.tink.shaded.protobuf.i_2) serialization.e, com.google.crypto.tink.shaded.protobuf.q_2.a());
                    if (keyProto.E() != 0) {
                        throw new GeneralSecurityException("Only version 0 keys are accepted");
                    }
                    // Four fields are filled in order: the key length, D().C(), the value h2.l_2.a
                    // gives for D().B(), and the variant from h2.l_2.b. Then c() returns the
                    // parameters.
                    A.x_2 parametersBuilder = new A.x_2();
                    parametersBuilder.a = null;
                    parametersBuilder.b = null;
                    parametersBuilder.c = null;
                    parametersBuilder.d_2 = h2.d.o;
                    parametersBuilder.a = keyProto.C().size();
                    parametersBuilder.b = keyProto.D().C();
                    parametersBuilder.c = h2.l_2.a(keyProto.D().B());
                    parametersBuilder.d_2 = h2.l_2.b((r0_2) serialization.g_2);
                    h2.k_2 parameters = parametersBuilder.c();
                    B3.b_2 builder = new B3.b_2(17);
                    builder.c = null;
                    builder.d_2 = null;
                    builder.b = parameters;
                    builder.c = b1.p.p(keyProto.C().j(), hmacAccess);
                    builder.d_2 = (Integer) serialization.c;
                    return builder.l();
                } catch (com.google.crypto.tink.shaded.protobuf.E_2 | IllegalArgumentException e) {
                    throw new GeneralSecurityException("Parsing HmacKey failed");
                }
        }
    }

    @Override
    public final Object apply(Object obj) {
        switch (this.tag) {
            case 4:
                SQLiteDatabase db = (SQLiteDatabase) obj;
                // The join with events keeps only contexts referenced by at least one event, and
                // DISTINCT lists each context once even when it has many events. An empty events
                // table gives an empty list.
                Cursor cursor = db.rawQuery("SELECT distinct t._id, t.backend_name, t.priority, t.extras FROM transport_contexts AS t, events AS e WHERE e.context_id = t._id", new String[0]);
                try {
                    ArrayList contexts = new ArrayList();
                    while (cursor.moveToNext()) {
                        // Each row gets a fresh B3.b_2 from L0.k_2.a(), filled from backend_name,
                        // priority and extras; its e() result is added to the list.
                        B3.b_2 builder = L0.k_2.a();
                        builder.J(cursor.getString(1));
                        // The integer priority column is converted through V0.a_2.b before being
                        // stored.
                        builder.d_2 = V0.a_2.b(cursor.getInt(2));
                        String extras = cursor.getString(3);
                        // Extras are stored as Base64 text and decoded with flags 0; a null column
                        // stays null instead of being decoded.
                        builder.c = extras == null ? null : Base64.decode(extras, Base64.DEFAULT);
                        contexts.add(builder.e());
                    }
                    cursor.close();
                    return contexts;
                } catch (Throwable th) {
                    cursor.close();
                    throw th;
                }
            default:
                // Every tag other than 4 lands here, so the argument must be a
                // MessagingClientEventExtension or the cast throws ClassCastException.
                return ((MessagingClientEventExtension) obj).toByteArray();
        }
    }

    @Override // com.google.firebase.platforminfo.LibraryVersionComponent.VersionExtractor
    public final String extract(Object obj) {
        int tag = this.tag;
        Context context = (Context) obj;
        if (tag != 12) {
            // Tag 12 calls c, 13 calls b, 14 calls d, and any other tag calls a. For example, tag
            // 13 makes tag != 13 false, so the outer ternary picks b.
            return tag != 13 ? tag != 14 ? FirebaseCommonRegistrar.a(context) : FirebaseCommonRegistrar.d(context) : FirebaseCommonRegistrar.b(context);
        }
        return FirebaseCommonRegistrar.c(context);
    }

    @Override
    public final void onFailure(Exception exc) {
        // Ignores the tag: every instance reports a failure by passing the exception to
        // QRScannerManager.onScanFailure.
        QRScannerManager.onScanFailure(exc);
    }

    @Override // androidx.camera.core.Preview.SurfaceProvider
    public final void onSurfaceRequested(SurfaceRequest surfaceRequest) {
        // Also independent of the tag: the surface request is handed to CameraUseCaseAdapter.a.
        CameraUseCaseAdapter.a(surfaceRequest);
    }
}
