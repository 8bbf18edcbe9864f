/*
 * Pins the overwritten stacking rule by gathering addon lists on Example's machine and checking
 * the data it is handed. Speed bonuses multiply, penalties subtract down to a floor, efficiency
 * mirrors, extras sum, and combi addons and bad entries get their own cases.
 */
package com.renterel.oritechmultiplicativeaddons.mixin;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.util.List;

import com.renterel.oritechmultiplicativeaddons.Example.Machine;

import org.junit.jupiter.api.Test;

import rearth.oritech.block.blocks.addons.MachineAddonBlock;
import rearth.oritech.block.blocks.addons.MachineAddonBlock.AddonSettings;
import rearth.oritech.block.entity.addons.CombiAddonEntity;
import rearth.oritech.util.MachineAddonController.AddonEntry;
import rearth.oritech.util.MachineAddonController.BaseAddonData;

class MachineAddonControllerMixinTest {

    /**
     * Every helper addon adds 100 capacity, 10 insert, 1 chamber and 5 burst ticks. It has no
     * entity, so it is never taken for a combi addon.
     */
    private static AddonEntry addon(float speedMultiplier, float efficiencyMultiplier) {
        return new AddonEntry(new MachineAddonBlock(
                new AddonSettings(speedMultiplier, efficiencyMultiplier, 100, 10, 1, 5)), null);
    }

    /**
     * Takes plain objects so a test can pass an entry that is no addon.
     */
    private static Machine gather(Object... addons) {
        Machine machine = new Machine();
        machine.gatherAddonStats(List.of(addons));
        return machine;
    }

    @Test
    void speedBonusesMultiply() {
        // Each 0.8 counts as a 1.2 bonus, so the bonuses give 1.2 × 1.2 = 1.44, and speed is its
        // inverse.
        assertEquals(1 / 1.44F, gather(addon(0.8F, 1), addon(0.8F, 1)).baseData.speed(), 1e-6F);
    }

    @Test
    void penaltiesAreSubtractedFromTheProductOfBonusesDownToTheFloor() {
        // Subtracting the 0.1 penalty of 1.1 from 1.44 gives 1.34. In the second case, 1.2 − 0.5 −
        // 0.8 = −0.1 falls to the 0.0001 floor, giving speed 10000.
        assertEquals(1 / 1.34F, gather(addon(0.8F, 1), addon(0.8F, 1), addon(1.1F, 1)).baseData.speed(), 1e-5F);
        assertEquals(10000F, gather(addon(0.8F, 1), addon(1.5F, 1), addon(1.8F, 1)).baseData.speed(), 1F);
    }

    @Test
    void efficiencyIsMirroredBelowOneAndInvertedFromOne() {
        // A multiplier of 1.1 passes through as 1.1, while 0.8 mirrors to 1.2 and is then
        // inverted.
        assertEquals(1.1F, gather(addon(1, 1.1F)).baseData.efficiency(), 1e-6F);
        assertEquals(1 / 1.2F, gather(addon(1, 0.8F)).baseData.efficiency(), 1e-6F);
    }

    @Test
    void extrasAreSummedAndEachAddonGivesItsAdditionalStat() {
        Machine machine = gather(addon(1, 1), addon(1, 1), addon(1, 1));
        assertEquals(new BaseAddonData(1, 1, 300, 30, 3, 15), machine.baseData);
        assertEquals(3, machine.additionalStatsGathered);
    }

    @Test
    void noAddonsGiveNeutralData() {
        assertEquals(new BaseAddonData(1, 1, 0, 0, 0, 0), gather().baseData);
    }

    @Test
    void aLoneCombiAddonHandsOnItsOwnDataButAmongOthersIsStacked() {
        BaseAddonData combiData = new BaseAddonData(0.5F, 0.8F, 7, 3, 2, 1);
        // The combi sits on a 0.8 block. Stacked with another 0.8 addon it gives 1/1.44, so the
        // block's settings count and the combi's 0.5 does not.
        AddonEntry combi = new AddonEntry(addon(0.8F, 1).addonBlock(), new CombiAddonEntity(combiData));
        Machine alone = gather(combi);
        assertSame(combiData, alone.baseData);
        assertEquals(1, alone.additionalStatsGathered);
        assertEquals(1 / 1.44F, gather(combi, addon(0.8F, 1)).baseData.speed(), 1e-6F);
    }

    @Test
    void anEntryThatIsNoAddonFailsWithItsCause() {
        IllegalStateException failure = assertThrows(IllegalStateException.class, () -> gather("no addon"));
        // A string entry is expected to fail with IllegalStateException carrying
        // NoSuchMethodException as its cause.
        assertInstanceOf(NoSuchMethodException.class, failure.getCause());
    }
}
