package star.coremodule.ui;

import java.util.Vector;

import javax.swing.BoxLayout;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

import star.common.Boundary;
import star.common.Region;
import star.common.Simulation;
import star.coremodule.SimulationProcessObject;

/**
 * Stand-in for the host program's API: lists the simulation's boundaries for selection; Apply hands
 * the selected ones to apply on a worker thread.
 */
public abstract class BoundariesPanel extends JPanel {
    private final DefaultListModel<Boundary> boundaries = new DefaultListModel<>();
    private final JList<Boundary> boundaryList = new JList<>(boundaries);
    private Simulation simulation;

    public BoundariesPanel() {
        setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
        add(new JScrollPane(boundaryList));
        JButton applyButton = new JButton("Apply");
        applyButton.addActionListener(e -> {
            Vector<Boundary> selected = new Vector<>(boundaryList.getSelectedValuesList());
            new Thread(() -> apply(selected)).start();
        });
        add(applyButton);
    }

    public void update(SimulationProcessObject simulationProcessObject) {
        simulation = simulationProcessObject.getSimulation();
        boundaries.clear();
        for (Region region : simulation.getRegionManager().getRegions()) {
            region.boundaries.forEach(boundaries::addElement);
        }
    }

    public Simulation getSimulation() {
        return simulation;
    }

    protected abstract void apply(Vector boundaries);
}
