package host;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the external command starcast.shell, started by stubs/bin/starcast.shell:
 * starcast.shell -s thickness(mm) layers file.stl flip(0|1) step convex concave checks(0|1)
 * perLayer(0|1) [t1 ... tn]. Writes file_asgout.stl with the input surface as solid inner and each
 * layer offset along the averaged vertex normals as solid layer1 ... layern. Step, curvature and
 * checks are echoed, not applied.
 */
public class StarcastShell {
    public static void main(String[] args) {
        try {
            shell(args);
        } catch (RuntimeException e) {
            System.err.println("Error: " + e.getMessage());
            System.exit(1);
        }
    }

    private static void shell(String[] args) {
        if (args.length < 10 || !args[0].equals("-s")) {
            throw new IllegalArgumentException("usage: starcast.shell -s thickness layers file.stl flip step convex"
                    + " concave checks perLayer [t1 ... tn]");
        }
        double thickness = Double.parseDouble(args[1]);
        int layers = Integer.parseInt(args[2]);
        String input = args[3];
        double direction = args[4].equals("1") ? -1 : 1;
        if (layers < 1) {
            throw new IllegalArgumentException("at least one layer is needed, not " + layers);
        }
        if (thickness <= 0) {
            throw new IllegalArgumentException("the thickness must be above zero, not " + thickness);
        }
        double[] thicknesses = new double[layers];
        Arrays.fill(thicknesses, thickness / layers);
        if (args[9].equals("1")) {
            if (args.length - 10 != layers) {
                throw new IllegalArgumentException((args.length - 10) + " thicknesses for " + layers + " layers");
            }
            for (int i = 0; i < layers; i++) {
                thicknesses[i] = Double.parseDouble(args[10 + i]);
            }
        }
        System.out.println("Step factor " + args[5] + ", convex " + args[6] + ", concave " + args[7]
                + ", mesh checks " + args[8] + " (not applied)");

        List<double[]> surface = new ArrayList<>();
        Stl.read(input).values().forEach(surface::addAll);
        System.out.println("Read " + input + ": " + surface.size() + " facets");
        if (surface.isEmpty()) {
            throw new IllegalArgumentException("no facets in " + input);
        }
        Map<String, double[]> normals = new HashMap<>();
        for (double[] triangle : surface) {
            double[] normal = Stl.normal(triangle);
            for (int v = 0; v < 9; v += 3) {
                double[] sum = normals.computeIfAbsent(vertex(triangle, v), key -> new double[3]);
                for (int i = 0; i < 3; i++) {
                    sum[i] += normal[i];
                }
            }
        }
        normals.replaceAll((vertex, sum) -> Stl.unit(sum));

        Map<String, List<double[]>> shell = new LinkedHashMap<>();
        shell.put("inner", surface);
        double offset = 0;
        for (int layer = 1; layer <= layers; layer++) {
            offset += thicknesses[layer - 1];
            List<double[]> moved = new ArrayList<>();
            for (double[] triangle : surface) {
                double[] copy = new double[9];
                for (int v = 0; v < 9; v += 3) {
                    double[] normal = normals.get(vertex(triangle, v));
                    for (int i = 0; i < 3; i++) {
                        copy[v + i] = triangle[v + i] + direction * offset / 1000 * normal[i];
                    }
                }
                moved.add(copy);
            }
            shell.put("layer" + layer, moved);
            System.out.println("Layer " + layer + ": offset " + offset + " mm");
        }
        String output = input.replaceFirst("\\.stl$", "") + "_asgout.stl";
        Stl.write(output, shell);
        System.out.println("Wrote " + output);
    }

    private static String vertex(double[] triangle, int v) {
        return triangle[v] + " " + triangle[v + 1] + " " + triangle[v + 2];
    }
}
