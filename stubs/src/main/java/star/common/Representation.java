package star.common;

/** Stand-in for the host program's API: one representation of a simulation's geometry. */
public class Representation extends ModelObject {
    public Representation(Simulation simulation, String name) {
        super(simulation, name);
    }

    public RepresentationManager getManager() {
        return getSimulation().getRepresentationManager();
    }
}
