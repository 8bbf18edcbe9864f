package com.renterel.oritechmultiplicativeaddons;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.event.lifecycle.FMLCommonSetupEvent;

import rearth.oritech.block.blocks.addons.MachineAddonBlock;
import rearth.oritech.block.blocks.addons.MachineAddonBlock.AddonSettings;

/**
 * Does the host's part: fills the block registry, constructs the mod on a real event bus and
 * posts common setup.
 */
public final class Example {

    public static void main(String[] args) {
        MachineAddonBlock speedAddon = new MachineAddonBlock(new AddonSettings(0.8F, 1.0F, 0, 0, 0, 0));
        MachineAddonBlock capacitorAddon = new MachineAddonBlock(new AddonSettings(1.0F, 1.1F, 50_000, 500, 0, 0));
        register("oritech", "machine_speed_addon", speedAddon);
        register("oritech", "machine_capacitor_addon", capacitorAddon);
        register("mod_a", "overclock_addon", new MachineAddonBlock(new AddonSettings(0.5F, 1.5F, 0, 0, 0, 0)));
        register("mod_b", "chamber_addon", new MachineAddonBlock(new AddonSettings(1.0F, 1.0F, 0, 0, 1, 0)));
        register("mod_b", "burst_addon", new MachineAddonBlock(new AddonSettings(1.0F, 1.0F, 0, 0, 0, 20)));
        register("mod_a", "plain_block", new Object());

        IEventBus modEventBus = BusBuilder.builder().build();
        new OritechMultiplicativeAddons(modEventBus);
        modEventBus.post(new FMLCommonSetupEvent());
    }

    static void register(String namespace, String path, Object block) {
        BuiltInRegistries.BLOCK.put(new ResourceLocation(namespace, path), block);
    }
}
