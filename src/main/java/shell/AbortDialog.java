/*
 * Shows a window that gathers progress text for a run and lets the user stop it. Text arrives
 * through appendString, and both the abort button and closing the window call killASG on the
 * owning ProcessThread. The constructor builds, packs and shows the window, so creating an
 * instance is enough to display it.
 */
package shell;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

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
      // Closing this window aborts the run like the abort button, and leaves the host open.
      this.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
      addWindowListener(new WindowAdapter() {
          public void windowClosing(WindowEvent e) {
              parent.killASG();
          }
      });

        pack();
        setVisible(true);
    }

    public void appendString(String s) {
        infoLabel.append(s);
       // Moving the caret to the end makes the scroll pane follow the newest appended text.
       infoLabel.setCaretPosition(infoLabel.getText().length());
    }

    public void actionPerformed(ActionEvent e) {
        // Events from any source other than the abort button are ignored.
        if (e.getSource() == abortButton) {
            parent.killASG();
        }
    }
}
