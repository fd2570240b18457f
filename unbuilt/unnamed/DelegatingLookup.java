/*
 * Lets a RegistryImpl stand in as a StateRegistry and pairs it with a RegistryOwner kept in a
 * public field; results and exceptions come back from the delegate unchanged.
 */
package unnamed;

import kotlin.jvm.functions.Function0;

/**
 * Every StateRegistry call goes straight to delegate; these methods only store factory.
 */
public final class DelegatingLookup implements StateRegistry {
    public final RegistryImpl delegate;
    public final RegistryOwner factory;

    public DelegatingLookup(RegistryImpl delegate, RegistryOwner factory) {
        this.delegate = delegate;
        this.factory = factory;
    }

    @Override
    public final RegistryEntry resolve(String key, Function0 provider) {
        // The provider is handed on untouched, so whether and when it runs is up to delegate.
        return delegate.resolve(key, provider);
    }

    @Override
    public final boolean contains(Object value) {
        return delegate.contains(value);
    }

    @Override
    public final Object get(String key) {
        return delegate.get(key);
    }
}
