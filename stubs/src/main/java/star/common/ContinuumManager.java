package star.common;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for the host program's API: a simulation's continua. */
public class ContinuumManager extends ModelObject {
    public final List<MeshContinuum> continua = new ArrayList<>();

    public ContinuumManager(Simulation simulation) {
        super(simulation, "Continua");
    }

    /** Only mesh continua are known here. */
    public MeshContinuum createContinuum(Class<MeshContinuum> type) {
        MeshContinuum continuum = new MeshContinuum(getSimulation(), "Mesh " + (continua.size() + 1));
        continua.add(continuum);
        report("Created mesh continuum " + continuum.getPresentationName());
        return continuum;
    }
}
