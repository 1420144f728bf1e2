/*
 * Checks how serializerFor maps Java types to shared INSTANCE serializers, for primitive and boxed
 * types alike, and how each serializer's fromJson accepts, narrows or rejects JSON values.
 * Unsupported types give null from findSerializer but a BaseException from serializerFor.
 */
package json.serialization;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;

import java.lang.reflect.Type;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;

import app.core.BaseException;

/**
 * The JSON value serializers: which one a type gets, and what each accepts.
 */
public class SerializerLookupTest {

    /**
     * Public so that getField can reach it; only its generic type, List<String>, is read by
     * reflection.
     */
    public List<String> listField;

    @Test
    public void typesGetTheirSerializerAndOthersAreRejected() throws Exception {
        assertSame(IntegerSerializer.INSTANCE, SerializerLookupKt.serializerFor(int.class));
        assertSame(LongSerializer.INSTANCE, SerializerLookupKt.serializerFor(Long.class));
        assertSame(StringSerializer.INSTANCE, SerializerLookupKt.serializerFor(String.class));
        // findSerializer returns null for a type with no serializer, while serializerFor throws
        // for one.
        assertNull(SerializerLookupKt.findSerializer(Object.class));
        Type generic = getClass().getField("listField").getGenericType();
        assertThrows(BaseException.class, () -> SerializerLookupKt.serializerFor(generic));
    }

    @Test
    public void valuesAreCheckedAndNarrowed() {
        // Numbers narrow without a range check: 3.7 truncates to 3, and 300 wraps to 44 as a byte
        // (300 − 256). Null passes through, but a value of the wrong JSON type throws instead of
        // being converted.
        assertEquals(Integer.valueOf(3), IntegerSerializer.INSTANCE.fromJson(3.7));
        assertEquals(Byte.valueOf((byte) 44), ByteSerializer.INSTANCE.fromJson(300));
        assertNull(BooleanSerializer.INSTANCE.fromJson(null));
        assertThrows(BaseException.class, () -> IntegerSerializer.INSTANCE.fromJson("3"));
        assertThrows(BaseException.class, () -> BooleanSerializer.INSTANCE.fromJson(1));
        assertThrows(BaseException.class, () -> StringSerializer.INSTANCE.fromJson(true));
    }

    @Test
    public void optStringOrFallbackTakesOnlyStrings() throws Exception {
        JSONObject json = new JSONObject().put("name", "ok").put("number", 5);
        assertEquals("ok", JsonExtensionsKt.optStringOrFallback(json, "name", "x"));
        // A number under the key is not turned into a string; the fallback is returned instead.
        assertEquals("x", JsonExtensionsKt.optStringOrFallback(json, "number", "x"));
        assertNull(JsonExtensionsKt.optStringOrFallback(json, "missing", null));
    }
}
