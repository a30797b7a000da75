/*
 * Holds a count and a list of results and converts them through kotlinx.serialization. Both
 * elements are optional. deserialize records in a mask which elements appeared, and the
 * constructor falls back to 0 and an empty list for the missing ones. serialize omits count when
 * it is 0 and results when the list is empty, unless the encoder asks for defaults. The results
 * serializer is created lazily in SERIALIZERS[1] and shared by childSerializers, deserialize and
 * serialize. Nothing in this class ties count to the size of results.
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
import kotlinx.serialization.encoding.CompositeEncoder;
import kotlinx.serialization.internal.IntSerializer;
import kotlin.LazyThreadSafetyMode;
import kotlinx.serialization.internal.PluginHelperInterfacesKt;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlinx.serialization.internal.GeneratedSerializer;
import kotlinx.serialization.encoding.CompositeDecoder;
import kotlin.collections.CollectionsKt;
import kotlinx.serialization.Serializable;

@Serializable
public final class StationListDto {
    public static final Companion Companion = new Companion();
    /**
     * Slot 0 is null because count uses IntSerializer directly; only slot 1, for results, may be
     * dereferenced.
     */
    public static final Lazy[] SERIALIZERS;
    public final int count;
    public final List results;

    static {
        DtoSerializerSupplier serializerSupplier = new DtoSerializerSupplier((byte)26);
        // PUBLICATION mode may run the supplier more than once under contention but publishes a
        // single serializer.
        SERIALIZERS = new Lazy[]{null, LazyKt.lazy(LazyThreadSafetyMode.PUBLICATION, serializerSupplier)};
    }

    /**
     * Bit 1 is count and bit 2 is results. Example: mask 2 with count 7 keeps results but sets
     * count to 0, because bit 1 is clear.
     */
    public StationListDto(int mask, int count, List results) {
        // Each bit of mask marks a property that was present in the input
        this.count = (mask & 1) == 0 ? 0 : count;
        this.results = (mask & 2) == 0 ? CollectionsKt.emptyList() : results;
    }

    /**
     * Compares count by value and results by List.equals.
     */
    @Override
    public final boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (!(object instanceof StationListDto)) {
            return false;
        }
        StationListDto stationListDto = (StationListDto) object;
        if (this.count != stationListDto.count) {
            return false;
        }
        if (!Intrinsics.areEqual(this.results, stationListDto.results)) {
            return false;
        }
        return true;
    }

    /**
     * Example: count 2 with an empty results list gives 1 + 2*31 = 63, because an empty List
     * hashes to 1.
     */
    @Override
    public final int hashCode() {
        return this.results.hashCode() + Integer.hashCode(this.count) * 31;
    }

    @Override
    public final String toString() {
        StringBuilder stringBuilder = new StringBuilder("StationListDto(count=");
        stringBuilder.append(this.count);
        stringBuilder.append(", results=");
        stringBuilder.append(this.results);
        stringBuilder.append(')');
        return stringBuilder.toString();
    }

    public static final class $serializer
    implements GeneratedSerializer {
        public static final int $stable = 0;
        public static final $serializer INSTANCE;
        private static final SerialDescriptor descriptor;

        static {
            $serializer instance = new $serializer();
            INSTANCE = instance;
            PluginGeneratedSerialDescriptor classDescriptor = new PluginGeneratedSerialDescriptor("us.valdefen.orbit.data.api.StationListDto", instance, 2);
            classDescriptor.addElement("count", true);
            classDescriptor.addElement("results", true);
            descriptor = classDescriptor;
        }

        private $serializer() {
        }

        /**
         * Order matches the descriptor: IntSerializer for count, then the lazily created results
         * serializer.
         */
        @Override
        public final KSerializer[] childSerializers() {
            Lazy[] serializers = SERIALIZERS;
            return new KSerializer[]{IntSerializer.INSTANCE, (KSerializer)serializers[1].getValue()};
        }

        /**
         * count starts at 0 and results at null. Each branch builds updatedMask and stores it back
         * into mask, so a repeated element keeps its bit set.
         */
        @Override
        public final StationListDto deserialize(Decoder decoder) {
            int index;
            int updatedMask;
            SerialDescriptor serialDescriptor = descriptor;
            CompositeDecoder structureDecoder = decoder.beginStructure(serialDescriptor);
            Lazy[] serializers = SERIALIZERS;
            List results = null;
            int running = 1;
            int mask = 0;
            int count = 0;
            // Stops at index -1, and an index other than 0 or 1 throws UnknownFieldException. A
            // repeated property overwrites the earlier one.
            while (running != 0) {
                index = structureDecoder.decodeElementIndex(serialDescriptor);
                if (index != -1) {
                    if (index != 0) {
                        if (index != 1) {
                            throw new UnknownFieldException(index);
                        }
                        // The previous results value is passed in, and the newly decoded list
                        // replaces it.
                        results = (List)structureDecoder.decodeSerializableElement(serialDescriptor, 1, (KSerializer)serializers[1].getValue(), results);
                        updatedMask = mask | 2;
                    } else {
                        updatedMask = mask | 1;
                        count = structureDecoder.decodeIntElement(serialDescriptor, 0);
                    }
                    mask = updatedMask;
                    continue;
                }
                running = 0;
            }
            // endStructure runs before the constructor applies defaults from the mask.
            structureDecoder.endStructure(serialDescriptor);
            return new StationListDto(mask, count, results);
        }

        @Override
        public final SerialDescriptor getDescriptor() {
            return descriptor;
        }

        /**
         * Writes count, then results, between beginStructure and endStructure; each is skipped
         * when it equals the constructor default.
         */
        public final void serialize(Encoder encoder, StationListDto stationListDto) {
            SerialDescriptor serialDescriptor = descriptor;
            CompositeEncoder structureEncoder = encoder.beginStructure(serialDescriptor);
            Lazy[] serializers = SERIALIZERS;
            int count = stationListDto.count;
            List results = stationListDto.results;
            // A count of 0 is skipped because decoding an input without it restores 0 anyway.
            if (structureEncoder.shouldEncodeElementDefault(serialDescriptor, 0) || count != 0) {
                structureEncoder.encodeIntElement(serialDescriptor, 0, stationListDto.count);
            }
            // Uses list equality, so any empty list counts as the default and is left out.
            if (structureEncoder.shouldEncodeElementDefault(serialDescriptor, 1) || !Intrinsics.areEqual(results, CollectionsKt.emptyList())) {
                structureEncoder.encodeSerializableElement(serialDescriptor, 1, (KSerializer)serializers[1].getValue(), stationListDto.results);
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
            // Untyped entry point from KSerializer; a value of another type fails the cast with
            // ClassCastException.
            serialize(encoder, (StationListDto) value);
        }
    }

    public static final class Companion {
        public final KSerializer serializer() {
            return $serializer.INSTANCE;
        }
    }
}
