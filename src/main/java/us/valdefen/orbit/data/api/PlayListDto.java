/*
 * Holds a count and a list of results, with a kotlinx.serialization serializer. deserialize reads
 * either element by index, records which it saw in a two-bit mask and hands the mask to the masked
 * constructor, which uses 0 and an empty list for what is missing. serialize omits a zero count or
 * empty results unless the encoder asks for defaults. The results serializer is built lazily in
 * SERIALIZERS and shared by childSerializers, deserialize and serialize.
 */
package us.valdefen.orbit.data.api;

import java.util.List;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlinx.serialization.KSerializer;
import kotlinx.serialization.Serializable;
import kotlinx.serialization.UnknownFieldException;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.CompositeEncoder;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;
import kotlinx.serialization.internal.GeneratedSerializer;
import kotlinx.serialization.internal.IntSerializer;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;

import kotlin.collections.CollectionsKt;
import kotlinx.serialization.internal.PluginHelperInterfacesKt;
import kotlin.jvm.internal.Intrinsics;
import unnamed.DtoSerializerSupplier;

@Serializable
public final class PlayListDto {

    public static final Companion Companion = new Companion();
    /**
     * Slot 0, for count, is null because IntSerializer is used directly; slot 1 holds the Lazy for
     * results.
     */
    public static final Lazy[] SERIALIZERS;
    public final int count;
    public final List results;

    static {
        DtoSerializerSupplier serializerSupplier = new DtoSerializerSupplier((byte) 13);
        // PUBLICATION mode may run the supplier more than once under concurrent first use, but
        // every caller gets the single stored serializer.
        SERIALIZERS = new Lazy[]{null, LazyKt.lazy(LazyThreadSafetyMode.PUBLICATION, serializerSupplier)};
    }

    /**
     * Example: seen = 1 with count 5 gives count 5 and empty results; seen = 0 gives 0 and an
     * empty list.
     */
    public PlayListDto(int seen, int count, List results) {
        if ((seen & 1) == 0) {
            this.count = 0;
        } else {
            this.count = count;
        }
        if ((seen & 2) == 0) {
            // Never null after a decode, which hashCode relies on when it calls
            // results.hashCode().
            this.results = CollectionsKt.emptyList();
        } else {
            this.results = results;
        }
    }

    @Override
    public final boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (!(object instanceof PlayListDto)) {
            return false;
        }
        PlayListDto playListDto = (PlayListDto) object;
        // count is compared by value before the list, whose equals compares elements in order.
        if (this.count != playListDto.count) {
            return false;
        }
        if (!Intrinsics.areEqual(this.results, playListDto.results)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Gives 31 * count hash + results hash; Integer.hashCode(count) is count itself.
        return this.results.hashCode() + (Integer.hashCode(this.count) * 31);
    }

    @Override
    public final String toString() {
        return "PlayListDto(count=" + this.count + ", results=" + this.results + ")";
    }

    public static final class $serializer implements GeneratedSerializer {

        public static final int $stable = 0;
        public static final $serializer INSTANCE;
        private static final SerialDescriptor descriptor;

        static {
            $serializer generatedSerializer = new $serializer();
            INSTANCE = generatedSerializer;
            PluginGeneratedSerialDescriptor pluginDescriptor = new PluginGeneratedSerialDescriptor("us.valdefen.orbit.data.api.PlayListDto", generatedSerializer, 2);
            pluginDescriptor.addElement("count", true);
            pluginDescriptor.addElement("results", true);
            descriptor = pluginDescriptor;
        }

        private $serializer() {
        }

        @Override
        public final KSerializer[] childSerializers() {
            Lazy[] lazyHolders = PlayListDto.SERIALIZERS;
            // Reading lazyHolders[1] creates the results serializer on the first call; index 0 is
            // never read.
            return new KSerializer[]{IntSerializer.INSTANCE, (KSerializer) lazyHolders[1].getValue()};
        }

        @Override
        public final PlayListDto deserialize(Decoder decoder) {
            SerialDescriptor serialDescriptor = descriptor;
            CompositeDecoder compositeDecoder = decoder.beginStructure(serialDescriptor);
            Lazy[] lazyHolders = PlayListDto.SERIALIZERS;
            boolean reading = true;
            // 0 matches the default, though the masked constructor applies it anyway when bit 1 is
            // unset.
            int count = 0;
            int seen = 0;
            List results = null;
            while (reading) {
                int index = compositeDecoder.decodeElementIndex(serialDescriptor);
                if (index == -1) {
                    reading = false;
                } else if (index == 0) {
                    count = compositeDecoder.decodeIntElement(serialDescriptor, 0);
                    seen |= 1;
                } else {
                    if (index != 1) {
                        // Only indices 0 and 1 exist; anything else aborts with
                        // UnknownFieldException.
                        throw new UnknownFieldException(index);
                    }
                    // results is handed back as the old value to decodeSerializableElement. If the
                    // element never appears, the null stays and the constructor swaps in an empty
                    // list.
                    results = (List) compositeDecoder.decodeSerializableElement(serialDescriptor, 1, (KSerializer) lazyHolders[1].getValue(), results);
                    seen |= 2;
                }
            }
            compositeDecoder.endStructure(serialDescriptor);
            return new PlayListDto(seen, count, results);
        }

        @Override
        public final SerialDescriptor getDescriptor() {
            return descriptor;
        }

        public final void serialize(Encoder encoder, PlayListDto playListDto) {
            SerialDescriptor serialDescriptor = descriptor;
            CompositeEncoder compositeEncoder = encoder.beginStructure(serialDescriptor);
            Lazy[] lazyHolders = PlayListDto.SERIALIZERS;
            // Example: count 0 and empty results with no defaults request write an empty object,
            // which decodes back to an equal PlayListDto.
            if (compositeEncoder.shouldEncodeElementDefault(serialDescriptor, 0) || playListDto.count != 0) {
                compositeEncoder.encodeIntElement(serialDescriptor, 0, playListDto.count);
            }
            // By List equality any empty list equals emptyList(), so it is skipped too.
            if (compositeEncoder.shouldEncodeElementDefault(serialDescriptor, 1) || !Intrinsics.areEqual(playListDto.results, CollectionsKt.emptyList())) {
                compositeEncoder.encodeSerializableElement(serialDescriptor, 1, (KSerializer) lazyHolders[1].getValue(), playListDto.results);
            }
            compositeEncoder.endStructure(serialDescriptor);
        }

        @Override
        public KSerializer[] typeParametersSerializers() {
            return PluginHelperInterfacesKt.EMPTY_SERIALIZER_ARRAY;
        }

        @Override
        public void serialize(Encoder encoder, Object value) {
            // Untyped bridge that casts to PlayListDto and calls the typed serialize.
            serialize(encoder, (PlayListDto) value);
        }
    }

    public static final class Companion {

        /**
         * Returns the singleton serializer for callers that need a KSerializer for this type.
         */
        public final KSerializer serializer() {
            return $serializer.INSTANCE;
        }
    }
}
