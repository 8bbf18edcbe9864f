/*
 * Registers a common-setup listener whose queued task scans the block registry once setup runs. It
 * loads Oritech's addon block class by name, counts every registered block that is an instance of
 * it, and collects those blocks' registry namespaces. It logs the count and any namespaces other
 * than Oritech's own. Any reflection, linkage or runtime failure is caught and logged as a
 * warning, so the scan never stops setup.
 */
package com.renterel.oritechmultiplicativeaddons;

import java.util.Set;
import java.util.TreeSet;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.event.lifecycle.FMLCommonSetupEvent;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Mod(OritechMultiplicativeAddons.MOD_ID)
public final class OritechMultiplicativeAddons {

    public static final String MOD_ID = "oritech_multiplicative_addons";

    private static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);
    private static final String ORITECH_ADDON_BLOCK_CLASS =
            "rearth.oritech.block.blocks.addons.MachineAddonBlock";

    public OritechMultiplicativeAddons(IEventBus modEventBus) {
        modEventBus.addListener(this::onCommonSetup);
    }

    private void onCommonSetup(FMLCommonSetupEvent event) {
        // enqueueWork runs the scan on the main thread after parallel setup, by which point block
        // registration has finished.
        event.enqueueWork(OritechMultiplicativeAddons::logDetectedOritechAddonNamespaces);
    }

    private static void logDetectedOritechAddonNamespaces() {
        try {
            // The class is resolved by name at runtime, so a missing Oritech install surfaces as a
            // ClassNotFoundException caught below.
            Class<?> addonBlockClass = Class.forName(ORITECH_ADDON_BLOCK_CLASS);
            // A TreeSet drops duplicate namespaces and sorts them, so the logged list is stable
            // between launches.
            Set<String> namespaces = new TreeSet<>();
            int addonBlocks = 0;
            for (ResourceLocation id : BuiltInRegistries.BLOCK.keySet()) {
                Object block = BuiltInRegistries.BLOCK.get(id);
                if (addonBlockClass.isInstance(block)) {
                    addonBlocks++;
                    namespaces.add(id.getNamespace());
                }
            }
            // Oritech's own namespace is removed only after counting, so addonBlocks still
            // includes Oritech's blocks while the list shows other mods only.
            namespaces.remove("oritech");
            if (namespaces.isEmpty()) {
                LOGGER.info("Detected {} Oritech machine addon blocks. No third-party Oritech addon namespaces found.", addonBlocks);
            } else {
                LOGGER.info("Detected {} Oritech machine addon blocks. Third-party addon namespaces covered by hybrid stacking: {}", addonBlocks, namespaces);
            }
        } catch (ReflectiveOperationException | LinkageError | RuntimeException exception) {
            LOGGER.warn("Unable to scan Oritech addon block compatibility; hybrid stacking mixin may still be active.", exception);
        }
    }
}
