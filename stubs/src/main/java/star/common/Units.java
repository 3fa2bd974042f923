package star.common;

/** Stand-in for the host program's API: a unit of measure. */
public class Units {
    private final String name;

    public Units(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
