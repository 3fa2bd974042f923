package star.common;

import java.util.HashMap;
import java.util.Map;

/** Stand-in for the host program's API: a named object of a simulation, holding others by class. */
public class ModelObject {
    private final Simulation simulation;
    private String presentationName;
    private final Map<Class<?>, Object> objects = new HashMap<>();

    public ModelObject(Simulation simulation, String presentationName) {
        this.simulation = simulation;
        this.presentationName = presentationName;
    }

    public Simulation getSimulation() {
        return simulation;
    }

    public String getPresentationName() {
        return presentationName;
    }

    public void setPresentationName(String presentationName) {
        this.presentationName = presentationName;
    }

    public <T> T get(Class<T> type) {
        return type.cast(objects.get(type));
    }

    protected <T> void put(Class<T> type, T object) {
        objects.put(type, object);
    }

    /** Writes one line to the simulation's output. */
    protected void report(String line) {
        getSimulation().println(line);
    }
}
