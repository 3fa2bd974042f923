package star.common;

import java.util.List;

/** Stand-in for the host program's API: a boundary of a region, holding its triangles. */
public class Boundary extends ModelObject {
    private final Region region;
    /** Each triangle is x, y, z of its three vertices, in metres. */
    public final List<double[]> triangles;

    public Boundary(Region region, String name, List<double[]> triangles) {
        super(region.getSimulation(), name);
        this.region = region;
        this.triangles = triangles;
    }

    public Region getRegion() {
        return region;
    }

    @Override
    public String toString() {
        return region.getPresentationName() + ": " + getPresentationName();
    }
}
