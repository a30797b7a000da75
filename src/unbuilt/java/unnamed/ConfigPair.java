/*
 * Holds a PlatformSpec and a DisplayConfig; the constructor takes them in the opposite order to
 * the fields.
 */
package unnamed;

public final class ConfigPair {
    public final PlatformSpec primary;
    public final DisplayConfig secondary;

    public ConfigPair(DisplayConfig displayConfig, PlatformSpec platformSpec) {
        this.primary = platformSpec;
        this.secondary = displayConfig;
    }
}
