package star.common;

import java.util.LinkedHashMap;

/** Stand-in for the host program's API: a simulation's objects of one kind, by name. */
public class ObjectManager<T> extends LinkedHashMap<String, T> {
    public T getObject(String name) {
        return get(name);
    }
}
