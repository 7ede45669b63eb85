// Stand-in for Jade's IPluginConfig: whether a provider's option is switched on.
package snownee.jade.api.config;

import net.minecraft.resources.ResourceLocation;

public interface IPluginConfig {
    boolean get(ResourceLocation key);
}
