/*
 * Loading this class registers one binding, from a newly created key to a new factory, in the
 * locator's registry.
 */
package unnamed;

public abstract class ServiceRegistry {
    public static volatile ComponentList registry;

    static {
        ServiceLocator serviceLocator = ServiceLocator.INSTANCE;
        ServiceKey serviceKey = ServiceKey.create();
        ServiceFactory serviceFactory = new ServiceFactory((byte) 3);
        serviceLocator.registry.register(serviceKey, new ServiceBinding(serviceFactory, (byte) 1));
    }
}
