// Stand-in for Oritech's machine addon interface (the mod this one changes): what a machine that
// gathers its addons is handed and hands on.
package rearth.oritech.util;

import rearth.oritech.block.blocks.addons.MachineAddonBlock;

public interface MachineAddonController {

    void setBaseAddonData(BaseAddonData data);

    void getAdditionalStatFromAddon(AddonEntry addon);

    record BaseAddonData(
            float speed,
            float efficiency,
            long energyAmount,
            long energyInsert,
            int extraChambers,
            int extraBurstTicks) {
    }

    /** An addon placed at a machine: its block and its block entity. */
    record AddonEntry(MachineAddonBlock addonBlock, Object addonEntity) {
    }
}
