/*
 * Holds one DefaultSpec, created at class initialization, that wraps a ProviderFactory of kind 19,
 * whose provide returns null.
 */
package unnamed;

public abstract class LazyProviders {

    public static final DefaultSpec provider;
    static {
        ProviderFactory factory = new ProviderFactory((byte) 19);
        DefaultSpec spec = new DefaultSpec(factory, (byte) 1);
        provider = spec;
    }
}
