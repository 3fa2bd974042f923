package star.coremodule;

import star.common.Simulation;

/** Stand-in for the host program's API: the open simulation, as handed to dialogs. */
public class SimulationProcessObject {
    private final Simulation simulation;

    public SimulationProcessObject(Simulation simulation) {
        this.simulation = simulation;
    }

    public Simulation getSimulation() {
        return simulation;
    }
}
