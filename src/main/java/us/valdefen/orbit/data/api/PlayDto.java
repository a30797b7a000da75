/*
 * Holds one play: id and timestamp strings, optional nested TrackDto and SpotifyDto values, and a
 * list of links, plus its kotlinx.serialization serializer. deserialize walks the elements by
 * index, sets one bit per field found and passes the mask to the masked constructor, which falls
 * back to "", null or an empty list for anything missing. serialize skips a field equal to that
 * fallback unless the encoder asks for defaults. The links serializer lives in SERIALIZERS, is
 * created on first use, and is shared by childSerializers, deserialize and serialize.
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
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.internal.StringSerializer;

import kotlin.collections.CollectionsKt;
import kotlinx.serialization.internal.PluginHelperInterfacesKt;
import kotlin.jvm.internal.Intrinsics;
import unnamed.DtoSerializerSupplier;
import kotlinx.serialization.builtins.BuiltinSerializersKt;
import unnamed.DataClassHelper;

@Serializable
public final class PlayDto {

    public static final Companion Companion = new Companion();
    /**
     * Indexed by element position: only slot 4, for links, holds a Lazy and the others are null,
     * so only index 4 may be read.
     */
    public static final Lazy[] SERIALIZERS;
    public final String id;
    public final String timestamp;
    public final TrackDto track;
    public final SpotifyDto spotify;
    public final List links;

    static {
        DtoSerializerSupplier serializerSupplier = new DtoSerializerSupplier((byte) 12);
        // PUBLICATION mode lets concurrent first calls each run the supplier but keeps one
        // published value, with no lock held.
        SERIALIZERS = new Lazy[]{null, null, null, null, LazyKt.lazy(LazyThreadSafetyMode.PUBLICATION, serializerSupplier)};
    }

    /**
     * Bits 1, 2, 4, 8 and 16 mark id, timestamp, track, spotify and links. For example, seen = 3
     * keeps id and timestamp, leaves track and spotify null and sets links to an empty list.
     */
    public PlayDto(int seen, String id, String timestamp, TrackDto trackDto, SpotifyDto spotifyDto, List links) {
        if ((seen & 1) == 0) {
            this.id = "";
        } else {
            this.id = id;
        }
        if ((seen & 2) == 0) {
            this.timestamp = "";
        } else {
            this.timestamp = timestamp;
        }
        if ((seen & 4) == 0) {
            this.track = null;
        } else {
            this.track = trackDto;
        }
        if ((seen & 8) == 0) {
            this.spotify = null;
        } else {
            this.spotify = spotifyDto;
        }
        if ((seen & 16) == 0) {
            // An empty list rather than null; hashCode calls links.hashCode() directly and relies
            // on this.
            this.links = CollectionsKt.emptyList();
        } else {
            this.links = links;
        }
    }

    @Override
    public final boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (!(object instanceof PlayDto)) {
            return false;
        }
        PlayDto playDto = (PlayDto) object;
        if (!Intrinsics.areEqual(this.id, playDto.id)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.timestamp, playDto.timestamp)) {
            return false;
        }
        // Nested DTOs compare through their own equals, and a null on both sides counts as equal.
        if (!Intrinsics.areEqual(this.track, playDto.track)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.spotify, playDto.spotify)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.links, playDto.links)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Folds id, then timestamp via DataClassHelper, then track, spotify and links, multiplying
        // by 31 between steps; a null track or spotify adds 0.
        int idTimestampHash = DataClassHelper.combineHash(this.id.hashCode() * 31, 31, this.timestamp);
        TrackDto trackDto = this.track;
        int trackHash = (idTimestampHash + (trackDto == null ? 0 : trackDto.hashCode())) * 31;
        SpotifyDto spotifyDto = this.spotify;
        return this.links.hashCode() + ((trackHash + (spotifyDto != null ? spotifyDto.hashCode() : 0)) * 31);
    }

    @Override
    public final String toString() {
        return "PlayDto(id=" + this.id + ", timestamp=" + this.timestamp + ", track=" + this.track + ", spotify=" + this.spotify + ", links=" + this.links + ")";
    }

    public static final class $serializer implements GeneratedSerializer {

        public static final int $stable = 0;
        public static final $serializer INSTANCE;
        private static final SerialDescriptor descriptor;

        static {
            $serializer generatedSerializer = new $serializer();
            INSTANCE = generatedSerializer;
            PluginGeneratedSerialDescriptor pluginDescriptor = new PluginGeneratedSerialDescriptor("us.valdefen.orbit.data.api.PlayDto", generatedSerializer, 5);
            // Each element is added as optional, and the order here sets the indices 0 to 4 used
            // in every branch below.
            pluginDescriptor.addElement("id", true);
            pluginDescriptor.addElement("timestamp", true);
            pluginDescriptor.addElement("track", true);
            pluginDescriptor.addElement("spotify", true);
            pluginDescriptor.addElement("links", true);
            descriptor = pluginDescriptor;
        }

        private $serializer() {
        }

        @Override
        public final KSerializer[] childSerializers() {
            Lazy[] lazyHolders = PlayDto.SERIALIZERS;
            StringSerializer stringSerializer = StringSerializer.INSTANCE;
            // Order must follow the descriptor. The nested DTO serializers are wrapped as
            // nullable, and the links serializer is pulled from SERIALIZERS[4], which forces its
            // creation.
            return new KSerializer[]{stringSerializer, stringSerializer, BuiltinSerializersKt.getNullable(TrackDto.$serializer.INSTANCE), BuiltinSerializersKt.getNullable(SpotifyDto.$serializer.INSTANCE), (KSerializer) lazyHolders[4].getValue()};
        }

        @Override
        public final PlayDto deserialize(Decoder decoder) {
            SerialDescriptor serialDescriptor = descriptor;
            CompositeDecoder compositeDecoder = decoder.beginStructure(serialDescriptor);
            Lazy[] lazyHolders = PlayDto.SERIALIZERS;
            boolean reading = true;
            int seen = 0;
            String id = null;
            String timestamp = null;
            TrackDto trackDto = null;
            SpotifyDto spotifyDto = null;
            List links = null;
            while (reading) {
                int index = compositeDecoder.decodeElementIndex(serialDescriptor);
                if (index == -1) {
                    reading = false;
                } else if (index == 0) {
                    id = compositeDecoder.decodeStringElement(serialDescriptor, 0);
                    seen |= 1;
                } else if (index == 1) {
                    timestamp = compositeDecoder.decodeStringElement(serialDescriptor, 1);
                    seen |= 2;
                } else if (index == 2) {
                    // A JSON null still sets bit 4, so track stays null exactly as if the key were
                    // absent.
                    trackDto = (TrackDto) compositeDecoder.decodeNullableSerializableElement(serialDescriptor, 2, TrackDto.$serializer.INSTANCE, trackDto);
                    seen |= 4;
                } else if (index == 3) {
                    spotifyDto = (SpotifyDto) compositeDecoder.decodeNullableSerializableElement(serialDescriptor, 3, SpotifyDto.$serializer.INSTANCE, spotifyDto);
                    seen |= 8;
                } else {
                    if (index != 4) {
                        // Indices beyond 4 fail the decode with UnknownFieldException.
                        throw new UnknownFieldException(index);
                    }
                    // Uses the same lazily made serializer as serialize, so both sides agree on
                    // the list format.
                    links = (List) compositeDecoder.decodeSerializableElement(serialDescriptor, 4, (KSerializer) lazyHolders[4].getValue(), links);
                    seen |= 16;
                }
            }
            compositeDecoder.endStructure(serialDescriptor);
            // Missing fields keep the null locals set above until the masked constructor replaces
            // them with defaults.
            return new PlayDto(seen, id, timestamp, trackDto, spotifyDto, links);
        }

        @Override
        public final SerialDescriptor getDescriptor() {
            return descriptor;
        }

        public final void serialize(Encoder encoder, PlayDto playDto) {
            SerialDescriptor serialDescriptor = descriptor;
            CompositeEncoder compositeEncoder = encoder.beginStructure(serialDescriptor);
            Lazy[] lazyHolders = PlayDto.SERIALIZERS;
            // Each element is written if the encoder asks for defaults or the value differs from
            // the fallback the masked constructor would use, so a round trip gives an equal
            // PlayDto.
            if (compositeEncoder.shouldEncodeElementDefault(serialDescriptor, 0) || !Intrinsics.areEqual(playDto.id, "")) {
                compositeEncoder.encodeStringElement(serialDescriptor, 0, playDto.id);
            }
            if (compositeEncoder.shouldEncodeElementDefault(serialDescriptor, 1) || !Intrinsics.areEqual(playDto.timestamp, "")) {
                compositeEncoder.encodeStringElement(serialDescriptor, 1, playDto.timestamp);
            }
            if (compositeEncoder.shouldEncodeElementDefault(serialDescriptor, 2) || playDto.track != null) {
                compositeEncoder.encodeNullableSerializableElement(serialDescriptor, 2, TrackDto.$serializer.INSTANCE, playDto.track);
            }
            if (compositeEncoder.shouldEncodeElementDefault(serialDescriptor, 3) || playDto.spotify != null) {
                compositeEncoder.encodeNullableSerializableElement(serialDescriptor, 3, SpotifyDto.$serializer.INSTANCE, playDto.spotify);
            }
            // List equality compares contents, so any empty list counts as the default and is
            // skipped, not just the emptyList() instance.
            if (compositeEncoder.shouldEncodeElementDefault(serialDescriptor, 4) || !Intrinsics.areEqual(playDto.links, CollectionsKt.emptyList())) {
                compositeEncoder.encodeSerializableElement(serialDescriptor, 4, (KSerializer) lazyHolders[4].getValue(), playDto.links);
            }
            compositeEncoder.endStructure(serialDescriptor);
        }

        @Override
        public KSerializer[] typeParametersSerializers() {
            return PluginHelperInterfacesKt.EMPTY_SERIALIZER_ARRAY;
        }

        @Override
        public void serialize(Encoder encoder, Object value) {
            // Untyped bridge; the cast fails with ClassCastException for values that are not
            // PlayDto.
            serialize(encoder, (PlayDto) value);
        }
    }

    public static final class Companion {

        /**
         * Returns the singleton $serializer, which the static block in $serializer creates along
         * with the descriptor.
         */
        public final KSerializer serializer() {
            return $serializer.INSTANCE;
        }
    }
}
