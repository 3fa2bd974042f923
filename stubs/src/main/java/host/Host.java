package host;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.jar.JarFile;

import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;
import javax.swing.WindowConstants;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.xpath.XPath;
import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import star.common.Simulation;
import star.common.Units;
import star.coremodule.SimulationProcessObject;
import star.coremodule.actions.DialogAction;
import star.meshing.SurfaceRep;

/**
 * Stand-in for the host CFD program: builds a simulation from an ASCII STL model, shows its output
 * in a window, and the menus of a plug-in jar's layer with the actions loaded from that jar.
 * Usage: Host plugin.jar model.stl
 */
public class Host {
    public static void main(String[] args) throws Exception {
        Simulation simulation = createSimulation(args[1]);
        JTextArea output = new JTextArea(simulation.output.toString(), 25, 100);
        output.setEditable(false);
        simulation.window = text -> SwingUtilities.invokeLater(() -> output.append(text));
        JFrame frame = new JFrame("Host: " + simulation.getPresentationName());
        frame.setJMenuBar(createMenuBar(new File(args[0]), new SimulationProcessObject(simulation)));
        frame.add(new JScrollPane(output));
        frame.setDefaultCloseOperation(WindowConstants.EXIT_ON_CLOSE);
        frame.pack();
        frame.setVisible(true);
    }

    /** One region with one boundary per solid, and the representations "Initial Surface" and "Remeshed Surface". */
    public static Simulation createSimulation(String model) {
        Simulation simulation = new Simulation(Stl.name(model));
        simulation.getImportManager().importStlSurface(model, "OneBoundaryPerPatch", new Units("m"), true, 1e-5);
        simulation.getRepresentationManager().add(new SurfaceRep(simulation, "Initial Surface"));
        simulation.getRepresentationManager().add(new SurfaceRep(simulation, "Remeshed Surface"));
        return simulation;
    }

    /** The Menu folders of the jar's layer, each holding the actions that its .instance files name. */
    public static JMenuBar createMenuBar(File jar, SimulationProcessObject simulation) throws Exception {
        URLClassLoader loader = new URLClassLoader(new URL[] {jar.toURI().toURL()}, Host.class.getClassLoader());
        String layer;
        try (JarFile jarFile = new JarFile(jar)) {
            layer = jarFile.getManifest().getMainAttributes().getValue("OpenIDE-Module-Layer");
        }
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
        Document document;
        try (InputStream in = loader.findResource(layer).openStream()) {
            document = factory.newDocumentBuilder().parse(in);
        }
        XPath xpath = XPathFactory.newInstance().newXPath();
        NodeList folders = (NodeList) xpath.evaluate("/filesystem/folder[@name='Menu']/folder", document,
                XPathConstants.NODESET);
        JMenuBar menuBar = new JMenuBar();
        for (int i = 0; i < folders.getLength(); i++) {
            Element folder = (Element) folders.item(i);
            JMenu menu = new JMenu(folder.getAttribute("name"));
            NodeList files = (NodeList) xpath.evaluate("file[contains(@name, '.instance')]", folder,
                    XPathConstants.NODESET);
            for (int j = 0; j < files.getLength(); j++) {
                String name = ((Element) files.item(j)).getAttribute("name");
                // The dashes in a .instance file name stand for the dots of the class name here,
                // and only direct .instance files of each Menu subfolder are read, in document
                // order. In the NetBeans platform, folder entries are ordered by their position
                // attributes and nested folders become submenus; this stub does neither.
                String className = name.substring(0, name.indexOf(".instance")).replace('-', '.');
                DialogAction action = (DialogAction) loader.loadClass(className).getDeclaredConstructor().newInstance();
                action.setSimulationProcessObject(simulation);
                menu.add(action);
            }
            menuBar.add(menu);
        }
        return menuBar;
    }
}
