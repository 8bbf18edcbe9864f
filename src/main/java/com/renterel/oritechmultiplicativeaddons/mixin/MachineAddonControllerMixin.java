/*
 * Overwrites Oritech's default gatherAddonStats so that addon bonuses multiply together while
 * penalties are summed. Every Oritech type is reached by reflection through public method names,
 * and the result is built through BaseAddonData's six-argument constructor. That result is then
 * stored with setBaseAddonData. getAdditionalStatFromAddon is still called for each addon, so
 * per-addon extra stats keep working. Reflection or linkage failures are rethrown as
 * IllegalStateException.
 */
package com.renterel.oritechmultiplicativeaddons.mixin;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.util.List;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Overwrite;

@Mixin(targets = "rearth.oritech.util.MachineAddonController", remap = false)
public interface MachineAddonControllerMixin {

    @Overwrite
    default void gatherAddonStats(List<?> addons) {
        try {
            // A lone combi addon supplies its own base data
            if (addons.size() == 1) {
                Object addon = addons.getFirst();
                Object addonEntity = invoke(addon, "addonEntity");
                Class<?> combiAddonClass = Class.forName("rearth.oritech.block.entity.addons.CombiAddonEntity");
                // A single combi addon skips the stacking math and installs its own getBaseData,
                // after its extra stats are gathered.
                if (combiAddonClass.isInstance(addonEntity)) {
                    invoke(this, "getAdditionalStatFromAddon", addon.getClass(), addon);
                    invoke(this, "setBaseAddonData", baseAddonDataClass(), invoke(addonEntity, "getBaseData"));
                    return;
                }
            }

            // Factors start at 1 and deltas at 0, so an empty list yields speed 1, efficiency 1
            // and no added energy, chambers or burst ticks.
            float speedFactor = 1.0F;
            float speedNegativeDelta = 0.0F;
            float efficiencyFactor = 1.0F;
            float efficiencyNegativeDelta = 0.0F;
            long energyAmount = 0L;
            long energyInsert = 0L;
            int extraChambers = 0;
            int extraBurstTicks = 0;

            // Bonuses multiply together, penalties are summed and subtracted afterwards
            for (Object addon : addons) {
                Object addonBlock = invoke(addon, "addonBlock");
                Object addonSettings = invoke(addonBlock, "getAddonSettings");

                // A multiplier below 1 counts as a bonus. For example, 0.8 gives a change of 0.2,
                // and two such addons multiply the factor to 1.2 × 1.2 = 1.44. A multiplier of
                // 1.25 gives -0.25, which goes to the penalty sum instead.
                float speedChange = 1.0F - floatValue(invoke(addonSettings, "speedMultiplier"));
                if (speedChange >= 0.0F) {
                    speedFactor *= 1.0F + speedChange;
                } else {
                    speedNegativeDelta += speedChange;
                }

                float efficiencyChange = 1.0F - floatValue(invoke(addonSettings, "efficiencyMultiplier"));
                if (efficiencyChange >= 0.0F) {
                    efficiencyFactor *= 1.0F + efficiencyChange;
                } else {
                    efficiencyNegativeDelta += efficiencyChange;
                }

                energyAmount += longValue(invoke(addonSettings, "addedCapacity"));
                energyInsert += longValue(invoke(addonSettings, "addedInsert"));
                extraChambers += intValue(invoke(addonSettings, "chamberCount"));
                extraBurstTicks += intValue(invoke(addonSettings, "burstTicks"));

                invoke(this, "getAdditionalStatFromAddon", addon.getClass(), addon);
            }

            // Penalties are subtracted after all bonuses multiply; for example, 1.44 - 0.25 = 1.19
            // gives a speed of about 0.84. The 0.0001 floor keeps the divisor positive, capping
            // the result at 10000.
            float finalSpeedFactor = Math.max(0.0001F, speedFactor + speedNegativeDelta);
            float finalEfficiencyFactor = Math.max(0.0001F, efficiencyFactor + efficiencyNegativeDelta);
            float finalSpeed = 1.0F / finalSpeedFactor;
            // Factors below 1 cannot use the reciprocal without exceeding 1 sharply, so they map
            // linearly; for example, 0.8 gives 2 - 0.8 = 1.2.
            float finalEfficiency = finalEfficiencyFactor >= 1.0F
                    ? 1.0F / finalEfficiencyFactor
                    : 2.0F - finalEfficiencyFactor;

            Object baseData = createBaseAddonData(
                    finalSpeed,
                    finalEfficiency,
                    energyAmount,
                    energyInsert,
                    extraChambers,
                    extraBurstTicks);
            invoke(this, "setBaseAddonData", baseAddonDataClass(), baseData);
        } catch (ReflectiveOperationException | LinkageError exception) {
            throw new IllegalStateException("Failed to apply Oritech hybrid addon stacking", exception);
        }
    }

    private static Object createBaseAddonData(
            float speed,
            float efficiency,
            long energyAmount,
            long energyInsert,
            int extraChambers,
            int extraBurstTicks) throws ReflectiveOperationException {
        // getDeclaredConstructor needs the exact primitive parameter types; newInstance unboxes
        // the autoboxed arguments back to them.
        Constructor<?> constructor = baseAddonDataClass().getDeclaredConstructor(
                float.class,
                float.class,
                long.class,
                long.class,
                int.class,
                int.class);
        return constructor.newInstance(
                speed,
                efficiency,
                energyAmount,
                energyInsert,
                extraChambers,
                extraBurstTicks);
    }

    private static Class<?> baseAddonDataClass() throws ClassNotFoundException {
        return Class.forName("rearth.oritech.util.MachineAddonController$BaseAddonData");
    }

    private static Object invoke(Object target, String methodName) throws ReflectiveOperationException {
        // getMethod finds only public methods, inherited ones included, looked up on the runtime
        // class of the target.
        Method method = target.getClass().getMethod(methodName);
        return method.invoke(target);
    }

    private static Object invoke(
            Object target,
            String methodName,
            Class<?> parameterType,
            Object argument) throws ReflectiveOperationException {
        // The lookup matches the given parameter type exactly, so callers pass the declared type
        // or the argument's runtime class.
        Method method = target.getClass().getMethod(methodName, parameterType);
        return method.invoke(target, argument);
    }

    private static float floatValue(Object value) {
        // Accessor results arrive boxed, so this unboxes whatever Number wrapper was returned.
        return ((Number) value).floatValue();
    }

    private static long longValue(Object value) {
        return ((Number) value).longValue();
    }

    private static int intValue(Object value) {
        return ((Number) value).intValue();
    }
}
