package unnamed;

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
    public final RegistryEntry resolve(String s, Func0 provider) {
        return delegate.resolve(s, provider);
    }

    @Override
    public final boolean contains(Object o) {
        return delegate.contains(o);
    }

    @Override
    public final Object get(String s) {
        return delegate.get(s);
    }
}
