/*
 * Shows a small window for picking two directories and then creating a link at the second path
 * that points to the first. A single directory-only file chooser fills the two text fields. The
 * Create button runs the operating system's link command with those field values. On systems where
 * /bin/ln is executable this is a symbolic link; otherwise it is a Windows directory junction. All
 * button handling goes through one listener that branches on the event source.
 */
package com.garlator;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.IOException;

import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

public class Sparker extends JPanel
	             implements ActionListener {

private final static String newline = "\n";

	  JButton fromButton;
	  JButton toButton;
	  JButton createButton;
	/**
	 * One chooser serves both buttons, so a dialog opens wherever the previous one was last left.
	 */
	JFileChooser fc = new JFileChooser();
	

	JTextField fromLink;
	JTextField toLink;

    public Sparker() {
        super(new BorderLayout());
    	// Only folders can be chosen, and the catch-all file filter is hidden.
    	fc.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY  );
    	fc.setAcceptAllFileFilterUsed(false);

        fromLink = new JTextField("");
        fromLink.setColumns(100);
        toLink = new JTextField("");
        toLink.setColumns(100);

        //Create the "From" button.
        fromButton = new JButton("From");
        fromButton.addActionListener(this);

        //Create the "To" button.
        toButton = new JButton("To");
        toButton.addActionListener(this);
        
        createButton = new JButton("Create");
        createButton.addActionListener(this);
        
        //For layout purposes, put the buttons in a separate panel
        JPanel fromP = new JPanel();
        fromP.add(fromButton);
        fromP.add(fromLink);
        JPanel toP = new JPanel();
        toP.add(toButton);
        toP.add(toLink);
        //Add the panels and the create button to this panel.
        add(fromP,BorderLayout.PAGE_START);
        add(toP,BorderLayout.CENTER);
        add(createButton, BorderLayout.PAGE_END);
   
    }

	  
    @Override
    public void actionPerformed(ActionEvent e) {
  	  
        //Handle "From" button action.
        if (e.getSource() == fromButton) {
            // The modal dialog blocks until closed; only an approved choice overwrites the field,
            // and cancelling leaves it unchanged.
            int returnVal = fc.showOpenDialog(Sparker.this);

            if (returnVal == JFileChooser.APPROVE_OPTION) {
                File file = fc.getSelectedFile();
                fromLink.setText(file.getPath());
  
            } 
        }
        if (e.getSource() == toButton) {
            int returnVal = fc.showOpenDialog(Sparker.this);

            if (returnVal == JFileChooser.APPROVE_OPTION) {
                File file = fc.getSelectedFile();
                toLink.setText(file.getPath());
            }
            
        }
        if (e.getSource() == createButton) {
            String unixLnPath = "/bin/ln" ; 
            try {
            	Process process;
                //Use ln where available, otherwise fall back to a Windows junction
                if ( (new File(unixLnPath)).canExecute() ) {
                  // ln -s takes the target first and the new link name second, so the To path
                  // becomes a link to the From path.
                  process   =  Runtime.getRuntime().exec(new String[] { unixLnPath,"-s",fromLink.getText(),toLink.getText()});
                  
                } else {
                  // mklink is a built-in of cmd, hence cmd /c; it takes the link first and the
                  // target second, so the arguments are swapped to give the same result as ln.
                  process  = Runtime.getRuntime().exec(new String[] { "cmd","/c" , "mklink" ,"/j", toLink.getText(),fromLink.getText()  });
                  
                } 
      			// This waits for the command on the event thread, so the window is unresponsive
      			// until it exits; any nonzero exit code replaces both paths with prompt text.
      			int errorCode = process.waitFor();
      			if (errorCode != 0){
      				fromLink.setText("select non existing file");
      				toLink.setText("Where to?");
      			}
      		} catch (InterruptedException e1) {
      			 // Restores the interrupt flag that waitFor cleared.
      			 Thread.currentThread().interrupt();
      		} catch (IOException e1) {
      			e1.printStackTrace();
      		} 

        }
    }


    private static void createAndShowGUI() {
  
        JFrame frame = new JFrame("Sparker Symbolic link");
        frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);

        frame.add(new Sparker());
        
        frame.pack();
        frame.setVisible(true);
    }

    public static void main(String[] args) {

        // Swing components are built on the event dispatch thread.
        SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {
                //Turn off metal's use of bold fonts
                UIManager.put("swing.boldMetal", Boolean.FALSE);
                createAndShowGUI();
            }
        });
      
      
    }
}
