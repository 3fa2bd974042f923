/*
 * Provides a Swing panel that turns selected boundaries of a chosen surface representation into a
 * layered shell by running the external starcast.shell command and importing what it writes. The
 * constructor builds four option groups and restores them from an XML file in the user's home
 * directory, update fills the representation list from the simulation, and actionPerformed keeps
 * dependent controls enabled or disabled. apply drives one run: it saves the settings, exports the
 * boundaries to a timestamped STL file, starts a ProcessThread dialog, runs the command while
 * streaming its output into that dialog, and on a zero result imports the produced STL as regions
 * or parts. For region imports with the wrapper option it then creates a mesh continuum for the
 * newest region and generates a surface mesh. The field result is shared between apply and killASG
 * or setProcessResult, which change it from outside apply while the command runs.
 */
package shell;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.Scanner;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.xml.stream.XMLEventFactory;
import javax.xml.stream.XMLEventReader;
import javax.xml.stream.XMLEventWriter;
import javax.xml.stream.XMLInputFactory;
import javax.xml.stream.XMLOutputFactory;
import javax.xml.stream.XMLStreamException;
import javax.xml.stream.events.Characters;
import javax.xml.stream.events.EndElement;
import javax.xml.stream.events.StartDocument;
import javax.xml.stream.events.StartElement;
import javax.xml.stream.events.XMLEvent;

import org.openide.util.Exceptions;

import star.base.neo.IntVector;
import star.base.neo.NeoDoubleField;
import star.base.neo.NeoGui;
import star.base.neo.NeoIntegerField;
import star.base.neo.NeoObjectVector;
import star.base.neo.NeoProcessReporter;
import star.common.Boundary;
import star.common.FeatureCurve;
import star.common.ImportManager;
import star.common.MeshContinuum;
import star.common.Region;
import star.common.Representation;
import star.common.Simulation;
import star.common.Units;
import star.coremodule.SimulationProcessObject;
import star.coremodule.ui.BoundariesPanel;
import star.meshing.BaseSize;
import star.meshing.MeshConditionManager;
import star.meshing.MeshPipelineController;
import star.meshing.PartImportManager;
import star.meshing.SurfaceRep;
import star.meshing.SurfaceRepBoundary;
import star.meshing.SurfaceRepRegion;
import star.resurfacer.ResurfacerMeshingModel;
import star.surfacewrapper.SurfaceWrapperMeshingModel;
import star.surfacewrapper.SurfaceWrapperScaleFactor;
import star.surfacewrapper.VolumeOfInterestOption;

/**
 * Gets the boundary selection from BoundariesPanel, which passes the chosen boundaries to apply.
 * Listens to the import combo box and two of the check boxes through actionPerformed.
 */
public class ShellPanel extends BoundariesPanel implements ActionListener {

    /**
     * Input controls. apply reads their values directly, and each one except the representation
     * box is saved as its own XML element in the config file and restored from it.
     */
    JComboBox _representationsComboBox;
    NeoDoubleField _thicknessField;
    NeoIntegerField _numberOfLayersField;   
    JCheckBox _changeDirectionCheckBox;
    JCheckBox _useWrapperCheckBox;
    JComboBox _importInRegionsPartsComboBox;
    NeoDoubleField _baseSizeField;
    NeoDoubleField _wrapperScaleFactorField;
    JComboBox _specificationMethodComboBox;
    NeoDoubleField _shortestEdgeField;
    NeoDoubleField _convexField;
    NeoDoubleField _concaveField;
    JCheckBox _useChecksCheckBox;
    JCheckBox _usePartikularThicknessCheckBox;
    
    /**
     * Process started by apply for the current run. killASG destroys it, so killASG relies on
     * apply having reached exec.
     */
    Process process;
    /**
     * Built from the process and the server's output name, and started only after the command's
     * standard output has been read to its end.
     */
    NeoProcessReporter processReporter;
    PrintStream out;
    
    /**
     * Dialog thread for one run, created anew in each apply. It receives the output lines and is
     * closed at the end of the run or on failure.
     */
    ProcessThread processThread;
    

    /**
     * Representation name left out of the combo box. It is compared ignoring case.
     */
    private final String SKIP_REPRESENTATION = "Initial Surface";
    private final String REPRESENTATION = "Choose Representation";
    private final String THICKNESS = "Total thickness (mm)";
    private final String NUMBEROFLAYERS = "Number of Layers";
    private final String CHANGEDIRECTION = "Change growing orientation";
    private final String USEWRAPPER = "Use wrapper/remesher after shell generation";    
    private final String IMPORT = "Import in";
    /**
     * Index 0 imports into regions and index 1 into parts. The config file stores this index, and
     * actionPerformed and readConfiguration test it.
     */
    private final String[] IMPORTLIST = {"Regions", "Parts"};
    private final String BASESIZE = "Base size (m)";
    private final String WRAPPERSCALEFACTOR = "Wrapper scale factor (%)";
    private final String SPECIFICATIONMETHOD = "Specification method";
    /**
     * Index 0 selects VolumeOfInterestOption 0 and index 1 selects option 1 on the wrapped region.
     */
    private final String[] SPECIFICATIONMETHODLIST = {"External", "Largest internal"};
    /**
     * Presentation name given to the continuum that apply creates for wrapping.
     */
    private final String MESHCONTINUUMNAME = "ASG Remeshing";
    private final String SHORTESTEDGE = "Multiply step length by";
    private final String CONVEX = "Convex curve";
    private final String CONCAVE = "Concave curve";
    private final String USECHECKS = "Use mesh checks";
    private final String USEPARTTHIKNESS = "Use non-uniform thicknesses";
    
    
    
    /**
     * Layer count captured in update and again when the non-uniform option is ticked. It is handed
     * to the thickness dialog.
     */
    private int _numLayers;
    /**
     * True only between setThicknessArray and setNoThicknessArray. It decides whether the
     * per-layer list is passed to the command and written to the config file.
     */
    private boolean _usePartikularThickness;
    /**
     * Per-layer thicknesses. Their sum replaces the total thickness field.
     */
    private ArrayList<Double> _thicknessArray = new ArrayList<Double>();
    
    private ASGConfiguration config;
    
    
    /**
     * Outcome of the current run. It is -1 before any run and after an abort or a failed start, 0
     * while the command runs, and otherwise the exit code from waitFor. apply imports only when it
     * is 0.
     */
    private int result;
    
 /**
  * Builds the controls with their defaults, then lets readConfiguration overwrite them. The
  * defaults stay wherever the config file is missing or lacks an element. The declared checked
  * exceptions are caught inside readConfiguration, which only prints them.
  */
 public ShellPanel() throws XMLStreamException, IOException{
        
        
        _usePartikularThickness = false;
        
          JPanel panel = new JPanel();
          
          _representationsComboBox = new JComboBox();
          
          panel.add(Box.createVerticalGlue());
          panel.add(NeoGui.createNamedHorizontalPair(REPRESENTATION, REPRESENTATION.charAt(0),_representationsComboBox));
          
          panel.setBorder(BorderFactory.createTitledBorder("Representations"));
          add(panel);
          
          
          // Panel for ASG options
          JPanel asgOptionsPanel = new JPanel();
          
          
          
          // Registered so that choosing Parts disables the wrapper controls.
          _importInRegionsPartsComboBox = new JComboBox(IMPORTLIST);
          _importInRegionsPartsComboBox.addActionListener(this);
          asgOptionsPanel.add(Box.createVerticalGlue());
          asgOptionsPanel.add(NeoGui.createNamedHorizontalPair(IMPORT, IMPORT.charAt(0),_importInRegionsPartsComboBox));

          
          // Default total thickness of 1.0. setThicknessArray and readConfiguration may replace
          // it.
          _thicknessField = new NeoDoubleField(1.0);
          asgOptionsPanel.add(Box.createVerticalGlue());
          asgOptionsPanel.add(NeoGui.createNamedHorizontalPair(THICKNESS, THICKNESS.charAt(0),_thicknessField));
          
          _numberOfLayersField = new NeoIntegerField(1);
          asgOptionsPanel.add(Box.createVerticalGlue());
          asgOptionsPanel.add(NeoGui.createNamedHorizontalPair(NUMBEROFLAYERS, NUMBEROFLAYERS.charAt(0),_numberOfLayersField));
          
          
          _changeDirectionCheckBox = new JCheckBox();
          asgOptionsPanel.add(Box.createVerticalGlue());
          asgOptionsPanel.add(NeoGui.createNamedHorizontalPair(CHANGEDIRECTION, CHANGEDIRECTION.charAt(0),_changeDirectionCheckBox));

          
          asgOptionsPanel.setBorder(BorderFactory.createTitledBorder("ASG options"));
          add(asgOptionsPanel);
          
          
          
          // Panel for more advanced ASG options
          JPanel advancedAsgOptionsPanel = new JPanel();
          
          // The defaults 0.55, 1.0 and 1.0 reach the command as the step-length, convex and
          // concave multipliers.
          _shortestEdgeField = new NeoDoubleField(0.55);
          advancedAsgOptionsPanel.add(Box.createVerticalGlue());
          advancedAsgOptionsPanel.add(NeoGui.createNamedHorizontalPair(SHORTESTEDGE, SHORTESTEDGE.charAt(0),_shortestEdgeField));
          
          _convexField = new NeoDoubleField(1.0);
          advancedAsgOptionsPanel.add(Box.createVerticalGlue());
          advancedAsgOptionsPanel.add(NeoGui.createNamedHorizontalPair(CONVEX, CONVEX.charAt(0),_convexField));
          
          _concaveField = new NeoDoubleField(1.0);
          advancedAsgOptionsPanel.add(Box.createVerticalGlue());
          advancedAsgOptionsPanel.add(NeoGui.createNamedHorizontalPair(CONCAVE, CONCAVE.charAt(0),_concaveField));
          
          _useChecksCheckBox = new JCheckBox();
          advancedAsgOptionsPanel.add(Box.createVerticalGlue());
          advancedAsgOptionsPanel.add(NeoGui.createNamedHorizontalPair(USECHECKS, USECHECKS.charAt(0),_useChecksCheckBox));
          
          _usePartikularThicknessCheckBox = new JCheckBox();
          // Ticking this box opens the per-layer thickness dialog, and unticking it drops the
          // stored list.
          _usePartikularThicknessCheckBox.addActionListener(this);
          advancedAsgOptionsPanel.add(Box.createVerticalGlue());
          advancedAsgOptionsPanel.add(NeoGui.createNamedHorizontalPair(USEPARTTHIKNESS, USEPARTTHIKNESS.charAt(0),_usePartikularThicknessCheckBox));
          
          advancedAsgOptionsPanel.setBorder(BorderFactory.createTitledBorder("Advanced ASG Options"));
          add(advancedAsgOptionsPanel);
          
          // Wrapper options panel
            JPanel wrapperOptionsPanel = new JPanel();
          
          _useWrapperCheckBox = new JCheckBox();
          _useWrapperCheckBox.addActionListener(this);
          // Selected before readConfiguration runs, so a config file without _useWrapper keeps the
          // wrapper on.
          _useWrapperCheckBox.setSelected(true);
          wrapperOptionsPanel.add(Box.createVerticalGlue());
          wrapperOptionsPanel.add(NeoGui.createNamedHorizontalPair(USEWRAPPER, USEWRAPPER.charAt(0),_useWrapperCheckBox));
          
          _baseSizeField = new NeoDoubleField(0.01);
          wrapperOptionsPanel.add(Box.createVerticalGlue());
          wrapperOptionsPanel.add(NeoGui.createNamedHorizontalPair(BASESIZE, BASESIZE.charAt(0),_baseSizeField));
          
          _wrapperScaleFactorField = new NeoDoubleField(20.0);
          wrapperOptionsPanel.add(Box.createVerticalGlue());
          wrapperOptionsPanel.add(NeoGui.createNamedHorizontalPair(WRAPPERSCALEFACTOR, WRAPPERSCALEFACTOR.charAt(0),_wrapperScaleFactorField));

          _specificationMethodComboBox = new JComboBox(SPECIFICATIONMETHODLIST);
          
          wrapperOptionsPanel.add(Box.createVerticalGlue());
          wrapperOptionsPanel.add(NeoGui.createNamedHorizontalPair(SPECIFICATIONMETHOD, SPECIFICATIONMETHOD.charAt(0),_specificationMethodComboBox));

          
          
          wrapperOptionsPanel.setBorder(BorderFactory.createTitledBorder("Wrapper/remesher options"));
          
          add(wrapperOptionsPanel);   
          
          // Runs after every control exists, because it writes into each of them. Check-box
          // setSelected calls there fire no ActionEvent, so the three wrapper fields are set from
          // the check box below, after anything the import combo box's listener did.
          readConfiguration();
          boolean enabled = false;
          if (_useWrapperCheckBox.isSelected() ){
              enabled = true;
          }else{
              enabled = false;
          }
          _baseSizeField.setEnabled(enabled);
          _wrapperScaleFactorField.setEnabled(enabled);
          _specificationMethodComboBox.setEnabled(enabled);
        
         
          
          // -1 means no run has produced a result yet.
          result = -1;
          
          
          

    }
    /** Gets called when the panel is updated from the simulation object.
     * Puts all surface representations of the current simulation, except the
     * initial surface, into a combo box for selection.
     * @param sdo the simulation process object
     */
    @Override
    public void update(SimulationProcessObject sdo){
        super.update(sdo);
        
        
        // Cached so that the thickness dialog can be given a layer count.
        _numLayers = _numberOfLayersField.getIntegerValue();

        this._representationsComboBox.removeAllItems();
        Simulation sim = this.getSimulation();        
        // Only region representations that the manager also resolves to a SurfaceRep of the same
        // presentation name are offered. The list is rebuilt from scratch on every update.
        Vector allRepresentations = sim.getRepresentationManager().getRegionRepresentations();
        int iRepCounter = 0;
        for(Object o : allRepresentations){
            Representation rep = (Representation) o;
            SurfaceRep surRep = rep.getManager().getSurfaceRep(rep.getPresentationName());
            if (surRep != null){
                String tmpStr = rep.getPresentationName();
                if (!tmpStr.equalsIgnoreCase(SKIP_REPRESENTATION)){
                    this._representationsComboBox.addItem(tmpStr);
                    iRepCounter++;
                }
                
            }
        }
        // Shows the error but leaves the panel usable. apply then finds no selected name and stops
        // with its own "No surface mesh found" message.
        if(iRepCounter == 0)
            JOptionPane.showMessageDialog(this, "No surface representation found! Please create a surface representation on which a shell should be generated.", "Error", JOptionPane.ERROR_MESSAGE);
    }
    
    /**
     * Returns the field value. After setThicknessArray this is the sum of the per-layer list.
     */
    public double getThickness(){
        return  _thicknessField.getDoubleValue();
    }
    
    /**
     * Keeps the list by reference and turns on per-layer mode. For example, [0.3, 0.7] sets the
     * total field to 1.0, which apply sends as the total thickness.
     */
    public void setThicknessArray(ArrayList<Double> thickness){
        _usePartikularThickness = true;
        _thicknessArray = thickness;
        double sum = 0;
        for(double value : _thicknessArray){
            sum += value;
        }
        _thicknessField.setValue(sum);
        
        
    }
    
    /**
     * Leaves the total field unchanged and resets only the flag and the list. clear empties the
     * very list that was passed to setThicknessArray, because it is held by reference.
     */
    public void setNoThicknessArray(){
        _usePartikularThickness = false;
        _thicknessArray.clear();
        
    }
    
    /**
     * setSelected on a JCheckBox fires no ActionEvent, so neither the dialog nor
     * setNoThicknessArray runs from this call.
     */
    public void checkPartikularThicknessCheckBox(boolean value){
        _usePartikularThicknessCheckBox.setSelected(value);
    }
 
    /**
     * Runs one shell generation for the boundaries chosen in the panel. Each early return before
     * exec shows an error and leaves the simulation unchanged, though the settings may already
     * have been saved.
     */
    protected void apply(Vector boundaries) {
        if(boundaries.size() == 0){
            JOptionPane.showMessageDialog(this, "No boundary choosen! Please choose any boundaries in the boundaries panel.", "Error", JOptionPane.ERROR_MESSAGE);
            return;
        }
        
        // Save the current configuration in the config file.
        try {
            // Settings are written even if the run later fails. A write error is only printed, and
            // the run goes on.
            saveConfiguration();
        } catch (XMLStreamException ex) {
            Exceptions.printStackTrace(ex);
        } catch (IOException ex) {
            Exceptions.printStackTrace(ex);
        }
        
        // Get all current representations and try to find the one selected in the GUI. This representation is used as export representation.
        Simulation sim = this.getSimulation( );
        sim.println("+++ Start of ASG execution +++");
        
        Collection allRepresentations = sim.getRepresentationManager().getChildren();
        Representation exportRepresentation = null; 
        for(Object o : allRepresentations){
            Representation tmpRep = (Representation) o;
            // Matches the exact name shown in the combo box. If several representations share that
            // name, the last one wins.
            if(tmpRep.getPresentationName().equals(this._representationsComboBox.getSelectedItem())){
               exportRepresentation = tmpRep;
            }
        }
        
        SurfaceRep surfaceRep = null;
        if(exportRepresentation != null)
            surfaceRep =  exportRepresentation.getManager().getSurfaceRep(exportRepresentation.getPresentationName());
        if(surfaceRep == null) {
            JOptionPane.showMessageDialog(this,"No surface mesh found.","Error",JOptionPane.ERROR_MESSAGE);
            return;
        }


        // From here on exportRepresentation is non-null, because a null value would have left
        // surfaceRep null and ended the method above.
        String surfaceRepName = exportRepresentation.getPresentationName();
        sim.print(surfaceRepName);
        NeoObjectVector surfaceRepBoundaries = new NeoObjectVector(new Object[0]);
        SurfaceRepBoundary lastSurfaceRepBoundary = null;
        // Maps each Boundary into the surface representation by its region name and boundary name.
        // A failed lookup adds a null entry to the vector.
        for(Object o : boundaries){
            Boundary b = (Boundary) o;
            Region r = b.getRegion();
            SurfaceRepRegion surfaceRepRegion = surfaceRep.getSurfaceRepRegionManager().getObject(r.getPresentationName());
            SurfaceRepBoundary surfaceRepBoundary = surfaceRepRegion == null ? null : surfaceRepRegion.getSurfaceBoundaries().getObject(b.getPresentationName());
            lastSurfaceRepBoundary = surfaceRepBoundary;
            surfaceRepBoundaries.add(surfaceRepBoundary);

        }
        // Tests only the object from the last lookup, which is also the object the export is
        // called on.
        if(lastSurfaceRepBoundary == null){
            JOptionPane.showMessageDialog(this, "No surface representation found!\nPlease create a surface representation on which a shell should be generated.", "Error", JOptionPane.ERROR_MESSAGE);
            return;
        }   
        
        
        // Export selected boundaries to a stl file.
        boolean binaryStl = false;   

        Date aktDate = new Date();
        SimpleDateFormat dateformat = new SimpleDateFormat("yyyyMMddHHmmss");
        // A 14-digit timestamp to the second names both temporary STL files, so the input and
        // output files of one run share it. Two runs started in the same second would use the same
        // names.
        StringBuilder stringOfDate = new StringBuilder(dateformat.format(aktDate));

        String fileNameIn = System.getProperty("user.home") + File.separator + "boundaries" + stringOfDate + ".stl";    

        // The export is called on one boundary but writes every boundary collected in
        // surfaceRepBoundaries into a single text (non-binary) STL file.
        lastSurfaceRepBoundary.exportStlBoundary(surfaceRepBoundaries, fileNameIn, binaryStl);
        
        String changeDirectionBoolString;
        // Boolean options reach the command as the strings 1 or 0.
        if(_changeDirectionCheckBox.isSelected()){
            changeDirectionBoolString = "1";
        }else{
            changeDirectionBoolString = "0";
        }
        
        String useChecksString;
        if(_useChecksCheckBox.isSelected()){
            useChecksString = "1";
        }else{
            useChecksString = "0";
        }
        
        String usePartikularThicknessString;
        if(_usePartikularThickness ){
            usePartikularThicknessString = "1";
        }else{
            usePartikularThicknessString = "0";
        }
        
        
        // Command for starcast.shell, one argument per entry, so a file name with spaces stays whole.
        List<String> cmd = new ArrayList<String>();
        cmd.add("starcast.shell");
        cmd.add("-s");
        cmd.add("" + _thicknessField.getDoubleValue() );
        cmd.add("" + _numberOfLayersField.getIntegerValue());
        cmd.add(fileNameIn);
        cmd.add(changeDirectionBoolString );
        cmd.add("" + _shortestEdgeField.getDoubleValue());
        cmd.add("" + _convexField.getDoubleValue());
        cmd.add("" + _concaveField.getDoubleValue());
        cmd.add(useChecksString );
        
        cmd.add(usePartikularThicknessString );
        // For example, a list of 0.3 and 0.7 gives the string "0.3 0.7 ", which adds the two
        // arguments 0.3 and 0.7.
        cmd.addAll(new Scanner(getThicknessArrayAsString()).tokens().toList());
        
        
        // output filename. Try to delete output file if it already exists.
        String fileNameOut = System.getProperty("user.home") + File.separator + "boundaries" + stringOfDate + "_asgout.stl";
        // Deleted first so that a file left over from an earlier run with the same stamp is not
        // imported. A failed delete is ignored.
        File fileOut = new File(fileNameOut);
        try{                
            if (fileOut.exists() )
                fileOut.delete();                
        }catch (Exception e){
        }
        
        
        // Execute the starcast.shell command.
        try {            
            // Set to 0 before the dialog starts, so that killASG's -1 can override it during the
            // run.
            result = 0;
            
            // The dialog is built before exec (join waits for it) so it can receive the output
            // lines and stop the process while it runs.
            processThread = new ProcessThread(this);
            processThread.start();
            processThread.join();
            
            // The thickness list is split on whitespace, so an empty list adds no argument, and
            // the trailing space from getThicknessArrayAsString adds none either.
            process = Runtime.getRuntime().exec(cmd.toArray(new String[0]));            
            
            // Get the CLI output of the process.
            BufferedReader in = new BufferedReader(new InputStreamReader(process.getInputStream()));
            String s;
            // Reads until the process closes its standard output, forwarding each line to the
            // dialog.
            while((s = in.readLine()) != null){
                processThread.appendString(s + "\n");
            }
            in.close();
            
            processReporter = new  NeoProcessReporter(process, sim.getObjectRegistry().getServer().getOutputName());
            processReporter.start();   
            
            // waitFor runs only if no abort has changed result in the meantime, and its exit code
            // becomes the new result.
            if(result == 0) setProcessResult(process.waitFor());
            processThread.closeWindow();
            
       }catch (Exception e){
           // A command that cannot be started or read imports nothing. An abort has already set
           // -1 and closed the window; its closed output stream ends up here too.
           if(result == 0){
               result = -1;
               processThread.closeWindow();
               Exceptions.printStackTrace(e);
           }
       }
        
       
        // Any nonzero result ends the run here, before the import and before the temporary files
        // are deleted.
        if(result != 0)
            return;
       
        
        Units preferredUnits = null;
        Collection regionsCollection = sim.getRegionManager().getRegions();
        // The region count is taken before the import so the wrapper step can tell whether a
        // region was added. The collection is fetched again after the import.
        int iNumberOfRegionsBeforeImport = regionsCollection.size();
        regionsCollection.clear();
        boolean importInParts = false;
        preferredUnits = sim.getUnitsManager().getPreferredUnits(new IntVector(new int[] {0, 1, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0}));
        // Regions are imported through the simulation's ImportManager. Parts go through
        // PartImportManager and set importInParts, which later skips the wrapper step.
        if(_importInRegionsPartsComboBox.getSelectedItem().equals(IMPORTLIST[0])){
            ImportManager importManager = exportRepresentation.getSimulation().getImportManager();        
            importManager.importStlSurface(fileNameOut, "OneBoundaryPerPatch", preferredUnits, true, 1e-5);
        }else if(_importInRegionsPartsComboBox.getSelectedItem().equals(IMPORTLIST[1])){
            PartImportManager partImportManager = sim.get(PartImportManager.class);        
            partImportManager.importStlPart(fileNameOut, "OneSurfacePerPatch", preferredUnits, true, 1e-5);
            importInParts = true;
        }

        
        File fileIn = new File(fileNameIn);
        
        // Both temporary STL files are removed once the import has run. A failure shows a dialog,
        // but the method carries on.
        try{
            if(fileIn.exists() )
                fileIn.delete();
            
            if (fileOut.exists() )
                fileOut.delete();
        }catch (Exception e){
            JOptionPane.showMessageDialog(NeoGui.getTopComponent(), "Following errors occured: " + e);
        }

        
        // Without the wrapper option the imported geometry is left as the command produced it.
        if( !_useWrapperCheckBox.isSelected()){
            sim.println("+++ End of ASG execution +++");
            return;
        }
        
        if(importInParts){
            sim.println("+++ End of ASG execution +++");
            return;
        }
            
        
        // Creates a new continuum with the resurfacer and wrapper models. The base size gets the
        // preferred units and the field value, and the scale factor gets the percentage field.
        MeshContinuum meshContinuum = sim.getContinuumManager().createContinuum(MeshContinuum.class);
        meshContinuum.enable(ResurfacerMeshingModel.class);
        meshContinuum.enable(SurfaceWrapperMeshingModel.class);
        meshContinuum.getReferenceValues().get(BaseSize.class).setUnits(preferredUnits);
        SurfaceWrapperScaleFactor surfaceWrapperScaleFactor = meshContinuum.getReferenceValues().get(SurfaceWrapperScaleFactor.class);
        surfaceWrapperScaleFactor.setScaleFactor(_wrapperScaleFactorField.getDoubleValue());
     
        meshContinuum.getReferenceValues().get(BaseSize.class).setValue(_baseSizeField.getDoubleValue());
        
        int iRegionsCollectionSize = 0;
        
        regionsCollection.clear();
        regionsCollection = sim.getRegionManager().getRegions();
        iRegionsCollectionSize = regionsCollection.size();
        
        // An unchanged region count means there is nothing to wrap. The continuum created above
        // then stays without a region.
        if(iRegionsCollectionSize == iNumberOfRegionsBeforeImport){
            sim.println("+++ End of ASG execution +++");
            return;
        }
        
        
        // The newly imported region is the last one in the collection.
        int iCounter = 0;
        Region region = null;
        // For example, with 3 regions before the import and 4 after, the element at index 3 is
        // taken.
        for(Object o : regionsCollection){
            if (iCounter == iRegionsCollectionSize-1)
                region = (Region) o;
            iCounter++;
        }        

        // Links the region and the continuum in both directions before the region's mesh
        // conditions are set.
        meshContinuum.add(region);
        region.setMeshContinuum(meshContinuum);
        
        // If the selected item matches neither name, the option keeps its current value.
        if(_specificationMethodComboBox.getSelectedItem().equals(SPECIFICATIONMETHODLIST[0]))
            region.get(MeshConditionManager.class).get(VolumeOfInterestOption.class).setSelected(0);
        else if(_specificationMethodComboBox.getSelectedItem().equals(SPECIFICATIONMETHODLIST[1]))
            region.get(MeshConditionManager.class).get(VolumeOfInterestOption.class).setSelected(1);
        
        
        MeshPipelineController meshPipelineController = sim.get(MeshPipelineController.class);
        // Generates the surface mesh through the simulation's pipeline controller. Afterwards
        // every feature curve on the region is deleted.
        meshPipelineController.generateSurfaceMesh();
        
        Collection<FeatureCurve> featureCurveCollection = region.getFeatureCurveManager().getFeatureCurves();
        region.getFeatureCurveManager().deleteChildren(featureCurveCollection);
        
        // Rename the new generated continuum.
        meshContinuum.setPresentationName(MESHCONTINUUMNAME);
        sim.println("+++ End of ASG execution +++");
    }

    /**
     * These window-event handlers are empty, so no window event changes the panel's state.
     */
    public void windowOpened(WindowEvent e) {
    }

    public void windowClosing(WindowEvent e) {
    }

    public void windowClosed(WindowEvent e) {
    }

    public void windowIconified(WindowEvent e) {
    }

    public void windowDeiconified(WindowEvent e) {
    }

    public void windowActivated(WindowEvent e) {
    }

    public void windowDeactivated(WindowEvent e) {
    }

    /**
     * Tells the three registered controls apart by the event source. Each control is handled by
     * its own branch.
     */
    @Override
    public void actionPerformed(ActionEvent e) {
        boolean enabled = false;
        if(e.getSource() == _importInRegionsPartsComboBox){
            // Choosing Parts disables the wrapper check box and the three fields. Choosing Regions
            // enables all four, whatever state the check box is in.
            if(_importInRegionsPartsComboBox.getSelectedItem().equals(IMPORTLIST[1]))
                enabled = false;
            else
                enabled = true;
            
            _baseSizeField.setEnabled(enabled);
            _useWrapperCheckBox.setEnabled(enabled);
            _wrapperScaleFactorField.setEnabled(enabled);
            _specificationMethodComboBox.setEnabled(enabled);
        }
        if(e.getSource() == _useWrapperCheckBox){
            if (_useWrapperCheckBox.isSelected() )
                enabled = true;
            else
                enabled = false;
            
            _baseSizeField.setEnabled(enabled);
            _wrapperScaleFactorField.setEnabled(enabled);
            _specificationMethodComboBox.setEnabled(enabled);
        }
        
        if(e.getSource() == _usePartikularThicknessCheckBox){
            if(_usePartikularThicknessCheckBox.isSelected()){
                
               // Reads the layer count at the moment of ticking, so the dialog is built with the
               // current field value and this panel.
               _numLayers = _numberOfLayersField.getIntegerValue();
               new partikularThicknessDialog(this, _numLayers);
            }else{
                setNoThicknessArray();
            }
        }
            
    }
    
    
    
    /**
     * Restores the controls from .asgConfig in the home directory using a StAX event reader with
     * DTDs and external entities turned off. For each known element it takes the next event, the
     * text inside, and parses it. Names match ignoring case, and unknown elements are passed over.
     * A missing file or an XML error prints the exception and leaves the controls not yet restored
     * at their current values.
     */
    public void readConfiguration() throws XMLStreamException, FileNotFoundException{
    // Read configuration
        String fileName = System.getProperty("user.home");
        fileName += "/.asgConfig";
        
        try {
            XMLInputFactory inputFactory =  XMLInputFactory.newInstance();
            inputFactory.setProperty(XMLInputFactory.IS_SUPPORTING_EXTERNAL_ENTITIES, false);
            inputFactory.setProperty(XMLInputFactory.SUPPORT_DTD, false);
            InputStream in = new FileInputStream(fileName);
            XMLEventReader eventReader = inputFactory.createXMLEventReader(in);

            while(eventReader.hasNext()){
                XMLEvent event = eventReader.nextEvent();
                if(event.isStartElement()){
                    StartElement startElement = event.asStartElement();
                    if(startElement.getName().getLocalPart().equalsIgnoreCase("config")){
                    
                    }
                    else if(event.isStartElement() && event.asStartElement().getName().getLocalPart().equalsIgnoreCase("_importInRegionsParts")){
                        
                        event = eventReader.nextEvent();
                        
                        // Index 0 (Regions) enables the wrapper check box, and any other index
                        // disables it.
                        int importInRegionParts = new Integer( event.toString() );
                        this._importInRegionsPartsComboBox.setSelectedIndex(importInRegionParts);
       
                        if(importInRegionParts == 0){
                            _useWrapperCheckBox.setEnabled(true);
                        }else{
                            _useWrapperCheckBox.setEnabled(false);
                        }
                            
                        
                    }
                    else if(event.isStartElement() && event.asStartElement().getName().getLocalPart().equalsIgnoreCase("_thickness")){
                        event = eventReader.nextEvent();
                        this._thicknessField.setValue(new Double( event.toString()));
                    }
                    else if(event.isStartElement() && event.asStartElement().getName().getLocalPart().equalsIgnoreCase("_numberOfLayers")){
                        event = eventReader.nextEvent();
                        this._numberOfLayersField.setValue( new Integer( event.toString()) );
                    }
                    else if(event.isStartElement() && event.asStartElement().getName().getLocalPart().equalsIgnoreCase("_changeOrientation")){
                        event = eventReader.nextEvent();
                        this._changeDirectionCheckBox.setSelected( new Boolean( event.toString()) );
                    }
                    else if(event.isStartElement() && event.asStartElement().getName().getLocalPart().equalsIgnoreCase("_mulStepLength")){
                        event = eventReader.nextEvent();
                        this._shortestEdgeField.setValue( new Double( event.toString()) );
                    }
                    else if(event.isStartElement() && event.asStartElement().getName().getLocalPart().equalsIgnoreCase("_mulConvex")){
                        event = eventReader.nextEvent();
                        this._convexField.setValue( new Double( event.toString()) );
                    }
                    else if(event.isStartElement() && event.asStartElement().getName().getLocalPart().equalsIgnoreCase("_mulConcave")){
                        event = eventReader.nextEvent();
                        this._concaveField.setValue( new Double( event.toString()) );
                    }
                    else if(event.isStartElement() && event.asStartElement().getName().getLocalPart().equalsIgnoreCase("_useMeshChecks")){
                        event = eventReader.nextEvent();
                        this._useChecksCheckBox.setSelected( new Boolean( event.toString()) );
                    }
                    else if(event.isStartElement() && event.asStartElement().getName().getLocalPart().equalsIgnoreCase("_usePartikularThickness")){
                        event = eventReader.nextEvent();
                        // The stored value is skipped rather than parsed. The option always starts
                        // unticked with per-layer mode off, so a list has to be entered again
                        // through the dialog.
                        this._usePartikularThicknessCheckBox.setSelected(false);
                        _usePartikularThickness = false;
                    }
                    else if(event.isStartElement() && event.asStartElement().getName().getLocalPart().equalsIgnoreCase("_useWrapper")){
                        event = eventReader.nextEvent();
                        this._useWrapperCheckBox.setSelected( new Boolean( event.toString()) );
                    }
                    else if(event.isStartElement() && event.asStartElement().getName().getLocalPart().equalsIgnoreCase("_wrapperBaseSize")){
                        event = eventReader.nextEvent();
                        this._baseSizeField.setValue( new Double( event.toString()) );
                    }
                    else if(event.isStartElement() && event.asStartElement().getName().getLocalPart().equalsIgnoreCase("_wrapperScaleFactor")){
                        event = eventReader.nextEvent();
                        this._wrapperScaleFactorField.setValue( new Double( event.toString()) );
                    }
                    else if(event.isStartElement() && event.asStartElement().getName().getLocalPart().equalsIgnoreCase("_specMethod")){
                        event = eventReader.nextEvent();
                       this._specificationMethodComboBox.setSelectedIndex( new Integer( event.toString()) );
                    }
                    else if(event.isStartElement() && event.asStartElement().getName().getLocalPart().equalsIgnoreCase("_thicknessArray")){
                        event = eventReader.nextEvent();
                        String wholeThicknessArray = event.toString();
                        
                        // The list is used only when per-layer mode is already on. During
                        // construction it is off, so a saved list is skipped. When the mode is on,
                        // "0.3#0.7#" splits into 0.3 and 0.7, because split drops the trailing
                        // empty piece, and the total field becomes 1.0.
                        if(!_usePartikularThickness)
                            continue;
                        
                        String thicknessStringList[] = wholeThicknessArray.split("#");
                        _thicknessArray.clear();
                        double sum = 0;
                        for(int i = 0; i < thicknessStringList.length; i++ ){
                            _thicknessArray.add( new Double( thicknessStringList[i])  );
                            sum +=  new Double( thicknessStringList[i]);
                        }
                        this._thicknessField.setValue(sum);
                    }
                    
                    
                    
                } else if(event.isEndElement()){
                    EndElement endElement = event.asEndElement();
                    if(endElement.getName().getLocalPart().equalsIgnoreCase("config")){

                     }
                }               
            }
            eventReader.close();
            in.close();

        } catch (FileNotFoundException e) {
            e.printStackTrace();                
        } catch (XMLStreamException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
    
    
    /**
     * Rewrites .asgConfig in the home directory as a config element with one child per setting.
     * Text fields are saved as their displayed text and parsed back as numbers by
     * readConfiguration. Exceptions go to the caller, and apply only prints them.
     */
    public void saveConfiguration() throws XMLStreamException, IOException{
        String fileName = System.getProperty("user.home");
        fileName += "/.asgConfig";

        XMLOutputFactory outputFactory = XMLOutputFactory.newInstance();
        FileOutputStream out = new FileOutputStream(fileName);
        XMLEventWriter eventWriter = outputFactory.createXMLEventWriter(out);

        // create an EventFactory
        XMLEventFactory eventFactory = XMLEventFactory.newInstance();
        // createDTD is used here only to write a raw newline. createNode uses the same approach
        // for tabs.
        XMLEvent end = eventFactory.createDTD("\n");

        StartDocument startDocument = eventFactory.createStartDocument();
        eventWriter.add(startDocument);

        // create config open tag
        StartElement configStartElement = eventFactory.createStartElement("", "", "config");
        eventWriter.add(configStartElement);
        eventWriter.add(end);

        // Write the different nodes
        createNode(eventWriter, "_importInRegionsParts", new Integer(this._importInRegionsPartsComboBox.getSelectedIndex()).toString());
        createNode(eventWriter, "_thickness", _thicknessField.getText() );
        createNode(eventWriter, "_numberOfLayers", _numberOfLayersField.getText() );
        createNode(eventWriter, "_changeOrientation", new Boolean(_changeDirectionCheckBox.isSelected()).toString() );
        createNode(eventWriter, "_mulStepLength", _shortestEdgeField.getText() );
        createNode(eventWriter, "_mulConvex", _convexField.getText() );
        createNode(eventWriter, "_mulConcave", _concaveField.getText() );
        createNode(eventWriter, "_useMeshChecks", new Boolean(_useChecksCheckBox.isSelected()).toString() );
        // This writes the check box state, but readConfiguration never reads it back and always
        // starts with the box unticked.
        createNode(eventWriter, "_usePartikularThickness", new Boolean(_usePartikularThicknessCheckBox.isSelected()).toString() );
        createNode(eventWriter, "_useWrapper", new Boolean(_useWrapperCheckBox.isSelected()).toString() );
        createNode(eventWriter, "_wrapperBaseSize", _baseSizeField.getText() );
        createNode(eventWriter, "_wrapperScaleFactor", _wrapperScaleFactorField.getText() );
        createNode(eventWriter, "_specMethod", new Integer(_specificationMethodComboBox.getSelectedIndex()).toString());
        
        // Each value is followed by a '#', so [0.3, 0.7] becomes "0.3#0.7#". The string is empty
        // when per-layer mode is off.
        String thicknessString = "";
        if (_usePartikularThickness){
            for(double value : _thicknessArray){
                thicknessString += value + "#";
            }
        }
        createNode(eventWriter, "_thicknessArray", thicknessString );

        // create config close tag
        eventWriter.add(eventFactory.createEndElement("", "", "config"));
        eventWriter.add(end);


        eventWriter.add(eventFactory.createEndDocument());
        eventWriter.close();
        out.close();
        
    }
    
    /**
     * Writes one indented element line. For example, name _thickness with value 1.0 gives a tab,
     * <_thickness>1.0</_thickness> and a newline. The writer escapes the value text.
     */
    private void createNode(XMLEventWriter eventWriter, String name, String value) throws XMLStreamException {
        // create an EventFactory
        XMLEventFactory eventFactory = XMLEventFactory.newInstance();
        XMLEvent end = eventFactory.createDTD("\n");
        XMLEvent tab = eventFactory.createDTD("\t");
        // create Start node
        StartElement sElement = eventFactory.createStartElement("", "", name);
        eventWriter.add(tab);
        eventWriter.add(sElement);
        
        // create Content
        Characters characters = eventFactory.createCharacters(value);
        eventWriter.add(characters);
         
        // create End node
        EndElement eElement = eventFactory.createEndElement("", "", name);
        eventWriter.add(eElement);
        eventWriter.add(end);        
    }
    
    /**
     * Puts a space after every value, so [0.3, 0.7] becomes "0.3 0.7 ". An empty list gives an
     * empty string.
     */
    private String getThicknessArrayAsString(){
        StringBuilder sb = new StringBuilder();
        for(Double line : _thicknessArray){
            sb.append(line);
            sb.append(" ");
        }
       return sb.toString();
    }
    
    
    /**
     * Marks the run as aborted before destroying the process. apply then skips waitFor's code, and
     * if reading the output fails, its catch block sees -1 and does not report the error again.
     */
    void killASG(){
   
        result = -1;
        process.destroy();
        
        
    }
    
    /**
     * apply returns before importing for any nonzero exit code.
     */
    void setProcessResult(int exitValue){
        result = exitValue;
    }
    
    
    
}
