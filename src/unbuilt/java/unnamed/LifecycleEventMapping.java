/*
 * Builds, once at class initialization, a table from each LifecycleEvent ordinal to a fixed case
 * number from 1 to 7.
 */
package unnamed;

public abstract class LifecycleEventMapping {
    // Maps each event's ordinal to its switch case index
    public static final int[] $SwitchMap$unnamed$f01;

    static {
        // The array has one slot per constant, and any slot that is not written below stays 0.
        int[] ordinals = new int[LifecycleEvent.values().length];
        try {
            // Each write has its own catch, so a constant that is missing at run time leaves its
            // slot 0 instead of failing class initialization, and the rest are still filled.
            ordinals[LifecycleEvent.ON_CREATE.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {}
        try {
            ordinals[LifecycleEvent.ON_STOP.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {}
        try {
            ordinals[LifecycleEvent.ON_START.ordinal()] = 3;
        } catch (NoSuchFieldError ignored) {}
        try {
            ordinals[LifecycleEvent.ON_PAUSE.ordinal()] = 4;
        } catch (NoSuchFieldError ignored) {}
        try {
            ordinals[LifecycleEvent.ON_RESUME.ordinal()] = 5;
        } catch (NoSuchFieldError ignored) {}
        try {
            ordinals[LifecycleEvent.ON_DESTROY.ordinal()] = 6;
        } catch (NoSuchFieldError ignored) {}
        try {
            ordinals[LifecycleEvent.ON_ANY.ordinal()] = 7;
        } catch (NoSuchFieldError ignored) {}
        $SwitchMap$unnamed$f01 = ordinals;
    }
}
