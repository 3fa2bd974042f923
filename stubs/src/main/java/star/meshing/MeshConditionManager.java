package star.meshing;

import star.common.ModelObject;
import star.common.Region;
import star.surfacewrapper.VolumeOfInterestOption;

/** Stand-in for the host program's API: a region's mesh conditions. */
public class MeshConditionManager extends ModelObject {
    public MeshConditionManager(Region region) {
        super(region.getSimulation(), "Mesh conditions of " + region.getPresentationName());
        put(VolumeOfInterestOption.class, new VolumeOfInterestOption(region));
    }
}
