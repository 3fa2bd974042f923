package star.common;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/** Stand-in for the host program's API: a simulation's regions, in creation order. */
public class RegionManager {
    private final List<Region> regions = new ArrayList<>();

    public void add(Region region) {
        regions.add(region);
    }

    /** A copy: the caller may change it. */
    public Collection<Region> getRegions() {
        return new ArrayList<>(regions);
    }
}
