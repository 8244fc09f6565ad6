/*
 * Table-driven test of the key parsers behind TaggedDispatcher.a. Each Row builds a serialized key
 * record for one key type, wraps it with a type URL, a prefix kind and an id, and parses it with
 * that row's tag. A valid record must yield the row's parameter class, key size, prefix variant,
 * exact key bytes and id. A wrong type URL, version 1, a bad key size, a bad IV or tag size, an
 * unknown prefix and garbled bytes must all be rejected.
 */
package app.web;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;

import com.google.crypto.tink.InsecureSecretKeyAccess;
import com.google.crypto.tink.proto.AesCmacKey;
import com.google.crypto.tink.proto.AesCmacParams;
import com.google.crypto.tink.proto.AesEaxKey;
import com.google.crypto.tink.proto.AesEaxParams;
import com.google.crypto.tink.proto.AesGcmKey;
import com.google.crypto.tink.proto.AesGcmSivKey;
import com.google.crypto.tink.proto.ChaCha20Poly1305Key;
import com.google.crypto.tink.proto.HashType;
import com.google.crypto.tink.proto.HmacKey;
import com.google.crypto.tink.proto.HmacParams;
import com.google.crypto.tink.proto.XChaCha20Poly1305Key;
import com.google.crypto.tink.shaded.protobuf.ByteString;
import com.google.crypto.tink.shaded.protobuf.i_2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.security.GeneralSecurityException;

import l2.r0_2;

@RunWith(RobolectricTestRunner.class)
public class KeyParsingTest {

    /**
     * Builds one serialized key record from a version, key bytes and an extra size; rows whose
     * record has no such field ignore the size.
     */
    interface Proto {
        ByteString make(int version, ByteString key, int param);
    }

    /** Tag, type, good and bad key sizes, a bad IV/tag size (0: none read), parameter class, record maker. */
    record Row(int tag, String type, int good, int bad, int badParam, Class<?> params, Proto proto) {}

    /**
     * A badParam of 0 skips the parameter check: the GCM, GCM-SIV and ChaCha rows ignore the size,
     * and the HMAC row's rejected tag size is not tested. EAX must reject IV size 8 and CMAC tag
     * size 9.
     */
    private static final Row[] ROWS = {
        new Row(6, "AesEaxKey", 16, 20, 8, a2.k_2.class, (v, k, p) -> AesEaxKey.newBuilder().setVersion(v).setKeyValue(k)
                .setParams(AesEaxParams.newBuilder().setIvSize(p)).build().toByteString()),
        new Row(7, "AesGcmKey", 24, 20, 0, a2.n_2.class, (v, k, p) -> AesGcmKey.newBuilder().setVersion(v).setKeyValue(k).build().toByteString()),
        new Row(8, "AesGcmSivKey", 32, 24, 0, a2.q_2.class, (v, k, p) -> AesGcmSivKey.newBuilder().setVersion(v).setKeyValue(k).build().toByteString()),
        new Row(9, "ChaCha20Poly1305Key", 32, 16, 0, a2.k_2.class,
                (v, k, p) -> ChaCha20Poly1305Key.newBuilder().setVersion(v).setKeyValue(k).build().toByteString()),
        new Row(10, "XChaCha20Poly1305Key", 32, 16, 0, a2.k_2.class,
                (v, k, p) -> XChaCha20Poly1305Key.newBuilder().setVersion(v).setKeyValue(k).build().toByteString()),
        new Row(20, "AesCmacKey", 32, 24, 9, h2.e_2.class, (v, k, p) -> AesCmacKey.newBuilder().setVersion(v).setKeyValue(k)
                .setParams(AesCmacParams.newBuilder().setTagSize(p)).build().toByteString()),
        new Row(0, "HmacKey", 32, 8, 0, h2.k_2.class, (v, k, p) -> HmacKey.newBuilder().setVersion(v).setKeyValue(k)
                .setParams(HmacParams.newBuilder().setHash(HashType.SHA256).setTagSize(p)).build().toByteString()),
    };

    private static Z1.b_2 parse(Row row, String type, ByteString value, r0_2 prefix, Integer id) throws GeneralSecurityException {
        // The type URL is fixed except for the key type name, so passing another name checks the
        // type-URL test.
        return new TaggedDispatcher(row.tag()).a(new g2.o_2("type.googleapis.com/google.crypto.tink." + type, new i_2(value), prefix, id));
    }

    private static byte[] bytes(int size) {
        byte[] key = new byte[size];
        // Each byte equals its index, so 0, 1, 2… up to size − 1, and the parsed key can be
        // compared with a fresh array of the same size.
        for (int i = 0; i < size; i++) key[i] = (byte) i;
        return key;
    }

    private static Z1.b_2 parse(Row row, int version, int size, int param, r0_2 prefix, Integer id) throws GeneralSecurityException {
        return parse(row, row.type(), row.proto().make(version, ByteString.copyFrom(bytes(size)), param), prefix, id);
    }

    /** S5: each tag parses its own key record and rejects what its checks forbid. */
    @Test
    public void eachTagParsesItsKeyRecord() throws Exception {
        for (Row row : ROWS) {
            String name = row.type();
            // Version 0, the good key size, a size of 16 for the extra field, the TINK prefix and
            // id 7.
            Z1.b_2 key = parse(row, 0, row.good(), 16, r0_2.TINK, 7);
            assertEquals(name, row.params(), key.a.getClass());
            assertEquals(name, row.good(), key.a.a);
            // The TINK prefix kind must show up as the variant "TINK".
            assertEquals(name, "TINK", key.a.d.a);
            assertArrayEquals(name, bytes(row.good()), key.b.b(InsecureSecretKeyAccess.get()));
            assertEquals(name, Integer.valueOf(7), key.c);
            // With the RAW prefix kind the variant must be "NO_PREFIX" and the id null, though the
            // key is otherwise the same.
            Z1.b_2 raw = parse(row, 0, row.good(), 16, r0_2.RAW, null);
            assertEquals(name, "NO_PREFIX", raw.a.d.a);
            assertNull(name, raw.c);

            // A foreign type URL fails with IllegalArgumentException, unlike the other failures
            // here, which are GeneralSecurityException.
            assertThrows(name, IllegalArgumentException.class, () -> parse(row, "OtherKey", ByteString.EMPTY, r0_2.TINK, 7));
            assertEquals(name, "Only version 0 keys are accepted",
                    assertThrows(GeneralSecurityException.class, () -> parse(row, 1, row.good(), 16, r0_2.TINK, 7)).getMessage());
            assertThrows(name, GeneralSecurityException.class, () -> parse(row, 0, row.bad(), 16, r0_2.TINK, 7));
            if (row.badParam() != 0) {
                assertThrows(name, GeneralSecurityException.class, () -> parse(row, 0, row.good(), row.badParam(), r0_2.TINK, 7));
            }
            assertThrows(name, GeneralSecurityException.class, () -> parse(row, 0, row.good(), 16, r0_2.UNKNOWN_PREFIX, 7));
            // A single 0xff byte cannot be parsed as the key record.
            String garbled = assertThrows(GeneralSecurityException.class,
                    () -> parse(row, name, ByteString.copyFrom(new byte[] {(byte) 0xff}), r0_2.TINK, 7)).getMessage();
            // Only the first seven characters of the message are fixed, so the rest of it is free
            // to vary.
            assertEquals(name, "Parsing", garbled.substring(0, 7));
        }
    }
}
