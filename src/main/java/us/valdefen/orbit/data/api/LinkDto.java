/*
 * Holds a link as a url string and a site string, both defaulting to the empty string, with a
 * kotlinx.serialization serializer. deserialize collects whichever of the two elements appear,
 * marks them in a two-bit mask and passes it to the masked constructor, which fills in "" for any
 * missing one. serialize writes an element only when it is non-empty or the encoder asks for
 * defaults.
 */
package us.valdefen.orbit.data.api;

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

import kotlinx.serialization.internal.PluginHelperInterfacesKt;
import kotlin.jvm.internal.Intrinsics;

@Serializable
public final class LinkDto {

    public static final Companion Companion = new Companion();
    public final String url;
    public final String site;

    /**
     * Bit 1 marks url as present and bit 2 marks site. For example, seen = 2 keeps site from input
     * and sets url to "", so neither field is null after a decode.
     */
    public LinkDto(int seen, String url, String site) {
        if ((seen & 1) == 0) {
            this.url = "";
        } else {
            this.url = url;
        }
        if ((seen & 2) == 0) {
            this.site = "";
        } else {
            this.site = site;
        }
    }

    @Override
    public final boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (!(object instanceof LinkDto)) {
            return false;
        }
        LinkDto linkDto = (LinkDto) object;
        if (!Intrinsics.areEqual(this.url, linkDto.url)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.site, linkDto.site)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Computes 31 * url.hashCode() + site.hashCode(); it calls hashCode on both fields
        // directly, so neither may be null.
        return this.site.hashCode() + (this.url.hashCode() * 31);
    }

    @Override
    public final String toString() {
        return "LinkDto(url=" + this.url + ", site=" + this.site + ")";
    }

    public static final class $serializer implements GeneratedSerializer {

        public static final int $stable = 0;
        public static final $serializer INSTANCE;
        private static final SerialDescriptor descriptor;

        static {
            $serializer generatedSerializer = new $serializer();
            INSTANCE = generatedSerializer;
            // true marks url and site optional, so input with either or both missing still
            // decodes; element order gives the indices 0 and 1.
            PluginGeneratedSerialDescriptor pluginDescriptor = new PluginGeneratedSerialDescriptor("us.valdefen.orbit.data.api.LinkDto", generatedSerializer, 2);
            pluginDescriptor.addElement("url", true);
            pluginDescriptor.addElement("site", true);
            descriptor = pluginDescriptor;
        }

        private $serializer() {
        }

        @Override
        public final KSerializer[] childSerializers() {
            // Both elements are non-nullable strings, in descriptor order.
            StringSerializer stringSerializer = StringSerializer.INSTANCE;
            return new KSerializer[]{stringSerializer, stringSerializer};
        }

        @Override
        public final LinkDto deserialize(Decoder decoder) {
            SerialDescriptor serialDescriptor = descriptor;
            CompositeDecoder compositeDecoder = decoder.beginStructure(serialDescriptor);
            boolean reading = true;
            int seen = 0;
            // The null starts are placeholders only; the masked constructor replaces an unseen
            // field with "", whatever this local holds.
            String url = null;
            String site = null;
            while (reading) {
                int index = compositeDecoder.decodeElementIndex(serialDescriptor);
                if (index == -1) {
                    reading = false;
                } else if (index == 0) {
                    url = compositeDecoder.decodeStringElement(serialDescriptor, 0);
                    seen |= 1;
                } else {
                    if (index != 1) {
                        // Any index other than -1, 0 or 1 aborts with UnknownFieldException.
                        throw new UnknownFieldException(index);
                    }
                    site = compositeDecoder.decodeStringElement(serialDescriptor, 1);
                    seen |= 2;
                }
            }
            // endStructure closes the object after all elements are consumed and before the
            // constructor runs.
            compositeDecoder.endStructure(serialDescriptor);
            return new LinkDto(seen, url, site);
        }

        @Override
        public final SerialDescriptor getDescriptor() {
            return descriptor;
        }

        public final void serialize(Encoder encoder, LinkDto linkDto) {
            SerialDescriptor serialDescriptor = descriptor;
            CompositeEncoder compositeEncoder = encoder.beginStructure(serialDescriptor);
            // Example: url "" and site "x" without a defaults request writes only site, and
            // decoding that gives an equal LinkDto because url comes back as "".
            if (compositeEncoder.shouldEncodeElementDefault(serialDescriptor, 0) || !Intrinsics.areEqual(linkDto.url, "")) {
                compositeEncoder.encodeStringElement(serialDescriptor, 0, linkDto.url);
            }
            if (compositeEncoder.shouldEncodeElementDefault(serialDescriptor, 1) || !Intrinsics.areEqual(linkDto.site, "")) {
                compositeEncoder.encodeStringElement(serialDescriptor, 1, linkDto.site);
            }
            compositeEncoder.endStructure(serialDescriptor);
        }

        @Override
        public KSerializer[] typeParametersSerializers() {
            return PluginHelperInterfacesKt.EMPTY_SERIALIZER_ARRAY;
        }

        @Override
        public void serialize(Encoder encoder, Object value) {
            // Untyped bridge that casts and delegates to the typed serialize.
            serialize(encoder, (LinkDto) value);
        }
    }

    /**
     * Holder for serializer(), which hands out the shared $serializer instance.
     */
    public static final class Companion {

        public final KSerializer serializer() {
            return $serializer.INSTANCE;
        }
    }
}
