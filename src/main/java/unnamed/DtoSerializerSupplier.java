/*
 * Supplies list serializers for DTO types as a Function0, choosing the element type by a kind
 * byte.
 */
package unnamed;

import kotlin.jvm.functions.Function0;
import kotlinx.serialization.builtins.BuiltinSerializersKt;
import kotlinx.serialization.internal.StringSerializer;

import us.valdefen.orbit.data.api.LinkDto;
import us.valdefen.orbit.data.api.PlayDto;
import us.valdefen.orbit.data.api.StationDto;

/**
 * invoke() returns the list serializer of a DTO field chosen by kind. Unknown kinds return null.
 */
public final class DtoSerializerSupplier implements Function0 {

    /**
     * Fixed at construction, so one instance always yields the same kind of serializer.
     */
    public final byte kind;

    public DtoSerializerSupplier(byte kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        // Kinds 12, 13, 25 and 26 map to lists of LinkDto, PlayDto, String and StationDto; any
        // other kind yields null, which a caller expecting a serializer must not receive.
        switch(kind) {
            case 12:
                return BuiltinSerializersKt.ListSerializer(LinkDto.$serializer.INSTANCE);
            case 13:
                return BuiltinSerializersKt.ListSerializer(PlayDto.$serializer.INSTANCE);
            case 25:
                return BuiltinSerializersKt.ListSerializer(StringSerializer.INSTANCE);
            case 26:
                return BuiltinSerializersKt.ListSerializer(StationDto.$serializer.INSTANCE);
            default:
                return null;
        }
    }
}
