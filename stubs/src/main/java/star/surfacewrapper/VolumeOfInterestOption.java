package star.surfacewrapper;

import star.common.ModelObject;
import star.common.Region;

/** Stand-in for the host program's API: a region's volume of interest option (0 external, 1 largest internal). */
public class VolumeOfInterestOption extends ModelObject {
    public int selected;

    public VolumeOfInterestOption(Region region) {
        super(region.getSimulation(), "Volume of interest of region " + region.getPresentationName());
    }

    public void setSelected(int selected) {
        this.selected = selected;
        report(getPresentationName() + " set to " + selected);
    }
}
