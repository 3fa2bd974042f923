package star.meshing;

import java.util.ArrayList;
import java.util.List;

import host.Stl;
import star.common.ModelObject;
import star.common.Simulation;
import star.common.Units;

/** Stand-in for the host program's API: imports an ASCII STL file as a new part. */
public class PartImportManager extends ModelObject {
    public final List<Part> parts = new ArrayList<>();

    public PartImportManager(Simulation simulation) {
        super(simulation, "Parts");
    }

    /** A new part named after the file, with one surface per solid. */
    public void importStlPart(String fileName, String mode, Units units, boolean createParts, double tolerance) {
        Part part = new Part(getSimulation(), Stl.name(fileName), Stl.read(fileName));
        parts.add(part);
        report("Imported " + fileName + " in " + units + " as part " + part.getPresentationName()
                + " with surfaces " + part.surfaces.keySet());
    }
}
