/*
 * Registers three water-like liquids under the "datacenter" namespace: hot, chilled and return
 * water. Each one has a FluidType that holds its physical traits, plus a source fluid and a
 * flowing fluid in the vanilla fluid registry. A per-liquid Properties helper links the type and
 * both fluid holders, so each variant can find its partner. No fluid is built when the class
 * loads; the suppliers run only after register attaches both DeferredRegisters to the mod event
 * bus.
 */
package com.example.datacenter.registry;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.level.material.FlowingFluid;
import net.minecraft.world.level.material.Fluid;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.fluids.BaseFlowingFluid;
import net.neoforged.neoforge.fluids.FluidType;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;
import net.neoforged.neoforge.registries.NeoForgeRegistries;

/**
 * 流体注册表。
 *
 * <p>提供可流动的水类流体（热水、冷水、回水）。每个流体需要以下注册链：</p>
 * <ul>
 *   <li>{@code FluidType}：物理属性描述（温度、密度、粘度等）；</li>
 *   <li>源流体（{@link BaseFlowingFluid.Source}）；</li>
 *   <li>流动流体（{@link BaseFlowingFluid.Flowing}）。</li>
 * </ul>
 */
public final class ModFluids {

    // ==========================================================
    // FluidType（流体物理属性）
    // ==========================================================

    public static final DeferredRegister<FluidType> FLUID_TYPES =
            DeferredRegister.create(NeoForgeRegistries.Keys.FLUID_TYPES, "datacenter");

    /** 热水流体类型。 */
    public static final DeferredHolder<FluidType, FluidType> HOT_WATER_TYPE =
            FLUID_TYPES.register("hot_water", () -> new FluidType(FluidType.Properties.create()
                    .descriptionId("fluid.datacenter.hot_water")
                    .temperature(318) // ~45°C
                    .density(990)
                    .viscosity(600)
                    .canConvertToSource(false)
                    .canDrown(true)
                    .canSwim(true)));

    // ==========================================================
    // 流体注册（源 + 流动）
    // ==========================================================

    public static final DeferredRegister<Fluid> FLUIDS =
            DeferredRegister.create(Registries.FLUID, "datacenter");

    /**
     * Builds the link set for hot water. The holders are passed as suppliers, so the source and
     * flowing fluids can name each other before either exists. This method runs inside the
     * registration lambdas, after class init has set the fields it reads.
     */
    private static BaseFlowingFluid.Properties properties() {
        return new BaseFlowingFluid.Properties(HOT_WATER_TYPE, HOT_WATER, HOT_WATER_FLOWING);
    }

    /**
     * The path "hot_water" is also used by the type, but it is a distinct id because FluidType and
     * Fluid are separate registries. Because the type sets canConvertToSource(false), adjacent
     * flows do not form new sources the way vanilla water does.
     */
    public static final DeferredHolder<Fluid, FlowingFluid> HOT_WATER =
            FLUIDS.register("hot_water", () -> new BaseFlowingFluid.Source(properties()));

    /**
     * Gets a fresh Properties from the same helper, so both variants resolve to the same three
     * holders.
     */
    public static final DeferredHolder<Fluid, FlowingFluid> HOT_WATER_FLOWING =
            FLUIDS.register("hot_water_flowing", () -> new BaseFlowingFluid.Flowing(properties()));

    // ==========================================================
    // 冷水 / 回水
    // 冷水：温度低（≈20°C），密度高
    // 回水：温度较高（≈30°C），密度较低
    // ==========================================================

    public static final DeferredHolder<FluidType, FluidType> CHILLED_WATER_TYPE =
            FLUID_TYPES.register("chilled_water", () -> new FluidType(FluidType.Properties.create()
                    .descriptionId("fluid.datacenter.chilled_water")
                    .temperature(293) // ~20°C
                    .density(998)
                    .viscosity(1000)
                    .canConvertToSource(false)
                    .canDrown(true)
                    .canSwim(true)));

    /**
     * Its type is 293 K, which is 293 − 273 = 20 °C and 25 K cooler than hot water.
     * chilledProperties is declared further down, but the lambda only calls it at registration
     * time.
     */
    public static final DeferredHolder<Fluid, FlowingFluid> CHILLED_WATER =
            FLUIDS.register("chilled_water", () -> new BaseFlowingFluid.Source(chilledProperties()));

    public static final DeferredHolder<Fluid, FlowingFluid> CHILLED_WATER_FLOWING =
            FLUIDS.register("chilled_water_flowing", () -> new BaseFlowingFluid.Flowing(chilledProperties()));

    /**
     * Return water sits between the other two: 303 K (30 °C), density 996 and viscosity 800.
     * Chilled water is 998/1000 and hot water is 990/600.
     */
    public static final DeferredHolder<FluidType, FluidType> RETURN_WATER_TYPE =
            FLUID_TYPES.register("return_water", () -> new FluidType(FluidType.Properties.create()
                    .descriptionId("fluid.datacenter.return_water")
                    .temperature(303) // ~30°C
                    .density(996)
                    .viscosity(800)
                    .canConvertToSource(false)
                    .canDrown(true)
                    .canSwim(true)));

    public static final DeferredHolder<Fluid, FlowingFluid> RETURN_WATER =
            FLUIDS.register("return_water", () -> new BaseFlowingFluid.Source(returnProperties()));

    public static final DeferredHolder<Fluid, FlowingFluid> RETURN_WATER_FLOWING =
            FLUIDS.register("return_water_flowing", () -> new BaseFlowingFluid.Flowing(returnProperties()));

    /**
     * Only static registry holders live here, so instances are blocked.
     */
    private ModFluids() { }

    /**
     * Uses the same wiring as properties(). Swapping any of the three holders would pair a source
     * with the wrong flowing fluid or type.
     */
    private static BaseFlowingFluid.Properties chilledProperties() {
        return new BaseFlowingFluid.Properties(CHILLED_WATER_TYPE, CHILLED_WATER, CHILLED_WATER_FLOWING);
    }

    private static BaseFlowingFluid.Properties returnProperties() {
        return new BaseFlowingFluid.Properties(RETURN_WATER_TYPE, RETURN_WATER, RETURN_WATER_FLOWING);
    }

    /**
     * Call this once with the mod event bus during mod construction. Until both registers are
     * attached, every holder above stays unbound.
     */
    public static void register(IEventBus modEventBus) {
        FLUID_TYPES.register(modEventBus);
        FLUIDS.register(modEventBus);
    }
}
