// Stand-in for NeoForge's ModelData: extra per-block model data; the mod only passes EMPTY.
package net.neoforged.neoforge.client.model.data;

public final class ModelData {
    public static final ModelData EMPTY = new ModelData();

    private ModelData() {
    }
}
