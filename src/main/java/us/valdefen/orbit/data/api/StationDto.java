/*
 * Represents a station record with seven properties and converts it through kotlinx.serialization.
 * The nested $serializer describes the elements id, name, number, deeplink, genres,
 * shortDescription and imageUrl in that index order, and marks only name and deeplink as required.
 * deserialize collects values and a presence mask. The mask constructor then rejects input that
 * lacks either required element and fills defaults for the rest. serialize mirrors those defaults
 * by leaving out any element equal to its default unless the encoder asks for defaults. The genres
 * serializer lives in SERIALIZERS[4] and is shared by childSerializers, deserialize and serialize.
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
import unnamed.DtoSerializerSupplier;
import unnamed.DataClassHelper;
import kotlinx.serialization.encoding.CompositeEncoder;
import kotlinx.serialization.internal.StringSerializer;
import kotlinx.serialization.builtins.BuiltinSerializersKt;
import unnamed.NumberFieldCodec;
import kotlin.LazyThreadSafetyMode;
import kotlinx.serialization.internal.PluginHelperInterfacesKt;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlinx.serialization.internal.GeneratedSerializer;
import kotlinx.serialization.encoding.CompositeDecoder;
import kotlin.collections.CollectionsKt;
import kotlinx.serialization.internal.PluginExceptionsKt;
import kotlinx.serialization.Serializable;

@Serializable
public final class StationDto {
    public static final Companion Companion = new Companion();
    /**
     * Indexed like the descriptor elements. Only slot 4 holds a value, a lazily created serializer
     * for genres. The other slots are null because those elements use serializers referenced
     * directly, so only index 4 may be dereferenced.
     */
    public static final Lazy[] SERIALIZERS;
    public final String id;
    public final String name;
    public final String number;
    public final String deeplink;
    public final List genres;
    public final String shortDescription;
    public final String imageUrl;

    static {
        DtoSerializerSupplier serializerSupplier = new DtoSerializerSupplier((byte)25);
        // PUBLICATION mode lets concurrent first calls each run the supplier but publishes a
        // single value, so later getValue calls need no lock.
        SERIALIZERS = new Lazy[]{null, null, null, null, LazyKt.lazy(LazyThreadSafetyMode.PUBLICATION, serializerSupplier), null, null};
    }

    /**
     * Missing optional elements get these defaults: id "", number "0", genres an empty list,
     * shortDescription "" and imageUrl null. Example: mask 11 (id, name, deeplink) passes because
     * 11 & 10 = 10, and number becomes "0". Mask 3 gives 3 & 10 = 2, so it throws.
     */
    public StationDto(int mask, String id, String name, String number, String deeplink, List genres, String shortDescription, String imageUrl) {
        // name (bit 1) and deeplink (bit 3) are required
        if (10 != (mask & 10)) {
            PluginExceptionsKt.throwMissingFieldException(mask, 10, $serializer.INSTANCE.getDescriptor());
            // throwMissingFieldException always throws; this statement only tells the Java
            // compiler that the path ends, so the final fields need no assignment on it.
            throw null;
        }
        this.id = (mask & 1) == 0 ? "" : id;
        // Assigned without a mask test because the check above guarantees bits 2 and 8 are set.
        this.name = name;
        this.number = (mask & 4) == 0 ? "0" : number;
        this.deeplink = deeplink;
        this.genres = (mask & 16) == 0 ? CollectionsKt.emptyList() : genres;
        this.shortDescription = (mask & 32) == 0 ? "" : shortDescription;
        this.imageUrl = (mask & 0x40) == 0 ? null : imageUrl;
    }

    /**
     * Compares all seven fields with null-aware equality; genres is compared with List.equals,
     * element by element.
     */
    @Override
    public final boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (!(object instanceof StationDto)) {
            return false;
        }
        StationDto stationDto = (StationDto) object;
        if (!Intrinsics.areEqual(this.id, stationDto.id)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.name, stationDto.name)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.number, stationDto.number)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.deeplink, stationDto.deeplink)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.genres, stationDto.genres)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.shortDescription, stationDto.shortDescription)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.imageUrl, stationDto.imageUrl)) {
            return false;
        }
        return true;
    }

    /**
     * Combines the fields in the same order equals checks them, so equal objects give equal
     * hashes. Of all the fields, only imageUrl is null-checked here, and a null imageUrl counts as
     * 0.
     */
    @Override
    public final int hashCode() {
        int hash = DataClassHelper.combineHash((this.genres.hashCode() + DataClassHelper.combineHash(DataClassHelper.combineHash(DataClassHelper.combineHash(this.id.hashCode() * 31, 31, this.name), 31, this.number), 31, this.deeplink)) * 31, 31, this.shortDescription);
        String image = this.imageUrl;
        return hash + (image == null ? 0 : image.hashCode());
    }

    @Override
    public final String toString() {
        StringBuilder stringBuilder = new StringBuilder("StationDto(id=");
        stringBuilder.append(this.id);
        stringBuilder.append(", name=");
        stringBuilder.append(this.name);
        stringBuilder.append(", number=");
        stringBuilder.append(this.number);
        stringBuilder.append(", deeplink=");
        stringBuilder.append(this.deeplink);
        stringBuilder.append(", genres=");
        stringBuilder.append(this.genres);
        stringBuilder.append(", shortDescription=");
        stringBuilder.append(this.shortDescription);
        stringBuilder.append(", imageUrl=");
        return DataClassHelper.appendLast(stringBuilder, this.imageUrl, ")");
    }

    public static final class $serializer
    implements GeneratedSerializer {
        public static final int $stable = 0;
        public static final $serializer INSTANCE;
        private static final SerialDescriptor descriptor;

        static {
            // INSTANCE is assigned before the descriptor that receives it is created, so the
            // descriptor never holds a null serializer.
            $serializer instance = new $serializer();
            INSTANCE = instance;
            PluginGeneratedSerialDescriptor classDescriptor = new PluginGeneratedSerialDescriptor("us.valdefen.orbit.data.api.StationDto", instance, 7);
            classDescriptor.addElement("id", true);
            // false makes name required, matching the mask check in the constructor and the
            // unconditional write in serialize.
            classDescriptor.addElement("name", false);
            classDescriptor.addElement("number", true);
            // Required for the same reason as name.
            classDescriptor.addElement("deeplink", false);
            classDescriptor.addElement("genres", true);
            classDescriptor.addElement("shortDescription", true);
            classDescriptor.addElement("imageUrl", true);
            descriptor = classDescriptor;
        }

        private $serializer() {
        }

        /**
         * Follows the descriptor index order. number goes through NumberFieldCodec instead of the
         * plain string serializer, and only imageUrl gets the nullable wrapper.
         */
        @Override
        public final KSerializer[] childSerializers() {
            Lazy[] serializers = SERIALIZERS;
            StringSerializer stringCodec = StringSerializer.INSTANCE;
            return new KSerializer[]{stringCodec, stringCodec, NumberFieldCodec.INSTANCE, stringCodec, (KSerializer)serializers[4].getValue(), stringCodec, BuiltinSerializersKt.getNullable(stringCodec)};
        }

        /**
         * All locals start null and mask 0. A missing required element is not detected in the loop
         * but afterwards by the constructor, which reads the mask.
         */
        @Override
        public final StationDto deserialize(Decoder decoder) {
            SerialDescriptor serialDescriptor = descriptor;
            CompositeDecoder structureDecoder = decoder.beginStructure(serialDescriptor);
            Lazy[] serializers = SERIALIZERS;
            String id = null;
            String number = null;
            String shortDescription = null;
            String name = null;
            String deeplink = null;
            List genres = null;
            int running = 1;
            String imageUrl = null;
            int mask = 0;
            // Stops at index -1, and any index outside 0..6 throws UnknownFieldException. A
            // repeated property overwrites the earlier one, and decodeElement receives the
            // previous value.
            while (running != 0) {
                int index = structureDecoder.decodeElementIndex(serialDescriptor);
                switch (index) {
                    case -1:
                        running = 0;
                        continue;
                    case 0:
                        id = structureDecoder.decodeStringElement(serialDescriptor, 0);
                        mask |= 1;
                        continue;
                    case 1:
                        name = structureDecoder.decodeStringElement(serialDescriptor, 1);
                        mask |= 2;
                        continue;
                    case 2:
                        // Unlike the other string elements, number is read through
                        // NumberFieldCodec, so its accepted input form is whatever that codec
                        // handles.
                        number = (String)structureDecoder.decodeSerializableElement(serialDescriptor, 2, NumberFieldCodec.INSTANCE, number);
                        mask |= 4;
                        continue;
                    case 3:
                        deeplink = structureDecoder.decodeStringElement(serialDescriptor, 3);
                        mask |= 8;
                        continue;
                    case 4:
                        // The genres serializer comes from the lazy slot on each access; it is
                        // created only once.
                        genres = (List)structureDecoder.decodeSerializableElement(serialDescriptor, 4, (KSerializer)serializers[4].getValue(), genres);
                        mask |= 16;
                        continue;
                    case 5:
                        shortDescription = structureDecoder.decodeStringElement(serialDescriptor, 5);
                        mask |= 32;
                        continue;
                    case 6:
                        imageUrl = (String)structureDecoder.decodeNullableSerializableElement(serialDescriptor, 6, StringSerializer.INSTANCE, imageUrl);
                        mask |= 0x40;
                        continue;
                    default:
                        throw new UnknownFieldException(index);
                }
            }
            structureDecoder.endStructure(serialDescriptor);
            return new StationDto(mask, id, name, number, deeplink, genres, shortDescription, imageUrl);
        }

        @Override
        public final SerialDescriptor getDescriptor() {
            return descriptor;
        }

        /**
         * Writes the elements in index order. name and deeplink are always written. Every other
         * element is left out when it equals the default the constructor would restore, unless
         * shouldEncodeElementDefault returns true for its index. Decoding the output therefore
         * rebuilds an equal object.
         */
        public final void serialize(Encoder encoder, StationDto stationDto) {
            SerialDescriptor serialDescriptor = descriptor;
            CompositeEncoder structureEncoder = encoder.beginStructure(serialDescriptor);
            Lazy[] serializers = SERIALIZERS;
            if (structureEncoder.shouldEncodeElementDefault(serialDescriptor, 0) || !Intrinsics.areEqual(stationDto.id, "")) {
                structureEncoder.encodeStringElement(serialDescriptor, 0, stationDto.id);
            }
            String shortDescription = stationDto.shortDescription;
            List genres = stationDto.genres;
            String imageUrl = stationDto.imageUrl;
            String number = stationDto.number;
            structureEncoder.encodeStringElement(serialDescriptor, 1, stationDto.name);
            if (structureEncoder.shouldEncodeElementDefault(serialDescriptor, 2) || !Intrinsics.areEqual(number, "0")) {
                structureEncoder.encodeSerializableElement(serialDescriptor, 2, NumberFieldCodec.INSTANCE, stationDto.number);
            }
            structureEncoder.encodeStringElement(serialDescriptor, 3, stationDto.deeplink);
            // Uses list equality, so any empty list counts as the default, not only the shared
            // empty instance.
            if (structureEncoder.shouldEncodeElementDefault(serialDescriptor, 4) || !Intrinsics.areEqual(genres, CollectionsKt.emptyList())) {
                structureEncoder.encodeSerializableElement(serialDescriptor, 4, (KSerializer)serializers[4].getValue(), stationDto.genres);
            }
            if (structureEncoder.shouldEncodeElementDefault(serialDescriptor, 5) || !Intrinsics.areEqual(shortDescription, "")) {
                structureEncoder.encodeStringElement(serialDescriptor, 5, stationDto.shortDescription);
            }
            if (structureEncoder.shouldEncodeElementDefault(serialDescriptor, 6) || imageUrl != null) {
                structureEncoder.encodeNullableSerializableElement(serialDescriptor, 6, StringSerializer.INSTANCE, stationDto.imageUrl);
            }
            structureEncoder.endStructure(serialDescriptor);
        }

        /**
         * No type parameters, so the shared empty array is returned.
         */
        @Override
        public KSerializer[] typeParametersSerializers() {
            return PluginHelperInterfacesKt.EMPTY_SERIALIZER_ARRAY;
        }

        /**
         * Untyped entry point from KSerializer; a value that is not a StationDto fails the cast
         * with ClassCastException.
         */
        @Override
        public void serialize(Encoder encoder, Object value) {
            serialize(encoder, (StationDto) value);
        }
    }

    public static final class Companion {
        public final KSerializer serializer() {
            return $serializer.INSTANCE;
        }
    }
}
