/*
 * Tests the shell panel as ShellAction opens it, on a fresh simulation for each test. Each test
 * sets the panel's fields, calls apply and checks the resulting regions, parts, continua, output
 * text and files. Each test gets its own temporary home folder, and all windows are disposed
 * afterwards. The window helpers search every open window, so this keeps them to the current
 * test's dialogs. The static helpers shown, message and await are also used by ShellActionIT.
 */
package shell;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.WindowEvent;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Vector;
import java.util.concurrent.TimeUnit;
import java.util.function.Supplier;

import javax.swing.JButton;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import host.Host;
import star.base.neo.NeoDoubleField;
import star.common.Boundary;
import star.common.MeshContinuum;
import star.common.Region;
import star.common.Simulation;
import star.coremodule.SimulationProcessObject;
import star.meshing.BaseSize;
import star.meshing.MeshConditionManager;
import star.meshing.Part;
import star.meshing.PartImportManager;
import star.resurfacer.ResurfacerMeshingModel;
import star.surfacewrapper.SurfaceWrapperMeshingModel;
import star.surfacewrapper.SurfaceWrapperScaleFactor;
import star.surfacewrapper.VolumeOfInterestOption;

/**
 * Jobs 2 to 9: the panel as ShellAction opens it on a simulation of stubs/model.stl, with a home
 * folder whose name holds a space.
 */
class ShellPanelTest {
    @TempDir
    Path temp;
    Path home;
    Simulation sim;
    ShellPanel panel;

    @BeforeEach
    void open() throws Exception {
        // user.home points at this folder, so the settings file the panel writes, .asgConfig, is
        // checked per test and removed with the temporary folder.
        home = Files.createDirectory(temp.resolve("user home"));
        System.setProperty("user.home", home.toString());
        sim = Host.createSimulation("stubs/model.stl");
        panel = open(sim);
    }

    @AfterEach
    void close() {
        // Disposes every window, because shown and message search all windows and would otherwise
        // find an earlier test's dialogs. nextPanelStartsWithSettingsOfLastApply also calls this
        // to close the first panel.
        Arrays.stream(Window.getWindows()).forEach(Window::dispose);
    }

    @Test
    void generatesShellRegionAndRemeshesItWithWrapper() {
        panel._baseSizeField.setValue(0.02);
        panel._wrapperScaleFactorField.setValue(30.0);
        // Index 1 is the choice that reads back below as VolumeOfInterestOption.selected == 1 on
        // the shell region.
        panel._specificationMethodComboBox.setSelectedIndex(1);
        panel.apply(boundaries());

        // Index 0 is the model's region, so the shell from apply is the second one. With the
        // default layer count there is one layer besides the inner surface.
        Region shell = regions().get(1);
        assertEquals(List.of("inner", "layer1"), names(shell.boundaries));
        MeshContinuum continuum = sim.getContinuumManager().continua.get(0);
        assertEquals("ASG Remeshing", continuum.getPresentationName());
        assertEquals(List.of(ResurfacerMeshingModel.class, SurfaceWrapperMeshingModel.class), continuum.models);
        assertEquals(List.of(shell), continuum.regions);
        assertSame(continuum, shell.meshContinuum);
        BaseSize baseSize = continuum.getReferenceValues().get(BaseSize.class);
        assertEquals("0.02 m", baseSize.value + " " + baseSize.units);
        assertEquals(30.0, continuum.getReferenceValues().get(SurfaceWrapperScaleFactor.class).scaleFactor);
        assertEquals(1, shell.get(MeshConditionManager.class).get(VolumeOfInterestOption.class).selected);
        assertTrue(sim.output.toString().contains("Generated surface mesh of region " + shell.getPresentationName()));
        assertTrue(shell.getFeatureCurveManager().getFeatureCurves().isEmpty());
        // The settings file is the only file apply leaves in the home folder.
        assertEquals(List.of(".asgConfig"), Arrays.asList(home.toFile().list()));
    }

    @Test
    void withoutWrapperOnlyImportsRegion() {
        // The wrapper starts selected, so this click turns it off.
        panel._useWrapperCheckBox.doClick();
        panel.apply(boundaries());

        assertEquals(List.of("inner", "layer1"), names(regions().get(1).boundaries));
        assertTrue(sim.getContinuumManager().continua.isEmpty());
    }

    @Test
    void importsShellAsPartWithoutWrapper() {
        // Index 1 imports the shell as a part instead of a region, and no wrapper continuum is
        // made.
        panel._importInRegionsPartsComboBox.setSelectedIndex(1);
        panel.apply(boundaries());

        assertEquals(List.of("inner", "layer1"), new ArrayList<>(parts().get(0).surfaces.keySet()));
        assertEquals(1, regions().size());
        assertTrue(sim.getContinuumManager().continua.isEmpty());
    }

    @Test
    void failedCommandImportsNothing() throws Exception {
        // Zero layers makes the command exit with an error. The error text may reach the output
        // after apply returns, hence await, while the region and part counts are checked at once.
        panel._numberOfLayersField.setValue(0);
        panel.apply(boundaries());

        assertEquals(1, regions().size());
        assertTrue(parts().isEmpty());
        await(() -> sim.output.toString().contains("Error: at least one layer is needed"));
    }

    /** First with the abort button, then with the window's close control. */
    @Test
    void abortEndsCommandAndImportsNothing() throws Exception {
        for (int way = 0; way < 2; way++) {
            // Cleared so that await below waits for this round's process rather than finding the
            // one from the previous round.
            panel.process = null;
            // apply runs on its own thread so that this thread can reach the abort dialog while
            // the command is running.
            Thread run = new Thread(() -> panel.apply(boundaries()));
            run.start();
            await(() -> panel.process);
            AbortDialog dialog = panel.processThread.abortDialog;
            SwingUtilities.invokeAndWait(way == 0 ? button(dialog, "Abort shell generation")::doClick
                    : () -> dialog.dispatchEvent(new WindowEvent(dialog, WindowEvent.WINDOW_CLOSING)));
            run.join(30000);
            assertFalse(run.isAlive());

            // The aborted command's process must have ended within 10 seconds.
            assertTrue(panel.process.waitFor(10, TimeUnit.SECONDS));
            assertEquals(1, regions().size());
        }
        assertTrue(parts().isEmpty());
    }

    @Test
    void nonUniformThicknessesReachCommand() throws Exception {
        panel._numberOfLayersField.setValue(2);
        partikularThicknessDialog dialog = openThicknessDialog();
        List<NeoDoubleField> fields = components(dialog, NeoDoubleField.class);
        // The two per-layer thicknesses are 0.5 and 1.5 mm. After OK, the panel's total becomes
        // their sum, 2.0.
        fields.get(0).setValue(0.5);
        fields.get(1).setValue(1.5);
        SwingUtilities.invokeAndWait(button(dialog, "OK")::doClick);
        assertEquals(2.0, panel.getThickness());
        panel.apply(boundaries());
        // Offsets add up layer by layer and are divided by 1000 along unit vertex normals. So
        // layer1 lies 0.5 mm = 0.0005 m out, and layer2 lies 0.5 + 1.5 = 2.0 mm = 0.002 m out.
        assertEquals(0.0005, offset(regions().get(1), "layer1"), 1e-9);
        assertEquals(0.002, offset(regions().get(1), "layer2"), 1e-9);

        // Unchecking drops the list: the total is split evenly again.
        SwingUtilities.invokeAndWait(panel._usePartikularThicknessCheckBox::doClick);
        panel.apply(boundaries());
        // The second apply added a third region. 2.0 mm over 2 layers gives 1.0 mm, or 0.001 m,
        // for layer1.
        assertEquals(0.001, offset(regions().get(2), "layer1"), 1e-9);

        // Clicking the box again opens the thickness dialog. Leaving it with Close instead of OK
        // leaves the box unchecked.
        SwingUtilities.invokeAndWait(button(openThicknessDialog(), "Close")::doClick);
        assertFalse(panel._usePartikularThicknessCheckBox.isSelected());
    }

    @Test
    void nextPanelStartsWithSettingsOfLastApply() throws Exception {
        panel._importInRegionsPartsComboBox.setSelectedIndex(1);
        panel._thicknessField.setValue(2.5);
        panel._numberOfLayersField.setValue(3);
        panel._changeDirectionCheckBox.setSelected(true);
        panel._shortestEdgeField.setValue(0.7);
        panel._convexField.setValue(1.2);
        panel._concaveField.setValue(0.8);
        panel._useChecksCheckBox.setSelected(true);
        panel._useWrapperCheckBox.setSelected(false);
        panel._baseSizeField.setValue(0.05);
        panel._wrapperScaleFactorField.setValue(15.0);
        panel._specificationMethodComboBox.setSelectedIndex(1);
        // Taken before apply, because the panel opened afterwards on the same simulation must show
        // exactly these values.
        List<Object> saved = settings(panel);
        panel.apply(boundaries());
        // Disposes the first dialog, so shown in open finds the new one.
        close();

        assertEquals(saved, settings(open(sim)));
    }

    @Test
    void wrapperControlsFollowImportAndWrapperChoice() {
        panel._importInRegionsPartsComboBox.setSelectedIndex(1);
        // Importing as parts disables the wrapper checkbox and the three wrapper settings.
        assertEquals(List.of(false, false, false, false), wrapperControlsEnabled());
        panel._importInRegionsPartsComboBox.setSelectedIndex(0);
        assertEquals(List.of(true, true, true, true), wrapperControlsEnabled());
        panel._useWrapperCheckBox.doClick();
        // With regions but no wrapper, only the checkbox stays enabled.
        assertEquals(List.of(true, false, false, false), wrapperControlsEnabled());
    }

    @Test
    void applyWithoutBoundaryOrRepresentationOnlyWarns() throws Exception {
        // apply runs on another thread so that this one can read and close the warning with
        // message.
        new Thread(() -> panel.apply(new Vector<Boundary>())).start();

        assertTrue(message().startsWith("No boundary choosen!"));
        // No settings file exists, because apply stopped at the warning before saving anything.
        assertFalse(new File(home.toFile(), ".asgConfig").exists());

        // With no representation to choose, apply warns that there is no surface mesh and adds no
        // region.
        panel._representationsComboBox.removeAllItems();
        new Thread(() -> panel.apply(boundaries())).start();
        assertEquals("No surface mesh found.", message());
        assertEquals(1, regions().size());
    }

    static ShellPanel open(Simulation sim) throws Exception {
        // Opens the panel the way the menu does. The action gets the simulation, then
        // actionPerformed runs on the event thread, and after that the dialog is showing.
        ShellAction action = new ShellAction();
        action.setSimulationProcessObject(new SimulationProcessObject(sim));
        SwingUtilities.invokeAndWait(() -> action.actionPerformed(null));
        return shown(ShellDialog.class)._shellPanel;
    }

    private partikularThicknessDialog openThicknessDialog() throws Exception {
        // invokeLater keeps this thread from being held while the click is handled. await then
        // polls until the dialog shows.
        SwingUtilities.invokeLater(panel._usePartikularThicknessCheckBox::doClick);
        return await(() -> shown(partikularThicknessDialog.class));
    }

    private Vector<Boundary> boundaries() {
        // A copy of the model region's boundaries, which is the input apply takes.
        return new Vector<>(regions().get(0).boundaries);
    }

    private List<Region> regions() {
        return new ArrayList<>(sim.getRegionManager().getRegions());
    }

    private List<Part> parts() {
        return sim.get(PartImportManager.class).parts;
    }

    private static List<String> names(List<Boundary> boundaries) {
        return boundaries.stream().map(Boundary::getPresentationName).toList();
    }

    /** How far the first vertex of a layer lies from the same vertex of the inner surface. */
    private static double offset(Region shell, String layer) {
        // Boundary 0 is inner, and the first three values of a triangle are its first vertex. This
        // relies on each layer keeping the inner surface's triangles in the same order.
        double[] inner = shell.boundaries.get(0).triangles.get(0);
        double[] moved = shell.boundaries.stream().filter(b -> b.getPresentationName().equals(layer)).findFirst()
                .get().triangles.get(0);
        return Math.sqrt(Math.pow(moved[0] - inner[0], 2) + Math.pow(moved[1] - inner[1], 2)
                + Math.pow(moved[2] - inner[2], 2));
    }

    private static List<Object> settings(ShellPanel p) {
        return List.of(p._importInRegionsPartsComboBox.getSelectedIndex(), p._thicknessField.getText(),
                p._numberOfLayersField.getText(), p._changeDirectionCheckBox.isSelected(),
                p._shortestEdgeField.getText(), p._convexField.getText(), p._concaveField.getText(),
                p._useChecksCheckBox.isSelected(), p._useWrapperCheckBox.isSelected(), p._baseSizeField.getText(),
                p._wrapperScaleFactorField.getText(), p._specificationMethodComboBox.getSelectedIndex());
    }

    private List<Boolean> wrapperControlsEnabled() {
        return List.of(panel._useWrapperCheckBox.isEnabled(), panel._baseSizeField.isEnabled(),
                panel._wrapperScaleFactorField.isEnabled(), panel._specificationMethodComboBox.isEnabled());
    }

    /** Waits until the supplier gives a value other than null or false. */
    static <T> T await(Supplier<T> value) throws InterruptedException {
        // 400 tries, 50 ms apart, give about 20 seconds before the timeout.
        for (int i = 0; i < 400; i++) {
            T found = value.get();
            // False counts as not yet, so a Boolean condition can be waited for the same way as an
            // object.
            if (found != null && !Boolean.FALSE.equals(found)) {
                return found;
            }
            Thread.sleep(50);
        }
        throw new AssertionError("timed out");
    }

    static <T extends Window> T shown(Class<T> type) {
        for (Window window : Window.getWindows()) {
            // Gives the first showing window of the type, or null when none is showing, which
            // await treats as not yet.
            if (type.isInstance(window) && window.isShowing()) {
                return type.cast(window);
            }
        }
        return null;
    }

    /** The message of the next message box shown, which is then closed. */
    static String message() throws InterruptedException {
        // Polls every showing window, searching nested components for a message pane.
        JOptionPane pane = await(() -> Arrays.stream(Window.getWindows()).filter(Window::isShowing)
                .flatMap(w -> components(w, JOptionPane.class).stream()).findFirst().orElse(null));
        // The box is closed before returning, so a later message call cannot find it again.
        SwingUtilities.getWindowAncestor(pane).dispose();
        return pane.getMessage().toString();
    }

    static <T> List<T> components(Container container, Class<T> type) {
        List<T> found = new ArrayList<>();
        // Searches depth first. A match is added and its own children are searched too, so nested
        // components of the type are all found.
        for (Component child : container.getComponents()) {
            if (type.isInstance(child)) {
                found.add(type.cast(child));
            }
            if (child instanceof Container) {
                found.addAll(components((Container) child, type));
            }
        }
        return found;
    }

    private static JButton button(Container container, String text) {
        // Gives the first button with exactly this text. get throws when there is none, which
        // fails the test.
        return components(container, JButton.class).stream().filter(b -> b.getText().equals(text)).findFirst().get();
    }
}
