/*
 * Builds a list serializer each time invoke runs. Kind 11 gives one for FavoriteSongBackup items,
 * and every other kind, not only 10 and 12, gives a list-of-strings serializer.
 */
package unnamed;

import kotlin.jvm.functions.Function0;
import kotlinx.serialization.builtins.BuiltinSerializersKt;
import kotlinx.serialization.internal.StringSerializer;

import us.valdefen.orbit.data.FavoriteSongBackup;

/**
 * invoke() returns the list serializer of a backup field: kind 11 the songs, 10 and 12 string lists.
 */
public final class SerializerSupplier implements Function0 {

    public final byte kind;

    public SerializerSupplier(byte kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        if (kind == 11) {
            return BuiltinSerializersKt.ListSerializer(FavoriteSongBackup.$serializer.INSTANCE);
        }
        return BuiltinSerializersKt.ListSerializer(StringSerializer.INSTANCE);
    }
}
