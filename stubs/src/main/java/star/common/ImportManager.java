package star.common;

import java.util.List;
import java.util.Map;

import host.Stl;

/** Stand-in for the host program's API: imports an ASCII STL file as a new region. */
public class ImportManager extends ModelObject {
    public ImportManager(Simulation simulation) {
        super(simulation, "Import");
    }

    /** A new last region named after the file, with one boundary per solid. */
    public void importStlSurface(String fileName, String mode, Units units, boolean createParts, double tolerance) {
        Map<String, List<double[]>> solids = Stl.read(fileName);
        Region region = new Region(getSimulation(), Stl.name(fileName));
        for (Map.Entry<String, List<double[]>> solid : solids.entrySet()) {
            region.boundaries.add(new Boundary(region, solid.getKey(), solid.getValue()));
        }
        getSimulation().getRegionManager().add(region);
        report("Imported " + fileName + " in " + units + " as region " + region.getPresentationName()
                + " with boundaries " + solids.keySet());
    }
}
