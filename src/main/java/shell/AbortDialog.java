package shell;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.WindowConstants;

public class AbortDialog extends JFrame implements ActionListener {
    public JTextArea infoLabel;
    private JButton abortButton;

    private ProcessThread parent;

    /**
     * The window is built and shown at once, inside the constructor.
     */
    public AbortDialog(ProcessThread p) {
        parent = p;
        
        infoLabel = new JTextArea();
        infoLabel.setColumns(40);
        infoLabel.setRows(40);
        infoLabel.setEditable(false);
        abortButton = new JButton("Abort shell generation");
        abortButton.addActionListener(this);

        JScrollPane scrollPane = new JScrollPane(infoLabel);

        JPanel panel = new JPanel();
        panel.setLayout(new BorderLayout());
        panel.add(scrollPane, BorderLayout.CENTER);
        panel.add(abortButton, BorderLayout.SOUTH);

        setContentPane(panel);

        setTitle("Shell Generator");
      // Closing this window only disposes it; only the abort button goes through killASG.
      this.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);

        pack();
        setVisible(true);
    }

    public void appendString(String s) {
        infoLabel.append(s);
       // Moving the caret to the end keeps the newest text scrolled into view.
       infoLabel.setCaretPosition(infoLabel.getText().length());
    }

    public void actionPerformed(ActionEvent e) {
        if (e.getSource() == abortButton) {
            parent.killASG();
        }
    }
}
