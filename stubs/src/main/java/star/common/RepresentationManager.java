package star.common;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Vector;

import star.meshing.SurfaceRep;

/** Stand-in for the host program's API: a simulation's representations. */
public class RepresentationManager {
    private final List<Representation> representations = new ArrayList<>();

    public void add(Representation representation) {
        representations.add(representation);
    }

    public Vector<Representation> getRegionRepresentations() {
        return new Vector<>(representations);
    }

    public Collection<Representation> getChildren() {
        return new ArrayList<>(representations);
    }

    /** The surface representation of that name, or null. */
    public SurfaceRep getSurfaceRep(String name) {
        for (Representation representation : representations) {
            if (representation instanceof SurfaceRep && representation.getPresentationName().equals(name)) {
                return (SurfaceRep) representation;
            }
        }
        return null;
    }
}
