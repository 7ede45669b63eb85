package com.example.datacenter.waterloop;

import net.minecraft.util.Mth;

/**
 * The fixed numbers and formulas of the water cooling loop. Rates are millibuckets per tick.
 *
 * <h3>Numbers</h3>
 * Supply 20&nbsp;°C, return 30&nbsp;°C, water cp 4.18&nbsp;kJ/(kg·K), 1&nbsp;B = 1&nbsp;kg
 * ⇒ 1&nbsp;mB/tick over the 10&nbsp;K rise carries 836&nbsp;W. A dry cooler gives up to
 * 250&nbsp;kW and an evaporative tower up to 1.5&nbsp;MW, both falling linearly to nothing as the
 * sink temperature plus the approach rises from supply to return; a tower uses 1.8&nbsp;L of
 * make-up per kWh. Chillers give 500&nbsp;kW with
 * COP = clamp(0.35 · 288.15 / (condenser_K − 288.15), 2, 7), the condenser sitting 12&nbsp;K above
 * the outside air. One heatsink conducts 60&nbsp;W/K.
 */
public final class WaterLoop {
  private WaterLoop() {}

  // ---- the circuit's fixed numbers ----

  /** supply temperature, °C */
  public static final float SUPPLY_C = 20f;
  /** return temperature, °C */
  public static final float RETURN_C = 30f;
  /** rise from supply to return, K */
  public static final float DELTA_K = 10f;

  /** watts carried per mB/tick per kelvin of rise */
  public static final float WATTS_PER_MB_TICK_PER_K = 83.6f;
  /** watts carried per mB/tick over the full rise: 4.18 kJ/(kg·K) × 10 K × 20 ticks/s */
  public static final float WATTS_PER_MB = 836.0f;

  /** one heatsink's conductance, W/K */
  public static final float COLD_PLATE_UA_PER_HEATSINK = 60f;
  /**
   * A cold plate's tank, in mB.
   */
  public static final int COLD_PLATE_TANK_MB = 1000;

  // ---- cooling equipment ----

  public static final float CRAH_MAX_WATTS = 50_000f;
  public static final float CRAH_UA = 5_000f; // 50 kW at the room's full 10 K above supply
  public static final float CRAH_FAN_WATTS = 3_000f;

  public static final float DRY_MAX_WATTS = 250_000f;
  public static final float DRY_APPROACH_K = 5f;
  public static final float DRY_FAN_WATTS = 6_000f;

  public static final float TOWER_MAX_WATTS = 1_500_000f;
  public static final float TOWER_APPROACH_K = 4f;
  public static final float TOWER_FAN_WATTS = 15_000f;

  /** a tower's make-up water, litres per kWh of rejected heat */
  public static final float TOWER_LITRES_PER_KWH = 1.8f;
  /** relative humidity at zero downfall, percent */
  public static final float HUMIDITY_BASE_PERCENT = 30f;

  /**
   * Humidity runs from 30 % at downfall 0 to 90 % at downfall 1.
   */
  public static final float HUMIDITY_PER_DOWNFALL_PERCENT = 60f;

  /** a chiller's cooling capacity, W */
  public static final float CHILLER_MAX_WATTS = 500_000f;
  /**
   * 15 °C is the 288.15 K in the COP formula above.
   */
  public static final float CHILLER_EVAPORATOR_C = 15f;
  public static final float CHILLER_CONDENSER_ABOVE_OUTSIDE_K = 12f;

  public static final float CHILLER_CARNOT_SHARE = 0.35f;
  public static final float CHILLER_COP_MIN = 2f; // floor on hot days
  public static final float CHILLER_COP_MAX = 7f; // ceiling on cold days

  /**
   * At this flow the pump draws 7.7 × 1200 = 9240 W.
   */
  public static final int PUMP_MAX_MB_PER_TICK = 1200;
  /** pump draw per mB/tick of flow, W */
  public static final float PUMP_WATTS_PER_MB = 7.7f;


  private static final float KELVIN = 273.15f;

  /** mB/tick of supply a demand of {@code watts} needs */
  public static float mbForWatts(float watts) {
    return Math.max(0f, watts) / WATTS_PER_MB;
  }

  public static float wattsForMb(float mb) {
    return Math.max(0f, mb) * WATTS_PER_MB;
  }

  /**
   * Heat a plate can take this tick: what the chilled water can carry, never more than the
   * captured share of the power demand.
   */
  public static float coldPlateCapWatts(float chilledMb, int powerDemandWatts, int capturePercent) {
    float byWater = wattsForMb(chilledMb);
    // Example: 10 kW demand at 80 % capture allows 8 kW, but 5 mB of chilled water carries only
    // 4180 W, so 4180 W is the cap.
    float byShare = Math.max(0, powerDemandWatts) * Mth.clamp(capturePercent, 0, 100) / 100f;
    return Math.min(byWater, byShare);
  }

  /** a plate's conductance: 60 W/K per heatsink */
  public static float coldPlateWattsPerK(int heatsinks) {
    return COLD_PLATE_UA_PER_HEATSINK * Math.max(0, heatsinks);
  }

  // ---- heat rejection (W available at the current conditions) ----

  public static float capacityCrah(float roomC) {
    // Example: a 26 °C room gives 30 kW; 30 °C or more reaches the 50 kW ceiling; at or below
    // supply it gives 0.
    return Mth.clamp(CRAH_UA * (roomC - SUPPLY_C), 0f, CRAH_MAX_WATTS);
  }

  public static float capacityDry(float outsideC) {
    // Example: outside 20 °C puts the sink at 25 °C, giving half, 125 kW; at 25 °C outside or
    // warmer, 0.
    return DRY_MAX_WATTS * approachFactor(outsideC + DRY_APPROACH_K);
  }

  /** {@code waterFactor} scales the capacity by the water supply, clamped to 0..1 */
  public static float capacityTower(float wetBulbC, float waterFactor) {
    // Example: a 20 °C wet bulb puts the sink at 24 °C, giving 0.6 × 1.5 MW = 900 kW with full
    // water.
    return TOWER_MAX_WATTS * approachFactor(wetBulbC + TOWER_APPROACH_K) * Mth.clamp(waterFactor, 0f, 1f);
  }

  /** Make-up water a tower uses at a load, mB per tick. */
  public static float towerMakeupMb(float watts) {
    // kW × L/kWh gives L/h; dividing by 3600 and multiplying by 1000 gives mB/s; dividing by 20
    // gives mB/tick. Example: 1 MW uses 1800 L/h, or 25 mB/tick.
    return Math.max(0f, watts) / 1000f * TOWER_LITRES_PER_KWH / 3600f * 1000f / 20f;
  }

  public static float capacityChiller() {
    return CHILLER_MAX_WATTS;
  }

  public static float chillerCop(float outsideC) {
    float evapK = CHILLER_EVAPORATOR_C + KELVIN;
    float condK = outsideC + CHILLER_CONDENSER_ABOVE_OUTSIDE_K + KELVIN;
    float lift = condK - evapK;
    // This happens at 3 °C outside or colder.
    if (lift <= 0f) return CHILLER_COP_MAX; // no lift: best case
    // Example: at 25 °C outside, the lift is 22 K and COP is 100.85 / 22 ≈ 4.58. COP stays at 7 up
    // to about 17.4 °C and drops to 2 above about 53.4 °C.
    return Mth.clamp(CHILLER_CARNOT_SHARE * evapK / lift, CHILLER_COP_MIN, CHILLER_COP_MAX);
  }

  /** grid power the compressor draws to reject {@code coolingWatts} at the outside temperature */
  public static float chillerElectricWatts(float coolingWatts, float outsideC) {
    // Example: 500 kW of cooling at COP 5 draws 100 kW.
    return Math.max(0f, coolingWatts) / chillerCop(outsideC);
  }

  /** Electric draw of a pump at a flow, the flow clamped to the pump's maximum. */
  public static float pumpWatts(float mbPerTick) {
    return PUMP_WATTS_PER_MB * Mth.clamp(mbPerTick, 0f, PUMP_MAX_MB_PER_TICK);
  }

  /** relative humidity, percent, from a downfall value */
  public static float relativeHumidity(float downfall) {
    return HUMIDITY_BASE_PERCENT + HUMIDITY_PER_DOWNFALL_PERCENT * Mth.clamp(downfall, 0f, 1f);
  }

  /** Stull's wet-bulb approximation, °C, never above the air temperature. */
  public static float wetBulbC(float airC, float rhPercent) {
    double t = airC;
    // Humidity is clamped to 5–99 % before the formula uses it.
    double rh = Mth.clamp(rhPercent, 5f, 99f);
    double tw = t * Math.atan(0.151977 * Math.sqrt(rh + 8.313659))
        + Math.atan(t + rh)
        - Math.atan(rh - 1.676331)
        + 0.00391838 * Math.pow(rh, 1.5) * Math.atan(0.023101 * rh)
        - 4.686035;
    // Capped at the air temperature, so the result never exceeds it.
    return (float) Math.min(tw, t);
  }

  /** Full capacity with the sink at supply temperature or below, falling linearly to none at return. */
  private static float approachFactor(float sinkC) {
    // The divisor 10 is the span from supply to return.
    return Mth.clamp((RETURN_C - sinkC) / DELTA_K, 0f, 1f);
  }
}
