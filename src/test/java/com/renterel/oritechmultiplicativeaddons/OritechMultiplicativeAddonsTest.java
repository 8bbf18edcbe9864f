/*
 * Checks what the mod's common setup logs and what its loader files name. Each log test registers
 * blocks, builds the mod on a real bus and captures what setup writes to standard error.
 */
package com.renterel.oritechmultiplicativeaddons;

import static com.renterel.oritechmultiplicativeaddons.Example.register;
import static com.renterel.oritechmultiplicativeaddons.OritechMultiplicativeAddons.MOD_ID;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;

import com.renterel.oritechmultiplicativeaddons.mixin.MachineAddonControllerMixin;

import net.minecraft.core.registries.BuiltInRegistries;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.event.lifecycle.FMLCommonSetupEvent;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import rearth.oritech.block.blocks.addons.MachineAddonBlock;

class OritechMultiplicativeAddonsTest {

    /**
     * The registry is a static map shared by every test and by Example, so without clearing it,
     * counts would carry over between tests.
     */
    @BeforeEach
    void clearRegistry() {
        BuiltInRegistries.BLOCK.clear();
    }

    /** Loads the mod on a real bus as the host does and returns what common setup logged. */
    private static String commonSetupLog() {
        IEventBus modEventBus = BusBuilder.builder().build();
        new OritechMultiplicativeAddons(modEventBus);
        PrintStream systemErr = System.err;
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        // Setup logs to standard error, so an auto-flushing stream over a buffer captures it. The
        // finally block restores the real stream even if a listener throws.
        System.setErr(new PrintStream(log, true));
        try {
            modEventBus.post(new FMLCommonSetupEvent());
        } finally {
            System.setErr(systemErr);
        }
        return log.toString();
    }

    @Test
    void logsEveryAddonBlockAndTheSortedThirdPartyNamespaces() {
        register("mod_b", "first_addon", new MachineAddonBlock(null));
        register("oritech", "speed_addon", new MachineAddonBlock(null));
        register("mod_a", "addon", new MachineAddonBlock(null));
        register("mod_b", "second_addon", new MachineAddonBlock(null));
        register("mod_c", "plain_block", new Object());

        assertTrue(commonSetupLog().contains("Detected 4 Oritech machine addon blocks. "
                + "Third-party addon namespaces covered by hybrid stacking: [mod_a, mod_b]"));
    }

    @Test
    void saysSoWhenOnlyOritechRegistersAddonBlocks() {
        register("oritech", "speed_addon", new MachineAddonBlock(null));
        register("mod_a", "plain_block", new Object());

        assertTrue(commonSetupLog().contains(
                "Detected 1 Oritech machine addon blocks. No third-party Oritech addon namespaces found."));
    }

    @Test
    void loaderFilesNameTheModAndItsMixin() throws IOException {
        String modsToml = resource("/META-INF/neoforge.mods.toml");
        String mixinConfig = resource("/" + MOD_ID + ".mixins.json");
        assertTrue(modsToml.contains("modId = \"" + MOD_ID + "\"")
                && modsToml.contains("config = \"" + MOD_ID + ".mixins.json\"")
                && mixinConfig.contains("\"package\": \"" + MachineAddonControllerMixin.class.getPackageName() + "\"")
                && mixinConfig.contains("\"" + MachineAddonControllerMixin.class.getSimpleName() + "\""));
    }

    private static String resource(String name) throws IOException {
        // A missing resource returns null, which ends in a NullPointerException. The bytes are
        // decoded in the platform default charset.
        return new String(OritechMultiplicativeAddonsTest.class.getResourceAsStream(name).readAllBytes());
    }
}
