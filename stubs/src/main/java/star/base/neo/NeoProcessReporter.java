package star.base.neo;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

import star.common.Simulation;

/** Stand-in for the host program's API: copies a process's error stream to a simulation's output. */
public class NeoProcessReporter extends Thread {
    private final Process process;
    private final String outputName;

    public NeoProcessReporter(Process process, String outputName) {
        this.process = process;
        this.outputName = outputName;
    }

    @Override
    public void run() {
        Simulation simulation = Simulation.forOutput(outputName);
        try (BufferedReader errors = new BufferedReader(new InputStreamReader(process.getErrorStream()))) {
            String line;
            while ((line = errors.readLine()) != null) {
                simulation.println(line);
            }
        } catch (IOException e) {
            // A destroyed process's stream is closed: nothing more to copy.
        }
    }
}
