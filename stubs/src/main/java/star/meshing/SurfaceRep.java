package star.meshing;

import star.common.ObjectManager;
import star.common.Region;
import star.common.Representation;
import star.common.Simulation;

/** Stand-in for the host program's API: a surface representation of the simulation's regions. */
public class SurfaceRep extends Representation {
    private final ObjectManager<SurfaceRepRegion> regions = new ObjectManager<>();

    /** Holds the triangles that the simulation's regions hold now. */
    public SurfaceRep(Simulation simulation, String name) {
        super(simulation, name);
        for (Region region : simulation.getRegionManager().getRegions()) {
            regions.put(region.getPresentationName(), new SurfaceRepRegion(region));
        }
    }

    public ObjectManager<SurfaceRepRegion> getSurfaceRepRegionManager() {
        return regions;
    }
}
