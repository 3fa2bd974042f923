package host;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Part of the stand-ins for the host program and for starcast.shell: reads and writes ASCII STL.
 * A triangle is x, y, z of its three vertices.
 */
public class Stl {
    /** The file's solids by name, in file order. A missing or unreadable file throws. */
    public static Map<String, List<double[]>> read(String fileName) {
        Map<String, List<double[]>> solids = new LinkedHashMap<>();
        List<double[]> triangles = null;
        double[] triangle = new double[9];
        int coordinate = 0;
        try {
            for (String line : Files.readAllLines(Path.of(fileName))) {
                String[] words = line.trim().split("\\s+");
                if (words[0].equals("solid")) {
                    triangles = solids.computeIfAbsent(line.trim().substring(5).trim(), name -> new ArrayList<>());
                } else if (words[0].equals("vertex")) {
                    for (int i = 1; i <= 3; i++) {
                        triangle[coordinate++] = Double.parseDouble(words[i]);
                    }
                    if (coordinate == 9) {
                        triangles.add(triangle);
                        triangle = new double[9];
                        coordinate = 0;
                    }
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return solids;
    }

    /** Writes one solid per entry. */
    public static void write(String fileName, Map<String, List<double[]>> solids) {
        StringBuilder stl = new StringBuilder();
        for (Map.Entry<String, List<double[]>> solid : solids.entrySet()) {
            stl.append("solid ").append(solid.getKey()).append('\n');
            for (double[] triangle : solid.getValue()) {
                double[] normal = unit(normal(triangle));
                stl.append("  facet normal ").append(normal[0]).append(' ').append(normal[1]).append(' ')
                        .append(normal[2]).append("\n    outer loop\n");
                for (int v = 0; v < 9; v += 3) {
                    stl.append("      vertex ").append(triangle[v]).append(' ').append(triangle[v + 1]).append(' ')
                            .append(triangle[v + 2]).append('\n');
                }
                stl.append("    endloop\n  endfacet\n");
            }
            stl.append("endsolid ").append(solid.getKey()).append('\n');
        }
        try {
            Files.writeString(Path.of(fileName), stl);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** The file's name without folder and .stl. */
    public static String name(String fileName) {
        return new File(fileName).getName().replaceFirst("\\.stl$", "");
    }

    /** The cross product of two edges: the facet's normal, as long as twice its area. */
    public static double[] normal(double[] t) {
        double[] u = {t[3] - t[0], t[4] - t[1], t[5] - t[2]};
        double[] w = {t[6] - t[0], t[7] - t[1], t[8] - t[2]};
        return new double[] {u[1] * w[2] - u[2] * w[1], u[2] * w[0] - u[0] * w[2], u[0] * w[1] - u[1] * w[0]};
    }

    /** The vector scaled to length 1; a zero vector stays zero. */
    public static double[] unit(double[] v) {
        double length = Math.sqrt(v[0] * v[0] + v[1] * v[1] + v[2] * v[2]);
        return length == 0 ? v : new double[] {v[0] / length, v[1] / length, v[2] / length};
    }
}
