/*
 * Helpers that build data-class hash codes and toString strings one field at a time.
 */
package unnamed;

/**
 * The hash and toString steps of the data classes: each combine step adds a field's hash to the
 * running value and multiplies by the given factor.
 */
public final class DataClassHelper {

    public static int combineHash(int running, int factor, String value) {
        // Example: running 0, factor 31 and value "a" (hash 97) give 3007; a null value throws
        // NullPointerException.
        return (running + value.hashCode()) * factor;
    }

    public static int combineBoolean(int running, int factor, boolean value) {
        return (running + Boolean.hashCode(value)) * factor;
    }

    public static int combineInt(int value, int running, int factor) {
        // The parameter order differs from the other steps: value comes first.
        return (running + Integer.hashCode(value)) * factor;
    }

    public static String appendLast(StringBuilder builder, String value, String end) {
        return builder.append(value).append(end).toString();
    }
}
