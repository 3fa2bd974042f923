package shell;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Window;
import java.io.File;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Vector;

import javax.swing.JComboBox;
import javax.swing.JMenuItem;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import host.Host;
import star.common.Simulation;
import star.coremodule.SimulationProcessObject;

/**
 * Job 1: the host finds the action in the built jar's layer, and the action opens the dialog. The
 * build runs this class without starcast.shell on the PATH.
 */
class ShellActionIT {
    @TempDir
    Path home;

    @AfterEach
    void close() {
        // Disposes every window so that shown and message in the next test cannot find this test's
        // dialogs.
        Arrays.stream(Window.getWindows()).forEach(Window::dispose);
    }

    @Test
    void hostMenuOpensDialogOnSurfaceRepresentations() throws Exception {
        System.setProperty("user.home", home.toString());
        JMenuItem item = menuItem(Host.createSimulation("stubs/model.stl"));
        assertEquals("Generate Shells", item.getText());
        assertEquals("Generate Shells", item.getToolTipText());
        assertNotNull(item.getIcon());

        // invokeAndWait returns only after the click is handled on the event thread, so the dialog
        // is already showing when it is looked up.
        SwingUtilities.invokeAndWait(item::doClick);
        JComboBox<?> representations = ShellPanelTest.shown(ShellDialog.class)._shellPanel._representationsComboBox;
        List<Object> names = new ArrayList<>();
        for (int i = 0; i < representations.getItemCount(); i++) {
            names.add(representations.getItemAt(i));
        }
        assertEquals(List.of("Remeshed Surface"), names);

        // invokeLater leaves this thread free to find and close the warning box with message while
        // the click is still being handled.
        SwingUtilities.invokeLater(menuItem(new Simulation("empty"))::doClick);
        assertTrue(ShellPanelTest.message().startsWith("No surface representation found!"));
    }

    @Test
    void missingCommandImportsNothing() throws Exception {
        System.setProperty("user.home", home.toString());
        Simulation sim = Host.createSimulation("stubs/model.stl");
        SwingUtilities.invokeAndWait(menuItem(sim)::doClick);
        ShellDialog dialog = ShellPanelTest.shown(ShellDialog.class);
        dialog._shellPanel.apply(new Vector<>(sim.getRegionManager().getRegions().iterator().next().boundaries));

        // There is still only the model's own region, so nothing was imported.
        assertEquals(1, sim.getRegionManager().getRegions().size());
        ShellPanelTest.await(() -> ShellPanelTest.shown(AbortDialog.class) == null);
    }

    private static JMenuItem menuItem(Simulation sim) throws Exception {
        File jar = new File(System.getProperty("plugin.jar"));
        return Host.createMenuBar(jar, new SimulationProcessObject(sim)).getMenu(0).getItem(0);
    }
}
