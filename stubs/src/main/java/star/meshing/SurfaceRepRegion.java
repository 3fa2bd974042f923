package star.meshing;

import star.common.Boundary;
import star.common.ObjectManager;
import star.common.Region;

/** Stand-in for the host program's API: a region in a surface representation. */
public class SurfaceRepRegion {
    private final ObjectManager<SurfaceRepBoundary> boundaries = new ObjectManager<>();

    public SurfaceRepRegion(Region region) {
        for (Boundary boundary : region.boundaries) {
            boundaries.put(boundary.getPresentationName(), new SurfaceRepBoundary(boundary));
        }
    }

    public ObjectManager<SurfaceRepBoundary> getSurfaceBoundaries() {
        return boundaries;
    }
}
