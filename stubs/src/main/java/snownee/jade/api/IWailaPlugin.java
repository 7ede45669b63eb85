// Stand-in for Jade's IWailaPlugin: a mod's plugin, called once for the server and once for the client side.
package snownee.jade.api;

public interface IWailaPlugin {
    default void register(IWailaCommonRegistration registration) {
    }

    default void registerClient(IWailaClientRegistration registration) {
    }
}
