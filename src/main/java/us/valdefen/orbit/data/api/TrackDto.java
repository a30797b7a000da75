/*
 * Holds a track id, a title and a list of artists, and converts them through
 * kotlinx.serialization. All three elements are optional. deserialize gathers them with a presence
 * mask, and the constructor substitutes an empty string for a missing id or title and an empty
 * list for missing artists. serialize drops each element that equals that default unless the
 * encoder asks for defaults, so decoding the output yields an equal object. The artists serializer
 * is built lazily in SERIALIZERS[2] from a SerializerInitializer and is shared by
 * childSerializers, deserialize and serialize.
 */
package us.valdefen.orbit.data.api;

import java.util.List;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;

import kotlinx.serialization.UnknownFieldException;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlin.jvm.internal.Intrinsics;
import unnamed.DataClassHelper;
import kotlinx.serialization.encoding.CompositeEncoder;
import unnamed.SerializerInitializer;
import kotlinx.serialization.internal.StringSerializer;
import kotlin.LazyThreadSafetyMode;
import kotlinx.serialization.internal.PluginHelperInterfacesKt;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlinx.serialization.internal.GeneratedSerializer;
import kotlinx.serialization.encoding.CompositeDecoder;
import kotlin.collections.CollectionsKt;
import kotlinx.serialization.Serializable;

@Serializable
public final class TrackDto {
    public static final Companion Companion = new Companion();
    /**
     * Only slot 2, for artists, is filled; id and title use StringSerializer directly, so slots 0
     * and 1 stay null.
     */
    public static final Lazy[] SERIALIZERS;
    public final String id;
    public final String title;
    public final List artists;

    static {
        SerializerInitializer serializerInitializer = new SerializerInitializer((byte)3);
        // PUBLICATION mode may run the initializer more than once under contention but publishes a
        // single value.
        SERIALIZERS = new Lazy[]{null, null, LazyKt.lazy(LazyThreadSafetyMode.PUBLICATION, serializerInitializer)};
    }

    /**
     * Bit 1 is id, bit 2 is title and bit 4 is artists. Example: mask 3 keeps id and title and
     * replaces artists with an empty list.
     */
    public TrackDto(int mask, String id, String title, List artists) {
        // Each bit of mask marks a property that was present in the input
        this.id = (mask & 1) == 0 ? "" : id;
        this.title = (mask & 2) == 0 ? "" : title;
        this.artists = (mask & 4) == 0 ? CollectionsKt.emptyList() : artists;
    }

    /**
     * Compares id, title and artists with null-aware equality; artists uses List.equals.
     */
    @Override
    public final boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (!(object instanceof TrackDto)) {
            return false;
        }
        TrackDto trackDto = (TrackDto) object;
        if (!Intrinsics.areEqual(this.id, trackDto.id)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.title, trackDto.title)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.artists, trackDto.artists)) {
            return false;
        }
        return true;
    }

    /**
     * Uses the same three fields as equals, so equal objects give equal hashes.
     */
    @Override
    public final int hashCode() {
        return this.artists.hashCode() + DataClassHelper.combineHash(this.id.hashCode() * 31, 31, this.title);
    }

    /**
     * Lists the fields in declaration order inside TrackDto(...).
     */
    @Override
    public final String toString() {
        StringBuilder stringBuilder = new StringBuilder("TrackDto(id=");
        stringBuilder.append(this.id);
        stringBuilder.append(", title=");
        stringBuilder.append(this.title);
        stringBuilder.append(", artists=");
        stringBuilder.append(this.artists);
        stringBuilder.append(')');
        return stringBuilder.toString();
    }

    public static final class $serializer
    implements GeneratedSerializer {
        public static final int $stable = 0;
        public static final $serializer INSTANCE;
        private static final SerialDescriptor descriptor;

        static {
            // INSTANCE is set before the descriptor that receives it is created.
            $serializer instance = new $serializer();
            INSTANCE = instance;
            // Element count 3 must match the addElement calls; every element is flagged optional.
            PluginGeneratedSerialDescriptor classDescriptor = new PluginGeneratedSerialDescriptor("us.valdefen.orbit.data.api.TrackDto", instance, 3);
            classDescriptor.addElement("id", true);
            classDescriptor.addElement("title", true);
            classDescriptor.addElement("artists", true);
            descriptor = classDescriptor;
        }

        private $serializer() {
        }

        /**
         * Order matches the descriptor: two plain string serializers, then the lazily created
         * artists serializer.
         */
        @Override
        public final KSerializer[] childSerializers() {
            Lazy[] serializers = SERIALIZERS;
            StringSerializer stringCodec = StringSerializer.INSTANCE;
            return new KSerializer[]{stringCodec, stringCodec, (KSerializer)serializers[2].getValue()};
        }

        /**
         * Starts with all values null and mask 0; the constructor later replaces the null values
         * with defaults according to the mask.
         */
        @Override
        public final TrackDto deserialize(Decoder decoder) {
            SerialDescriptor serialDescriptor = descriptor;
            CompositeDecoder structureDecoder = decoder.beginStructure(serialDescriptor);
            Lazy[] serializers = SERIALIZERS;
            List artists = null;
            int running = 1;
            String title = null;
            String id = null;
            int mask = 0;
            // Stops at index -1, and any index outside 0..2 throws UnknownFieldException. A
            // repeated property overwrites the earlier value and its bit stays set.
            while (running != 0) {
                int index = structureDecoder.decodeElementIndex(serialDescriptor);
                if (index != -1) {
                    if (index != 0) {
                        if (index != 1) {
                            if (index != 2) {
                                throw new UnknownFieldException(index);
                            }
                            // The previous artists value is passed in, and the newly decoded list
                            // replaces it.
                            artists = (List)structureDecoder.decodeSerializableElement(serialDescriptor, 2, (KSerializer)serializers[2].getValue(), artists);
                            mask |= 4;
                            continue;
                        }
                        title = structureDecoder.decodeStringElement(serialDescriptor, 1);
                        mask |= 2;
                        continue;
                    }
                    id = structureDecoder.decodeStringElement(serialDescriptor, 0);
                    mask |= 1;
                    continue;
                }
                running = 0;
            }
            // endStructure must follow the loop before the object is built.
            structureDecoder.endStructure(serialDescriptor);
            return new TrackDto(mask, id, title, artists);
        }

        @Override
        public final SerialDescriptor getDescriptor() {
            return descriptor;
        }

        /**
         * Writes id, title and artists in index order, each only when it differs from the
         * constructor default or shouldEncodeElementDefault returns true for its index.
         */
        public final void serialize(Encoder encoder, TrackDto trackDto) {
            SerialDescriptor serialDescriptor = descriptor;
            CompositeEncoder structureEncoder = encoder.beginStructure(serialDescriptor);
            Lazy[] serializers = SERIALIZERS;
            List artists = trackDto.artists;
            String title = trackDto.title;
            // An empty id is left out because decoding an input without it restores "".
            if (structureEncoder.shouldEncodeElementDefault(serialDescriptor, 0) || !Intrinsics.areEqual(trackDto.id, "")) {
                structureEncoder.encodeStringElement(serialDescriptor, 0, trackDto.id);
            }
            if (structureEncoder.shouldEncodeElementDefault(serialDescriptor, 1) || !Intrinsics.areEqual(title, "")) {
                structureEncoder.encodeStringElement(serialDescriptor, 1, trackDto.title);
            }
            // List equality means any empty list counts as the default and is omitted.
            if (structureEncoder.shouldEncodeElementDefault(serialDescriptor, 2) || !Intrinsics.areEqual(artists, CollectionsKt.emptyList())) {
                structureEncoder.encodeSerializableElement(serialDescriptor, 2, (KSerializer)serializers[2].getValue(), trackDto.artists);
            }
            structureEncoder.endStructure(serialDescriptor);
        }

        @Override
        public KSerializer[] typeParametersSerializers() {
            // No type parameters, so the shared empty array is returned.
            return PluginHelperInterfacesKt.EMPTY_SERIALIZER_ARRAY;
        }

        @Override
        public void serialize(Encoder encoder, Object value) {
            // Untyped entry point from KSerializer; a value that is not a TrackDto fails the cast
            // with ClassCastException.
            serialize(encoder, (TrackDto) value);
        }
    }

    public static final class Companion {
        public final KSerializer serializer() {
            // Always returns the same shared serializer instance.
            return $serializer.INSTANCE;
        }
    }
}
