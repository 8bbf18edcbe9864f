// Stand-in for Oritech's machine addon block (the mod this one changes): a block with the
// settings it adds to a machine.
package rearth.oritech.block.blocks.addons;

public class MachineAddonBlock {

    private final AddonSettings addonSettings;

    public MachineAddonBlock(AddonSettings addonSettings) {
        this.addonSettings = addonSettings;
    }

    public AddonSettings getAddonSettings() {
        return addonSettings;
    }

    public record AddonSettings(
            float speedMultiplier,
            float efficiencyMultiplier,
            long addedCapacity,
            long addedInsert,
            int chamberCount,
            int burstTicks) {
    }
}
