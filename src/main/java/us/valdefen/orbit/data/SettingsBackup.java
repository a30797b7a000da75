/*
 * Holds three on/off settings, a polling interval in seconds and an optional API key, and pairs
 * them with a kotlinx.serialization serializer. On decode, $serializer reads elements by index
 * into locals and sets one bit per field it meets. It hands those bits to the masked constructor,
 * which puts false, 15 or null in place of each field not seen. On encode, a field that still
 * equals that default is left out unless the encoder asks for defaults, so decoding the output
 * gives back equal values. Companion.serializer() returns the single $serializer instance.
 */
package us.valdefen.orbit.data;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.Serializable;
import kotlinx.serialization.UnknownFieldException;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.CompositeEncoder;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;
import kotlinx.serialization.internal.BooleanSerializer;
import kotlinx.serialization.internal.GeneratedSerializer;
import kotlinx.serialization.internal.IntSerializer;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.internal.StringSerializer;

import kotlinx.serialization.internal.PluginHelperInterfacesKt;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.serialization.builtins.BuiltinSerializersKt;
import unnamed.DataClassHelper;

@Serializable
public final class SettingsBackup {

    /**
     * Reached as SettingsBackup.Companion.serializer() to get the serializer, the same way
     * DriveFileReader uses FavoritesFile.Companion.
     */
    public static final Companion Companion = new Companion();
    public final boolean songChangeNotifs;
    public final boolean pollWithoutAuto;
    public final boolean stationsSortByName;
    /**
     * Defaults to 15 when absent from input; serialize compares against the same 15, so both
     * places must change together.
     */
    public final int pollIntervalSeconds;
    /**
     * Null both when the key is missing and when it is written as null.
     */
    public final String xmplaylistApiKey;

    // Bits in seen mark which fields were present in the decoded input; absent ones take their defaults.
    public SettingsBackup(int seen, boolean songChangeNotifs, boolean pollWithoutAuto, boolean stationsSortByName, int pollIntervalSeconds, String xmplaylistApiKey) {
        // Example: input with only pollIntervalSeconds set to 30 gives seen = 8, so the three
        // flags become false, the interval 30 and the key null.
        if ((seen & 1) == 0) {
            this.songChangeNotifs = false;
        } else {
            this.songChangeNotifs = songChangeNotifs;
        }
        if ((seen & 2) == 0) {
            this.pollWithoutAuto = false;
        } else {
            this.pollWithoutAuto = pollWithoutAuto;
        }
        if ((seen & 4) == 0) {
            this.stationsSortByName = false;
        } else {
            this.stationsSortByName = stationsSortByName;
        }
        if ((seen & 8) == 0) {
            this.pollIntervalSeconds = 15;
        } else {
            this.pollIntervalSeconds = pollIntervalSeconds;
        }
        if ((seen & 16) == 0) {
            this.xmplaylistApiKey = null;
        } else {
            this.xmplaylistApiKey = xmplaylistApiKey;
        }
    }

    @Override
    public final boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (!(object instanceof SettingsBackup)) {
            return false;
        }
        SettingsBackup settingsBackup = (SettingsBackup) object;
        if (this.songChangeNotifs != settingsBackup.songChangeNotifs) {
            return false;
        }
        if (this.pollWithoutAuto != settingsBackup.pollWithoutAuto) {
            return false;
        }
        if (this.stationsSortByName != settingsBackup.stationsSortByName) {
            return false;
        }
        if (this.pollIntervalSeconds != settingsBackup.pollIntervalSeconds) {
            return false;
        }
        // Intrinsics.areEqual treats two null keys as equal instead of throwing.
        if (!Intrinsics.areEqual(this.xmplaylistApiKey, settingsBackup.xmplaylistApiKey)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Chains the flags and then the interval through DataClassHelper in declaration order,
        // passing 31 at each step; the key is added last and contributes 0 when null.
        int flagsHash = DataClassHelper.combineBoolean(DataClassHelper.combineBoolean(Boolean.hashCode(this.songChangeNotifs) * 31, 31, this.pollWithoutAuto), 31, this.stationsSortByName);
        int intervalHash = DataClassHelper.combineInt(this.pollIntervalSeconds, flagsHash, 31);
        String apiKey = this.xmplaylistApiKey;
        return intervalHash + (apiKey == null ? 0 : apiKey.hashCode());
    }

    @Override
    public final String toString() {
        // The key's text is included in the output like every other field.
        StringBuilder builder = new StringBuilder("SettingsBackup(songChangeNotifs=").append(this.songChangeNotifs).append(", pollWithoutAuto=").append(this.pollWithoutAuto).append(", stationsSortByName=");
        builder.append(this.stationsSortByName);
        builder.append(", pollIntervalSeconds=");
        builder.append(this.pollIntervalSeconds);
        builder.append(", xmplaylistApiKey=");
        return DataClassHelper.appendLast(builder, this.xmplaylistApiKey, ")");
    }

    /**
     * Singleton, created together with its descriptor in the static block; the private constructor
     * keeps it the only instance.
     */
    public static final class $serializer implements GeneratedSerializer {

        public static final int $stable = 0;
        public static final $serializer INSTANCE;
        private static final SerialDescriptor descriptor;

        static {
            $serializer generatedSerializer = new $serializer();
            INSTANCE = generatedSerializer;
            // The serial name and element order determine the indices 0 to 4 used by deserialize
            // and serialize, and the bits 1, 2, 4, 8 and 16 in seen. Passing true marks each
            // element optional, so input may leave any of them out.
            PluginGeneratedSerialDescriptor pluginDescriptor = new PluginGeneratedSerialDescriptor("us.valdefen.orbit.data.SettingsBackup", generatedSerializer, 5);
            pluginDescriptor.addElement("songChangeNotifs", true);
            pluginDescriptor.addElement("pollWithoutAuto", true);
            pluginDescriptor.addElement("stationsSortByName", true);
            pluginDescriptor.addElement("pollIntervalSeconds", true);
            pluginDescriptor.addElement("xmplaylistApiKey", true);
            descriptor = pluginDescriptor;
        }

        private $serializer() {
        }

        @Override
        public final KSerializer[] childSerializers() {
            // Order must match the descriptor's elements; only the key's serializer is wrapped to
            // accept null.
            KSerializer nullableStringSerializer = BuiltinSerializersKt.getNullable(StringSerializer.INSTANCE);
            BooleanSerializer booleanSerializer = BooleanSerializer.INSTANCE;
            return new KSerializer[]{booleanSerializer, booleanSerializer, booleanSerializer, IntSerializer.INSTANCE, nullableStringSerializer};
        }

        @Override
        public final SettingsBackup deserialize(Decoder decoder) {
            SerialDescriptor serialDescriptor = descriptor;
            // Every element read happens between beginStructure and endStructure on the same
            // descriptor.
            CompositeDecoder compositeDecoder = decoder.beginStructure(serialDescriptor);
            boolean reading = true;
            int seen = 0;
            boolean songChangeNotifs = false;
            boolean pollWithoutAuto = false;
            boolean stationsSortByName = false;
            int pollIntervalSeconds = 0;
            String apiKey = null;
            while (reading) {
                // -1 is the end-of-structure signal and stops the loop; other values are element
                // indices in descriptor order.
                int index = compositeDecoder.decodeElementIndex(serialDescriptor);
                if (index == -1) {
                    reading = false;
                } else if (index == 0) {
                    songChangeNotifs = compositeDecoder.decodeBooleanElement(serialDescriptor, 0);
                    seen |= 1;
                } else if (index == 1) {
                    pollWithoutAuto = compositeDecoder.decodeBooleanElement(serialDescriptor, 1);
                    seen |= 2;
                } else if (index == 2) {
                    stationsSortByName = compositeDecoder.decodeBooleanElement(serialDescriptor, 2);
                    seen |= 4;
                } else if (index == 3) {
                    pollIntervalSeconds = compositeDecoder.decodeIntElement(serialDescriptor, 3);
                    seen |= 8;
                } else {
                    if (index != 4) {
                        // An index outside 0 to 4 fails the whole decode with
                        // UnknownFieldException.
                        throw new UnknownFieldException(index);
                    }
                    // A JSON null here still sets bit 16, so the key ends up null, just as when it
                    // is absent.
                    apiKey = (String) compositeDecoder.decodeNullableSerializableElement(serialDescriptor, 4, StringSerializer.INSTANCE, apiKey);
                    seen |= 16;
                }
            }
            compositeDecoder.endStructure(serialDescriptor);
            // Fields that never appeared keep their placeholder locals, which the masked
            // constructor then replaces with defaults.
            return new SettingsBackup(seen, songChangeNotifs, pollWithoutAuto, stationsSortByName, pollIntervalSeconds, apiKey);
        }

        @Override
        public final SerialDescriptor getDescriptor() {
            return descriptor;
        }

        public final void serialize(Encoder encoder, SettingsBackup settingsBackup) {
            SerialDescriptor serialDescriptor = descriptor;
            CompositeEncoder compositeEncoder = encoder.beginStructure(serialDescriptor);
            // Each field is written when the encoder wants defaults or when it differs from its
            // default: a true flag, an interval other than 15, or a non-null key. With all
            // defaults and no request for them, the output is an empty object.
            if (compositeEncoder.shouldEncodeElementDefault(serialDescriptor, 0) || settingsBackup.songChangeNotifs) {
                compositeEncoder.encodeBooleanElement(serialDescriptor, 0, settingsBackup.songChangeNotifs);
            }
            if (compositeEncoder.shouldEncodeElementDefault(serialDescriptor, 1) || settingsBackup.pollWithoutAuto) {
                compositeEncoder.encodeBooleanElement(serialDescriptor, 1, settingsBackup.pollWithoutAuto);
            }
            if (compositeEncoder.shouldEncodeElementDefault(serialDescriptor, 2) || settingsBackup.stationsSortByName) {
                compositeEncoder.encodeBooleanElement(serialDescriptor, 2, settingsBackup.stationsSortByName);
            }
            if (compositeEncoder.shouldEncodeElementDefault(serialDescriptor, 3) || settingsBackup.pollIntervalSeconds != 15) {
                compositeEncoder.encodeIntElement(serialDescriptor, 3, settingsBackup.pollIntervalSeconds);
            }
            if (compositeEncoder.shouldEncodeElementDefault(serialDescriptor, 4) || settingsBackup.xmplaylistApiKey != null) {
                compositeEncoder.encodeNullableSerializableElement(serialDescriptor, 4, StringSerializer.INSTANCE, settingsBackup.xmplaylistApiKey);
            }
            compositeEncoder.endStructure(serialDescriptor);
        }

        @Override
        public KSerializer[] typeParametersSerializers() {
            return PluginHelperInterfacesKt.EMPTY_SERIALIZER_ARRAY;
        }

        /**
         * Bridge for untyped callers; a value of another type fails the cast with
         * ClassCastException.
         */
        @Override
        public void serialize(Encoder encoder, Object value) {
            serialize(encoder, (SettingsBackup) value);
        }
    }

    public static final class Companion {

        public final KSerializer serializer() {
            return $serializer.INSTANCE;
        }
    }

    /**
     * Plain constructor for building a value directly; it applies no defaults and no checks.
     */
    public SettingsBackup(boolean songChangeNotifs, boolean pollWithoutAuto, boolean stationsSortByName, int pollIntervalSeconds, String xmplaylistApiKey) {
        this.songChangeNotifs = songChangeNotifs;
        this.pollWithoutAuto = pollWithoutAuto;
        this.stationsSortByName = stationsSortByName;
        this.pollIntervalSeconds = pollIntervalSeconds;
        this.xmplaylistApiKey = xmplaylistApiKey;
    }
}
