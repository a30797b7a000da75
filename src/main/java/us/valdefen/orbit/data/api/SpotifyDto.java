/*
 * Holds three optional album image strings and converts them to and from a structured format
 * through kotlinx.serialization. Companion.serializer hands out the single $serializer instance,
 * whose descriptor lists the elements in index order: 0 small, 1 medium, 2 large. deserialize
 * reads elements in whatever order the decoder reports them and records each one in a bit mask.
 * The mask constructor then stores null for any element that was not reported. serialize writes an
 * element only when it is non-null or the encoder asks for defaults, so a null value round-trips
 * as an absent element.
 */
package us.valdefen.orbit.data.api;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;

import kotlinx.serialization.UnknownFieldException;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlin.jvm.internal.Intrinsics;
import unnamed.DataClassHelper;
import kotlinx.serialization.encoding.CompositeEncoder;
import kotlinx.serialization.internal.StringSerializer;
import kotlinx.serialization.builtins.BuiltinSerializersKt;
import kotlinx.serialization.internal.PluginHelperInterfacesKt;
import kotlinx.serialization.internal.GeneratedSerializer;
import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.Serializable;

@Serializable
public final class SpotifyDto {
    /**
     * Static instance that lets Java callers reach serializer() as
     * SpotifyDto.Companion.serializer().
     */
    public static final Companion Companion = new Companion();
    public final String albumImageSmall;
    public final String albumImageMedium;
    public final String albumImageLarge;

    /**
     * Called by deserialize with the mask it collected: bit 1 is small, bit 2 is medium and bit 4
     * is large. Example: mask 5 keeps small and large but stores null for medium, even when a
     * medium argument is passed.
     */
    public SpotifyDto(int mask, String small, String medium, String large) {
        // Each bit of mask marks a property that was present in the input
        if ((mask & 1) == 0) {
            this.albumImageSmall = null;
        } else {
            this.albumImageSmall = small;
        }
        if ((mask & 2) == 0) {
            this.albumImageMedium = null;
        } else {
            this.albumImageMedium = medium;
        }
        if ((mask & 4) == 0) {
            this.albumImageLarge = null;
        } else {
            this.albumImageLarge = large;
        }
    }

    /**
     * Compares all three fields with null-aware equality, so two instances with the same strings,
     * including matching nulls, are equal.
     */
    @Override
    public final boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (!(object instanceof SpotifyDto)) {
            return false;
        }
        SpotifyDto spotifyDto = (SpotifyDto) object;
        if (!Intrinsics.areEqual(this.albumImageSmall, spotifyDto.albumImageSmall)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.albumImageMedium, spotifyDto.albumImageMedium)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.albumImageLarge, spotifyDto.albumImageLarge)) {
            return false;
        }
        return true;
    }

    /**
     * Folds the fields in declaration order, multiplying by 31 after each field but the last, with
     * null counting as 0. Example: all three null gives (0*31 + 0)*31 + 0 = 0. Equal objects get
     * equal hashes because the same fields feed equals.
     */
    @Override
    public final int hashCode() {
        String small = this.albumImageSmall;
        int hash = (small == null ? 0 : small.hashCode()) * 31;
        String medium = this.albumImageMedium;
        int hash2 = (hash + (medium == null ? 0 : medium.hashCode())) * 31;
        String large = this.albumImageLarge;
        int largeHash = large != null ? large.hashCode() : 0;
        return hash2 + largeHash;
    }

    /**
     * Lists the fields in declaration order; DataClassHelper.appendLast adds the last field and
     * the closing parenthesis.
     */
    @Override
    public final String toString() {
        return DataClassHelper.appendLast(new StringBuilder("SpotifyDto(albumImageSmall=").append(this.albumImageSmall)
                .append(", albumImageMedium=").append(this.albumImageMedium).append(", albumImageLarge="),
                this.albumImageLarge, ")");
    }

    /**
     * Stateless serializer shared through INSTANCE; the descriptor is static, so every caller sees
     * the same element layout.
     */
    public static final class $serializer
    implements GeneratedSerializer {
        public static final int $stable = 0;
        /**
         * Java runs statics in textual order, so this must stay above the static block below. The
         * PluginGeneratedSerialDescriptor receives INSTANCE and would otherwise get null.
         */
        public static final $serializer INSTANCE = new $serializer();
        private static final SerialDescriptor descriptor;

        static {
            // The count 3 must match the number of addElement calls below. The true flag marks
            // each element optional, so a missing element is not an error and the constructor
            // falls back to null.
            PluginGeneratedSerialDescriptor classDescriptor = new PluginGeneratedSerialDescriptor("us.valdefen.orbit.data.api.SpotifyDto", INSTANCE, 3);
            classDescriptor.addElement("albumImageSmall", true);
            classDescriptor.addElement("albumImageMedium", true);
            classDescriptor.addElement("albumImageLarge", true);
            descriptor = classDescriptor;
        }

        private $serializer() {
        }

        /**
         * Returns one serializer per element in descriptor index order. Each is the nullable
         * string serializer, so an explicit null in the input decodes as null rather than failing.
         */
        @Override
        public final KSerializer[] childSerializers() {
            StringSerializer stringCodec = StringSerializer.INSTANCE;
            return new KSerializer[]{BuiltinSerializersKt.getNullable(stringCodec), BuiltinSerializersKt.getNullable(stringCodec), BuiltinSerializersKt.getNullable(stringCodec)};
        }

        /**
         * Starts with all values null and mask 0. endStructure must run after the loop and before
         * the object is built, so the decoder can finish the structure.
         */
        @Override
        public final SpotifyDto deserialize(Decoder decoder) {
            SerialDescriptor serialDescriptor = descriptor;
            CompositeDecoder structureDecoder = decoder.beginStructure(serialDescriptor);
            String small = null;
            int running = 1;
            String medium = null;
            String large = null;
            int mask = 0;
            // Loops until decodeElementIndex returns -1, which ends the structure. A repeated
            // property overwrites the earlier value and its bit stays set. Any index outside 0..2
            // throws UnknownFieldException.
            while (running != 0) {
                int index = structureDecoder.decodeElementIndex(serialDescriptor);
                if (index != -1) {
                    if (index != 0) {
                        if (index != 1) {
                            if (index != 2) {
                                throw new UnknownFieldException(index);
                            }
                            large = (String) structureDecoder.decodeNullableSerializableElement(serialDescriptor, 2, StringSerializer.INSTANCE, large);
                            mask |= 4;
                            continue;
                        }
                        medium = (String) structureDecoder.decodeNullableSerializableElement(serialDescriptor, 1, StringSerializer.INSTANCE, medium);
                        mask |= 2;
                        continue;
                    }
                    small = (String) structureDecoder.decodeNullableSerializableElement(serialDescriptor, 0, StringSerializer.INSTANCE, small);
                    mask |= 1;
                    continue;
                }
                // Index -1 clears the int flag and ends the loop.
                running = 0;
            }
            structureDecoder.endStructure(serialDescriptor);
            return new SpotifyDto(mask, small, medium, large);
        }

        @Override
        public final SerialDescriptor getDescriptor() {
            return descriptor;
        }

        /**
         * Writes elements in index order between beginStructure and endStructure. An element is
         * skipped only when its value is null and shouldEncodeElementDefault returns false for its
         * index.
         */
        public final void serialize(Encoder encoder, SpotifyDto spotifyDto) {
            SerialDescriptor serialDescriptor = descriptor;
            CompositeEncoder structureEncoder = encoder.beginStructure(serialDescriptor);
            if (structureEncoder.shouldEncodeElementDefault(serialDescriptor, 0) || spotifyDto.albumImageSmall != null) {
                structureEncoder.encodeNullableSerializableElement(serialDescriptor, 0, StringSerializer.INSTANCE, spotifyDto.albumImageSmall);
            }
            if (structureEncoder.shouldEncodeElementDefault(serialDescriptor, 1) || spotifyDto.albumImageMedium != null) {
                structureEncoder.encodeNullableSerializableElement(serialDescriptor, 1, StringSerializer.INSTANCE, spotifyDto.albumImageMedium);
            }
            if (structureEncoder.shouldEncodeElementDefault(serialDescriptor, 2) || spotifyDto.albumImageLarge != null) {
                structureEncoder.encodeNullableSerializableElement(serialDescriptor, 2, StringSerializer.INSTANCE, spotifyDto.albumImageLarge);
            }
            structureEncoder.endStructure(serialDescriptor);
        }

        /**
         * There are no type parameters, so the shared empty array is returned.
         */
        @Override
        public KSerializer[] typeParametersSerializers() {
            return PluginHelperInterfacesKt.EMPTY_SERIALIZER_ARRAY;
        }

        /**
         * Untyped entry point from KSerializer; a value of another type fails the cast with
         * ClassCastException.
         */
        @Override
        public void serialize(Encoder encoder, Object value) {
            serialize(encoder, (SpotifyDto) value);
        }
    }

    public static final class Companion {
        /**
         * Always returns the same shared serializer instance.
         */
        public final KSerializer serializer() {
            return $serializer.INSTANCE;
        }
    }
}
