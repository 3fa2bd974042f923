/*
 * Lets the user enter one thickness per layer in a modal dialog and hands the values back to the
 * ShellPanel that opened it. The constructor builds one field per layer, each starting at 1.0. OK
 * collects the fields in order into a new list and passes it to setThicknessArray, while Close
 * calls checkPartikularThicknessCheckBox(false) on the panel and returns no values.
 */
package shell;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JDialog;

import star.base.neo.NeoDoubleField;
import star.base.neo.NeoGui;

public class partikularThicknessDialog extends JDialog implements ActionListener {
	
	private NeoDoubleField[] thicknessFields;
	private ArrayList<Double> thicknessArray;
	private JButton okButton;
	private JButton closeButton;

	private ShellPanel parent;
	
	private String THICKNESSSTRING = "Thickness"; 
	private int numLayers;

	public partikularThicknessDialog(ShellPanel sP, int numL) {
		parent = sP;
		numLayers = numL;
		
		setLocationRelativeTo(null);
		Box b = Box.createVerticalBox();
		b.add(Box.createGlue());
		
		thicknessFields = new NeoDoubleField[numLayers];
		for (int i = 0; i < numLayers; i++) {
			thicknessFields[i] = new NeoDoubleField(1.0);
			
			b.add(Box.createVerticalGlue());
			// Every row uses the same label and mnemonic, so rows are told apart only by their
			// position.
			b.add(NeoGui.createNamedHorizontalPair(THICKNESSSTRING, THICKNESSSTRING.charAt(0),thicknessFields[i]));
		}

		b.add(Box.createGlue());
		getContentPane().add(b, BorderLayout.CENTER);

		Box b2 = Box.createHorizontalBox();
		b2.add(Box.createHorizontalGlue());
		okButton = new JButton("OK");
		okButton.addActionListener(this);
		b2.add(okButton);
		closeButton = new JButton("Close");
		closeButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				parent.checkPartikularThicknessCheckBox(false);
				dispose();
			}
		});
		b2.add(closeButton);
		b2.add(Box.createHorizontalGlue());
		getContentPane().add(b2, BorderLayout.SOUTH);

		// Being modal, the setVisible call below does not return until the dialog is closed, so
		// the code that constructs this dialog waits for the input.
		setModal(true);
		pack();
		setVisible(true);
	}

	private void returnThickness() {
		parent.setThicknessArray(thicknessArray);
	}

	public void actionPerformed(ActionEvent e) {
		if (e.getSource() == okButton) {
			// A new list per OK press means values from an earlier press are never mixed in; with
			// three layers the list holds exactly three values, top row first.
			thicknessArray = new ArrayList<Double>();
			
			for (int i = 0; i < numLayers; i++) {
				System.out.println(": " + thicknessFields[i].getDoubleValue());
				
				thicknessArray.add(thicknessFields[i].getDoubleValue());
			}

			returnThickness();
			dispose();
		}
	}
}
