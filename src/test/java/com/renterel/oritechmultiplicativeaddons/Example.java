/*
 * Runs the mod end to end outside the game. Main fills the shared block registry, builds the mod
 * on a real event bus and posts common setup so the mod logs what it found. It then has two
 * machines gather addons through the overwritten stacking rule and prints the data each one
 * receives.
 */
package com.renterel.oritechmultiplicativeaddons;

import java.util.List;

import com.renterel.oritechmultiplicativeaddons.mixin.MachineAddonControllerMixin;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.event.lifecycle.FMLCommonSetupEvent;

import rearth.oritech.block.blocks.addons.MachineAddonBlock;
import rearth.oritech.block.blocks.addons.MachineAddonBlock.AddonSettings;
import rearth.oritech.block.entity.addons.CombiAddonEntity;
import rearth.oritech.util.MachineAddonController;

/**
 * Does the host's part: fills the block registry, constructs the mod on a real event bus and
 * posts common setup, then has a machine gather its addons through the overwritten stacking rule.
 */
public final class Example {

    /**
     * Stands in for an Oritech machine. Implementing the mixin takes the place of Mixin's weave, so
     * the machine inherits the overwritten gatherAddonStats.
     */
    public static final class Machine implements MachineAddonController, MachineAddonControllerMixin {

        /**
         * Holds the last data the stacking rule handed over and the number of additional-stat
         * calls, which the mixin test expects to be one per addon.
         */
        public BaseAddonData baseData;
        public int additionalStatsGathered;

        @Override
        public void setBaseAddonData(BaseAddonData data) {
            baseData = data;
            System.out.println("Machine base addon data: " + data);
        }

        @Override
        public void getAdditionalStatFromAddon(AddonEntry addon) {
            additionalStatsGathered++;
        }
    }

    public static void main(String[] args) {
        // A speed multiplier of 0.8 counts as a 1.2 bonus. The capacitor adds no speed, but adds
        // 50,000 capacity and 500 insert.
        MachineAddonBlock speedAddon = new MachineAddonBlock(new AddonSettings(0.8F, 1.0F, 0, 0, 0, 0));
        MachineAddonBlock capacitorAddon = new MachineAddonBlock(new AddonSettings(1.0F, 1.1F, 50_000, 500, 0, 0));
        register("oritech", "machine_speed_addon", speedAddon);
        register("oritech", "machine_capacitor_addon", capacitorAddon);
        register("mod_a", "overclock_addon", new MachineAddonBlock(new AddonSettings(0.5F, 1.5F, 0, 0, 0, 0)));
        register("mod_b", "chamber_addon", new MachineAddonBlock(new AddonSettings(1.0F, 1.0F, 0, 0, 1, 0)));
        register("mod_b", "burst_addon", new MachineAddonBlock(new AddonSettings(1.0F, 1.0F, 0, 0, 0, 20)));
        // Setup leaves this plain object out of its addon count, so the log reports 5 addon
        // blocks. It still lists [mod_a, mod_b], because mod_a also has the overclock addon.
        register("mod_a", "plain_block", new Object());

        IEventBus modEventBus = BusBuilder.builder().build();
        // The mod is built on the bus before the post, the order the host uses, so it is in place
        // when common setup arrives.
        new OritechMultiplicativeAddons(modEventBus);
        modEventBus.post(new FMLCommonSetupEvent());

        // Speed stacks to 1.2 × 1.2 = 1.44, handed over as 1/1.44 (about 0.694), while capacity
        // and insert come only from the capacitor.
        new Machine().gatherAddonStats(List.of(
                new MachineAddonController.AddonEntry(speedAddon, null),
                new MachineAddonController.AddonEntry(speedAddon, null),
                new MachineAddonController.AddonEntry(capacitorAddon, null)));
        CombiAddonEntity combiAddon = new CombiAddonEntity(
                new MachineAddonController.BaseAddonData(0.5F, 0.8F, 100_000, 1_000, 2, 10));
        // With one entry whose entity is a combi addon, the machine gets the combi's own data
        // unchanged: speed 0.5, not the block's 0.8.
        new Machine().gatherAddonStats(List.of(new MachineAddonController.AddonEntry(speedAddon, combiAddon)));
    }

    /**
     * A duplicate id replaces the earlier block, and the linked map keeps registration order.
     */
    static void register(String namespace, String path, Object block) {
        BuiltInRegistries.BLOCK.put(new ResourceLocation(namespace, path), block);
    }
}
