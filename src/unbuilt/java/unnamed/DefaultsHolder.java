/*
 * Provides one shared DefaultSpec, built from DefaultConfig.DEFAULT and the byte argument 0.
 */
package unnamed;

public abstract class DefaultsHolder {
    public static final DefaultSpec DEFAULT = new DefaultSpec(DefaultConfig.DEFAULT, (byte) 0);
}
