/*
 * JSON helpers: a serializer that reads a field as a string even when the JSON gives a number, and
 * a builder block for lenient Json instances.
 */
package unnamed

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.JsonBuilder
import kotlinx.serialization.json.JsonDecoder
import kotlinx.serialization.json.jsonPrimitive

/** A string field that the JSON may also give as a number, such as a station's number. */
object NumberFieldCodec : KSerializer<String> {
    override val descriptor = PrimitiveSerialDescriptor("unnamed.NumberFieldCodec", PrimitiveKind.STRING)

    override fun deserialize(decoder: Decoder): String =
        (decoder as? JsonDecoder)?.decodeJsonElement()?.jsonPrimitive?.content ?: decoder.decodeString()

    /**
     * The value is always written back as a JSON string, whatever form it was read in.
     */
    override fun serialize(encoder: Encoder, value: String) = encoder.encodeString(value)
}

/** Kind 19: the backup file's Json, which skips keys the classes don't know. */
class ConfigOptions(kind: Byte) : (JsonBuilder) -> Unit {
    override fun invoke(builder: JsonBuilder) {
        builder.ignoreUnknownKeys = true
    }
}
