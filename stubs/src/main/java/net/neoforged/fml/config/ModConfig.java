// Stand-in for FML's ModConfig: one registered config of a mod (type, spec, file name).
package net.neoforged.fml.config;

import net.neoforged.fml.ModContainer;

public final class ModConfig {
    public enum Type {
        COMMON, CLIENT;

        public String extension() { return name().toLowerCase(java.util.Locale.ROOT); }
    }

    private final Type type;
    private final IConfigSpec spec;
    private final String fileName;

    public ModConfig(Type type, IConfigSpec spec, ModContainer container, String fileName) {
        this.type = type;
        this.spec = spec;
        this.fileName = fileName;
    }

    public IConfigSpec getSpec() { return spec; }
}
