/*
 * The top-level backup document holds a list of songs, a list of stations, the last station and an
 * optional settings block, with kotlinx.serialization support. Every element is optional: absent
 * lists become empty and absent lastStation and settings become null. The nested $serializer uses
 * a mask: deserialize reads elements in any order, sets one bit per index it sees and passes the
 * mask to the mask constructor, which fills in defaults. serialize leaves out values equal to
 * those defaults unless the format encodes defaults. The two list serializers are built lazily and
 * kept in the static serializers array, and settings is handled by SettingsBackup's own
 * serializer.
 */
package us.valdefen.orbit.data;

import java.util.ArrayList;
import java.util.List;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;

import kotlinx.serialization.builtins.BuiltinSerializersKt;
import kotlin.collections.CollectionsKt;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.serialization.internal.PluginHelperInterfacesKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlinx.serialization.Serializable;
import unnamed.SerializerSupplier;
import kotlinx.serialization.internal.StringSerializer;
import kotlinx.serialization.internal.GeneratedSerializer;
import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.CompositeEncoder;
import kotlinx.serialization.UnknownFieldException;

@Serializable
public final class FavoritesFile {
    public static final Companion Companion = new Companion();
    /**
     * Slots 0 and 1 hold the lazy songs and stations serializers; slots 2 and 3 stay null because
     * those elements use fixed serializers.
     */
    public static final Lazy[] serializers;
    public final List songs;
    public final List stations;
    public final String lastStation;
    public final SettingsBackup settings;

    static {
        // Both list serializers use PUBLICATION mode: threads that first use one at the same time
        // may each build it, but only one result is kept.
        SerializerSupplier songsSerializer = new SerializerSupplier((byte) 11);
        LazyThreadSafetyMode mode = LazyThreadSafetyMode.PUBLICATION;
        serializers = new Lazy[]{LazyKt.lazy(mode, songsSerializer),
                LazyKt.lazy(mode, new SerializerSupplier((byte) 12)), null, null};
    }

    /** Deserialization constructor: each bit of {@code mask} marks a field that was present. */
    public FavoritesFile(int mask, List songs, List stations, String lastStation, SettingsBackup settings) {
        // The same empty-list default is used for both songs and stations.
        List empty = CollectionsKt.emptyList();
        // Mask bits are 1 for songs, 2 for stations, 4 for lastStation and 8 for settings. For
        // example, mask 0x5 keeps songs and lastStation, and sets stations to empty and settings
        // to null.
        if ((mask & 1) == 0) {
            this.songs = empty;
        } else {
            this.songs = songs;
        }
        if ((mask & 2) == 0) {
            this.stations = empty;
        } else {
            this.stations = stations;
        }
        if ((mask & 4) == 0) {
            this.lastStation = null;
        } else {
            this.lastStation = lastStation;
        }
        if ((mask & 8) == 0) {
            this.settings = null;
            return;
        }
        this.settings = settings;
    }

    /**
     * Compares the four fields with equals, so list contents and order, and SettingsBackup's own
     * equals, decide the result.
     */
    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof FavoritesFile)) {
            return false;
        }
        FavoritesFile file = (FavoritesFile) other;
        if (!Intrinsics.areEqual(songs, file.songs)) {
            return false;
        }
        if (!Intrinsics.areEqual(stations, file.stations)) {
            return false;
        }
        if (!Intrinsics.areEqual(lastStation, file.lastStation)) {
            return false;
        }
        if (!Intrinsics.areEqual(settings, file.settings)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // songs and stations are hashed without null checks, so both must be non-null; the two
        // nullable fields add 0 when absent.
        int result = songs.hashCode() * 31;
        result = (stations.hashCode() + result) * 31;
        result = (result + (lastStation == null ? 0 : lastStation.hashCode())) * 31;
        return result + (settings != null ? settings.hashCode() : 0);
    }

    @Override
    public final String toString() {
        return "FavoritesFile(songs=" + songs + ", stations=" + stations + ", lastStation=" + lastStation
                + ", settings=" + settings + ")";
    }

    /**
     * Stores the arguments as given, with no defaults, so songs and stations must be non-null here
     * for hashCode to work.
     */
    public FavoritesFile(ArrayList songs, List stations, String lastStation, SettingsBackup settings) {
        this.songs = songs;
        this.stations = stations;
        this.lastStation = lastStation;
        this.settings = settings;
    }

    public static final class $serializer implements GeneratedSerializer {
        public static final int $stable = 0;
        public static final $serializer INSTANCE = new $serializer();
        private static final SerialDescriptor descriptor;

        static {
            // All four elements are marked optional, so an empty object decodes to two empty lists
            // and two nulls without throwing.
            PluginGeneratedSerialDescriptor generated = new PluginGeneratedSerialDescriptor("us.valdefen.orbit.data.FavoritesFile", INSTANCE,
                    4);
            generated.addElement("songs", true);
            generated.addElement("stations", true);
            generated.addElement("lastStation", true);
            generated.addElement("settings", true);
            descriptor = generated;
        }

        private $serializer() {
        }

        @Override
        public final KSerializer[] childSerializers() {
            Lazy[] serializers = FavoritesFile.serializers;
            // Lists serializers in index order: the lazy songs and stations serializers, then a
            // nullable string and a nullable SettingsBackup.
            return new KSerializer[]{(KSerializer) serializers[0].getValue(), (KSerializer) serializers[1].getValue(),
                    BuiltinSerializersKt.getNullable(StringSerializer.INSTANCE),
                    BuiltinSerializersKt.getNullable(SettingsBackup.$serializer.INSTANCE)};
        }

        @Override
        public final FavoritesFile deserialize(Decoder decoder) {
            SerialDescriptor descriptor = $serializer.descriptor;
            CompositeDecoder structure = decoder.beginStructure(descriptor);
            Lazy[] serializers = FavoritesFile.serializers;
            int mask = 0;
            List songs = null;
            List stations = null;
            String lastStation = null;
            SettingsBackup settings = null;
            boolean reading = true;
            while (reading) {
                // Elements may come in any order. -1 ends the loop, and an index outside 0 to 3
                // throws UnknownFieldException.
                int index = structure.decodeElementIndex(descriptor);
                switch (index) {
                    case -1:
                        reading = false;
                        continue;
                    case 0:
                        // Uses the same lazy serializer that childSerializers reports for index 0,
                        // which keeps reading and writing in step.
                        songs = (List) structure.decodeSerializableElement(descriptor, 0,
                                (KSerializer) serializers[0].getValue(), songs);
                        mask |= 1;
                        continue;
                    case 1:
                        stations = (List) structure.decodeSerializableElement(descriptor, 1,
                                (KSerializer) serializers[1].getValue(), stations);
                        mask |= 2;
                        continue;
                    case 2:
                        lastStation = (String) structure.decodeNullableSerializableElement(descriptor, 2, StringSerializer.INSTANCE,
                                lastStation);
                        mask |= 4;
                        continue;
                    case 3:
                        // Delegates to SettingsBackup's serializer; an explicit null still sets 8
                        // in the mask and is stored as null.
                        settings = (SettingsBackup) structure.decodeNullableSerializableElement(descriptor, 3,
                                SettingsBackup.$serializer.INSTANCE, settings);
                        mask |= 8;
                        continue;
                    default:
                        throw new UnknownFieldException(index);
                }
            }
            // The structure is closed before the object is built, and the constructor applies
            // defaults only for bits that are still clear.
            structure.endStructure(descriptor);
            return new FavoritesFile(mask, songs, stations, lastStation, settings);
        }

        @Override
        public final SerialDescriptor getDescriptor() {
            return descriptor;
        }

        /**
         * The fields are read into locals before the structure is opened. Each element is written
         * only when defaults are requested or its value differs from the one the mask constructor
         * would restore.
         */
        public final void serialize(Encoder encoder, FavoritesFile value) {
            SettingsBackup settings = value.settings;
            String lastStation = value.lastStation;
            List stations = value.stations;
            List songs = value.songs;
            SerialDescriptor descriptor = $serializer.descriptor;
            CompositeEncoder structure = encoder.beginStructure(descriptor);
            Lazy[] serializers = FavoritesFile.serializers;
            // For example, with defaults off, a file with no songs, two stations, no last station
            // and no settings writes only the stations element.
            boolean encodeDefaults = structure.shouldEncodeElementDefault(descriptor, 0);
            List empty = CollectionsKt.emptyList();
            // Compared by list equality with the empty default, so any empty songs list is
            // omitted.
            if (encodeDefaults || !Intrinsics.areEqual(songs, empty)) {
                structure.encodeSerializableElement(descriptor, 0, (KSerializer) serializers[0].getValue(), songs);
            }
            if (structure.shouldEncodeElementDefault(descriptor, 1) || !Intrinsics.areEqual(stations, empty)) {
                structure.encodeSerializableElement(descriptor, 1, (KSerializer) serializers[1].getValue(), stations);
            }
            if (structure.shouldEncodeElementDefault(descriptor, 2) || lastStation != null) {
                structure.encodeNullableSerializableElement(descriptor, 2, StringSerializer.INSTANCE, lastStation);
            }
            // Settings are written through SettingsBackup's serializer only when present or when
            // defaults are requested.
            if (structure.shouldEncodeElementDefault(descriptor, 3) || settings != null) {
                structure.encodeNullableSerializableElement(descriptor, 3, SettingsBackup.$serializer.INSTANCE, settings);
            }
            structure.endStructure(descriptor);
        }

        @Override
        public KSerializer[] typeParametersSerializers() {
            return PluginHelperInterfacesKt.EMPTY_SERIALIZER_ARRAY;
        }

        @Override
        public void serialize(Encoder encoder, Object value) {
            // Bridges the untyped interface method to the typed one; a value of another class
            // throws ClassCastException.
            serialize(encoder, (FavoritesFile) value);
        }
    }

    public static final class Companion {
        public final KSerializer serializer() {
            // Returns the shared singleton, so all callers use one descriptor and the same lazily
            // built list serializers.
            return $serializer.INSTANCE;
        }
    }
}
