/*
 * Exposes one shared KindedLambda of kind 11, created when the class is initialized.
 */
package unnamed;

public abstract class DefaultValues {

    public static final KindedLambda DEFAULT_VALUE;

    static {
        KindedLambda integerValue = new KindedLambda((byte) 11);
        DEFAULT_VALUE = integerValue;
        int sharedValue = SharedConstants.value;
    }
}
