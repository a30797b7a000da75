/*
 * Holds one favorite song for a backup and converts it to and from kotlinx.serialization formats.
 * The nested $serializer reads elements in any order, sets one bit per element seen, and passes
 * that mask to the mask constructor, which puts a default into each absent field: "" for title,
 * stationDeeplink and firstHeardAt, an empty list for artists, null for the three URLs and 1 for
 * timesHeard. Only trackId is required. serialize works the other way and leaves out any value
 * equal to its default unless the format asks for defaults, so the defaults in the constructor and
 * in serialize must stay the same. The static serializers array shares the lazily built artists
 * serializer with both directions.
 */
package us.valdefen.orbit.data;

import java.util.List;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;

import kotlinx.serialization.builtins.BuiltinSerializersKt;
import kotlin.collections.CollectionsKt;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.internal.IntSerializer;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.serialization.internal.PluginHelperInterfacesKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlinx.serialization.internal.PluginExceptionsKt;
import kotlinx.serialization.Serializable;
import unnamed.SerializerSupplier;
import unnamed.DataClassHelper;
import kotlinx.serialization.internal.StringSerializer;
import kotlinx.serialization.internal.GeneratedSerializer;
import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.CompositeEncoder;
import kotlinx.serialization.UnknownFieldException;

@Serializable
public final class FavoriteSongBackup {
    public static final Companion Companion = new Companion();
    /**
     * Indexed by element position; only slot 2, for artists, holds a value, and the null slots are
     * never read.
     */
    public static final Lazy[] serializers;
    /**
     * The one required element; the mask constructor throws when it is absent.
     */
    public final String trackId;
    public final String title;
    public final List artists;
    public final String artMedium;
    public final String spotifyUrl;
    public final String youtubeMusicUrl;
    public final String stationDeeplink;
    public final String firstHeardAt;
    /**
     * Set to 1 when the input lacks it, and left out of the output when it equals 1.
     */
    public final int timesHeard;

    static {
        // PUBLICATION mode lets threads that first touch the artists serializer at the same time
        // each build one, but only one result is kept and returned from then on.
        SerializerSupplier artistsSerializer = new SerializerSupplier((byte) 10);
        serializers = new Lazy[]{null, null, LazyKt.lazy(LazyThreadSafetyMode.PUBLICATION, artistsSerializer), null,
                null, null, null, null, null};
    }

    /** Deserialization constructor: each bit of {@code mask} marks a field that was present. */
    public FavoriteSongBackup(int mask, String trackId, String title, List artists, String artMedium,
            String spotifyUrl, String youtubeMusicUrl, String stationDeeplink, String firstHeardAt, int timesHeard) {
        // Bit 1 stands for trackId; when it is clear, the plugin helper throws a missing-field
        // exception built from the mask and the descriptor, so input without a trackId cannot be
        // read.
        if (1 != (mask & 1)) {
            PluginExceptionsKt.throwMissingFieldException(mask, 1, $serializer.INSTANCE.getDescriptor());
            throw null;
        }
        this.trackId = trackId;
        // Each remaining bit chooses between the decoded value and the default. For example, mask
        // 0x101 keeps trackId and timesHeard, and sets title to "", artists to an empty list and
        // the three URLs to null.
        if ((mask & 2) == 0) {
            this.title = "";
        } else {
            this.title = title;
        }
        if ((mask & 4) == 0) {
            this.artists = CollectionsKt.emptyList();
        } else {
            this.artists = artists;
        }
        if ((mask & 8) == 0) {
            this.artMedium = null;
        } else {
            this.artMedium = artMedium;
        }
        if ((mask & 0x10) == 0) {
            this.spotifyUrl = null;
        } else {
            this.spotifyUrl = spotifyUrl;
        }
        if ((mask & 0x20) == 0) {
            this.youtubeMusicUrl = null;
        } else {
            this.youtubeMusicUrl = youtubeMusicUrl;
        }
        if ((mask & 0x40) == 0) {
            this.stationDeeplink = "";
        } else {
            this.stationDeeplink = stationDeeplink;
        }
        if ((mask & 0x80) == 0) {
            this.firstHeardAt = "";
        } else {
            this.firstHeardAt = firstHeardAt;
        }
        // 0x100 is the ninth bit, set only after timesHeard is decoded; when it is clear, an
        // absent count reads as heard once.
        if ((mask & 0x100) == 0) {
            this.timesHeard = 1;
            return;
        }
        this.timesHeard = timesHeard;
    }

    /**
     * All nine fields take part, and artists uses list equality, so two backups whose artists
     * differ only in order are not equal.
     */
    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof FavoriteSongBackup)) {
            return false;
        }
        FavoriteSongBackup backup = (FavoriteSongBackup) other;
        if (!Intrinsics.areEqual(trackId, backup.trackId)) {
            return false;
        }
        if (!Intrinsics.areEqual(title, backup.title)) {
            return false;
        }
        if (!Intrinsics.areEqual(artists, backup.artists)) {
            return false;
        }
        if (!Intrinsics.areEqual(artMedium, backup.artMedium)) {
            return false;
        }
        if (!Intrinsics.areEqual(spotifyUrl, backup.spotifyUrl)) {
            return false;
        }
        if (!Intrinsics.areEqual(youtubeMusicUrl, backup.youtubeMusicUrl)) {
            return false;
        }
        if (!Intrinsics.areEqual(stationDeeplink, backup.stationDeeplink)) {
            return false;
        }
        if (!Intrinsics.areEqual(firstHeardAt, backup.firstHeardAt)) {
            return false;
        }
        return timesHeard == backup.timesHeard;
    }

    @Override
    public final int hashCode() {
        // trackId is hashed without a null check, so it must be non-null. artists and timesHeard
        // are also used directly, and the three URLs add 0 when null, which keeps equal objects
        // hashing alike.
        int result = DataClassHelper.combineHash(trackId.hashCode() * 31, 31, title);
        result = (artists.hashCode() + result) * 31;
        result = (result + (artMedium == null ? 0 : artMedium.hashCode())) * 31;
        result = (result + (spotifyUrl == null ? 0 : spotifyUrl.hashCode())) * 31;
        result = DataClassHelper.combineHash(
                DataClassHelper.combineHash((result + (youtubeMusicUrl != null ? youtubeMusicUrl.hashCode() : 0)) * 31, 31,
                        stationDeeplink),
                31, firstHeardAt);
        return Integer.hashCode(timesHeard) + result;
    }

    @Override
    public final String toString() {
        return "FavoriteSongBackup(trackId=" + trackId + ", title=" + title + ", artists=" + artists + ", artMedium="
                + artMedium + ", spotifyUrl=" + spotifyUrl + ", youtubeMusicUrl=" + youtubeMusicUrl
                + ", stationDeeplink=" + stationDeeplink + ", firstHeardAt=" + firstHeardAt + ", timesHeard="
                + timesHeard + ")";
    }

    /**
     * Stores each argument as given, with no defaults and no null checks, so the caller supplies
     * all nine values, and trackId and artists must be non-null for hashCode to work.
     */
    public FavoriteSongBackup(String trackId, String title, List artists, String artMedium, String spotifyUrl,
            String youtubeMusicUrl, String stationDeeplink, String firstHeardAt, int timesHeard) {
        this.trackId = trackId;
        this.title = title;
        this.artists = artists;
        this.artMedium = artMedium;
        this.spotifyUrl = spotifyUrl;
        this.youtubeMusicUrl = youtubeMusicUrl;
        this.stationDeeplink = stationDeeplink;
        this.firstHeardAt = firstHeardAt;
        this.timesHeard = timesHeard;
    }

    /**
     * One shared instance; the descriptor built below lists the nine elements in the index order
     * that deserialize, serialize, childSerializers and the mask bits all depend on.
     */
    public static final class $serializer implements GeneratedSerializer {
        public static final int $stable = 0;
        public static final $serializer INSTANCE = new $serializer();
        private static final SerialDescriptor descriptor;

        static {
            PluginGeneratedSerialDescriptor generated = new PluginGeneratedSerialDescriptor("us.valdefen.orbit.data.FavoriteSongBackup",
                    INSTANCE, 9);
            // The second argument marks an element as optional; only trackId is false, which
            // matches the bit-1 check in the mask constructor.
            generated.addElement("trackId", false);
            generated.addElement("title", true);
            generated.addElement("artists", true);
            generated.addElement("artMedium", true);
            generated.addElement("spotifyUrl", true);
            generated.addElement("youtubeMusicUrl", true);
            generated.addElement("stationDeeplink", true);
            generated.addElement("firstHeardAt", true);
            generated.addElement("timesHeard", true);
            descriptor = generated;
        }

        private $serializer() {
        }

        /**
         * Returns one serializer per element, in index order: plain strings for trackId, title,
         * stationDeeplink and firstHeardAt, the lazy artists serializer, nullable strings for the
         * three URLs, and Int for timesHeard.
         */
        @Override
        public final KSerializer[] childSerializers() {
            Lazy[] serializers = FavoriteSongBackup.serializers;
            Object[] children = new KSerializer[9];
            StringSerializer string = StringSerializer.INSTANCE;
            children[0] = string;
            children[1] = string;
            // Reading the value forces the lazy artists serializer to be built if this is its
            // first use.
            children[2] = serializers[2].getValue();
            children[3] = BuiltinSerializersKt.getNullable(string);
            children[4] = BuiltinSerializersKt.getNullable(string);
            children[5] = BuiltinSerializersKt.getNullable(string);
            children[6] = string;
            children[7] = string;
            children[8] = IntSerializer.INSTANCE;
            return (KSerializer[]) children;
        }

        @Override
        public final FavoriteSongBackup deserialize(Decoder decoder) {
            SerialDescriptor descriptor = $serializer.descriptor;
            CompositeDecoder structure = decoder.beginStructure(descriptor);
            Lazy[] serializers = FavoriteSongBackup.serializers;
            String trackId = null;
            String title = null;
            List artists = null;
            String artMedium = null;
            String spotifyUrl = null;
            String youtubeMusicUrl = null;
            String stationDeeplink = null;
            String firstHeardAt = null;
            // Collects bit 1 << n for each element index n that is read; timesHeard starts at 0
            // but is replaced by 1 in the constructor when bit 0x100 stays clear.
            int mask = 0;
            int timesHeard = 0;
            boolean reading = true;
            while (reading) {
                // Elements may come in any order. -1 ends the loop, and an index outside 0 to 8
                // throws UnknownFieldException.
                int index = structure.decodeElementIndex(descriptor);
                switch (index) {
                    case -1:
                        reading = false;
                        continue;
                    case 0:
                        trackId = structure.decodeStringElement(descriptor, 0);
                        mask |= 1;
                        continue;
                    case 1:
                        title = structure.decodeStringElement(descriptor, 1);
                        mask |= 2;
                        continue;
                    case 2:
                        // Uses the same lazy serializer that childSerializers reports, so reading
                        // and writing agree on the list format.
                        artists = (List) structure.decodeSerializableElement(descriptor, 2,
                                (KSerializer) serializers[2].getValue(), artists);
                        mask |= 4;
                        continue;
                    case 3:
                        // An explicit null still sets bit 8, and the constructor then keeps that
                        // null, which is the same result as an absent value.
                        artMedium = (String) structure.decodeNullableSerializableElement(descriptor, 3, StringSerializer.INSTANCE,
                                artMedium);
                        mask |= 8;
                        continue;
                    case 4:
                        spotifyUrl = (String) structure.decodeNullableSerializableElement(descriptor, 4, StringSerializer.INSTANCE,
                                spotifyUrl);
                        mask |= 0x10;
                        continue;
                    case 5:
                        youtubeMusicUrl = (String) structure.decodeNullableSerializableElement(descriptor, 5, StringSerializer.INSTANCE,
                                youtubeMusicUrl);
                        mask |= 0x20;
                        continue;
                    case 6:
                        stationDeeplink = structure.decodeStringElement(descriptor, 6);
                        mask |= 0x40;
                        continue;
                    case 7:
                        firstHeardAt = structure.decodeStringElement(descriptor, 7);
                        mask |= 0x80;
                        continue;
                    case 8:
                        timesHeard = structure.decodeIntElement(descriptor, 8);
                        mask |= 0x100;
                        continue;
                    default:
                        throw new UnknownFieldException(index);
                }
            }
            // The structure is closed before the object is built, so a missing trackId is reported
            // only after all of the input has been read.
            structure.endStructure(descriptor);
            // Hands over the mask together with the raw values; fields whose bit is clear carry
            // the null or 0 they started with and are replaced by defaults.
            return new FavoriteSongBackup(mask, trackId, title, artists, artMedium, spotifyUrl, youtubeMusicUrl,
                    stationDeeplink, firstHeardAt, timesHeard);
        }

        @Override
        public final SerialDescriptor getDescriptor() {
            return descriptor;
        }

        /**
         * Always writes trackId. Each other element is written only when the format asks for
         * defaults or the value differs from the default that the mask constructor would restore,
         * so decoding the output gives back the same field values.
         */
        public final void serialize(Encoder encoder, FavoriteSongBackup value) {
            SerialDescriptor descriptor = $serializer.descriptor;
            CompositeEncoder structure = encoder.beginStructure(descriptor);
            Lazy[] serializers = FavoriteSongBackup.serializers;
            String trackId = value.trackId;
            int timesHeard = value.timesHeard;
            String firstHeardAt = value.firstHeardAt;
            String stationDeeplink = value.stationDeeplink;
            String youtubeMusicUrl = value.youtubeMusicUrl;
            String spotifyUrl = value.spotifyUrl;
            String artMedium = value.artMedium;
            List artists = value.artists;
            String title = value.title;
            structure.encodeStringElement(descriptor, 0, trackId);
            // For example, with defaults off, a title of "" and timesHeard 1 are both left out,
            // while timesHeard 3 is written.
            if (structure.shouldEncodeElementDefault(descriptor, 1) || !Intrinsics.areEqual(title, "")) {
                structure.encodeStringElement(descriptor, 1, title);
            }
            // Uses list equality, so any empty artists list counts as the default and is omitted.
            if (structure.shouldEncodeElementDefault(descriptor, 2) || !Intrinsics.areEqual(artists, CollectionsKt.emptyList())) {
                structure.encodeSerializableElement(descriptor, 2, (KSerializer) serializers[2].getValue(), artists);
            }
            // A null URL is the default and is skipped unless defaults are requested, in which
            // case an explicit null is written.
            if (structure.shouldEncodeElementDefault(descriptor, 3) || artMedium != null) {
                structure.encodeNullableSerializableElement(descriptor, 3, StringSerializer.INSTANCE, artMedium);
            }
            if (structure.shouldEncodeElementDefault(descriptor, 4) || spotifyUrl != null) {
                structure.encodeNullableSerializableElement(descriptor, 4, StringSerializer.INSTANCE, spotifyUrl);
            }
            if (structure.shouldEncodeElementDefault(descriptor, 5) || youtubeMusicUrl != null) {
                structure.encodeNullableSerializableElement(descriptor, 5, StringSerializer.INSTANCE, youtubeMusicUrl);
            }
            if (structure.shouldEncodeElementDefault(descriptor, 6) || !Intrinsics.areEqual(stationDeeplink, "")) {
                structure.encodeStringElement(descriptor, 6, stationDeeplink);
            }
            if (structure.shouldEncodeElementDefault(descriptor, 7) || !Intrinsics.areEqual(firstHeardAt, "")) {
                structure.encodeStringElement(descriptor, 7, firstHeardAt);
            }
            // The comparison uses 1, not 0, because 1 is the value the mask constructor restores.
            if (structure.shouldEncodeElementDefault(descriptor, 8) || timesHeard != 1) {
                structure.encodeIntElement(descriptor, 8, timesHeard);
            }
            structure.endStructure(descriptor);
        }

        @Override
        public KSerializer[] typeParametersSerializers() {
            // The class has no type parameters, so the array is empty.
            return PluginHelperInterfacesKt.EMPTY_SERIALIZER_ARRAY;
        }

        @Override
        public void serialize(Encoder encoder, Object value) {
            // Bridges the untyped interface method to the typed one; a value of another class
            // throws ClassCastException.
            serialize(encoder, (FavoriteSongBackup) value);
        }
    }

    public static final class Companion {
        /**
         * Returns the shared singleton, so every caller uses the same descriptor and the same lazy
         * artists serializer.
         */
        public final KSerializer serializer() {
            return $serializer.INSTANCE;
        }
    }
}
