package star.common;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Consumer;

import star.meshing.MeshPipelineController;
import star.meshing.PartImportManager;

/**
 * Stand-in for the host program's API: the model, with its representations, regions, continua,
 * parts and an output. The object registry and its server are the simulation itself here.
 */
public class Simulation extends ModelObject {
    private static final Map<String, Simulation> OUTPUTS = new ConcurrentHashMap<>();

    private final String outputName;
    private final RepresentationManager representationManager = new RepresentationManager();
    private final RegionManager regionManager = new RegionManager();
    private final ContinuumManager continuumManager = new ContinuumManager(this);
    private final UnitsManager unitsManager = new UnitsManager();
    private final ImportManager importManager = new ImportManager(this);

    /** All that was printed; the host window shows it too. */
    public final StringBuffer output = new StringBuffer();
    public Consumer<String> window = text -> { };

    public Simulation(String name) {
        super(null, name);
        outputName = name + " output " + System.identityHashCode(this);
        OUTPUTS.put(outputName, this);
        put(PartImportManager.class, new PartImportManager(this));
        put(MeshPipelineController.class, new MeshPipelineController(this));
    }

    /** The simulation whose output goes by this name. */
    public static Simulation forOutput(String outputName) {
        return OUTPUTS.get(outputName);
    }

    @Override
    public Simulation getSimulation() {
        return this;
    }

    public Simulation getObjectRegistry() {
        return this;
    }

    public Simulation getServer() {
        return this;
    }

    public String getOutputName() {
        return outputName;
    }

    public void print(String text) {
        System.out.print(text);
        output.append(text);
        window.accept(text);
    }

    public void println(String line) {
        print(line + "\n");
    }

    public RepresentationManager getRepresentationManager() {
        return representationManager;
    }

    public RegionManager getRegionManager() {
        return regionManager;
    }

    public ContinuumManager getContinuumManager() {
        return continuumManager;
    }

    public UnitsManager getUnitsManager() {
        return unitsManager;
    }

    public ImportManager getImportManager() {
        return importManager;
    }
}
