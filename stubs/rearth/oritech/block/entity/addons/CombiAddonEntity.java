// Stand-in for Oritech's combi addon block entity (the mod this one changes): an addon that
// brings its own base data.
package rearth.oritech.block.entity.addons;

import rearth.oritech.util.MachineAddonController.BaseAddonData;

public class CombiAddonEntity {

    private final BaseAddonData baseData;

    public CombiAddonEntity(BaseAddonData baseData) {
        this.baseData = baseData;
    }

    public BaseAddonData getBaseData() {
        return baseData;
    }
}
