/*
 * Returns kotlinx.serialization's list-of-strings serializer on every call, whatever kind it was
 * built with, for code that asks for a serializer only when it needs one.
 */
package unnamed;

import kotlin.jvm.functions.Function0;
import kotlinx.serialization.builtins.BuiltinSerializersKt;
import kotlinx.serialization.internal.StringSerializer;

/**
 * Kind 3: the list serializer of a track's artists.
 */
public final class SerializerInitializer implements Function0 {

    public final byte kind;

    public SerializerInitializer(byte kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        return BuiltinSerializersKt.ListSerializer(StringSerializer.INSTANCE);
    }
}
