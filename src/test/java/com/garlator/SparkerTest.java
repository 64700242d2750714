/*
 * Drives the Sparker form through its real Swing buttons, using folders from a temporary
 * directory. Create should leave a symbolic link inside the to folder, or show prompt texts when
 * the target exists. From and to are checked by approving a folder in the chooser fc from a
 * polling timer.
 */
package com.garlator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;

import javax.swing.JButton;
import javax.swing.SwingUtilities;
import javax.swing.Timer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class SparkerTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private final Sparker sparker = new Sparker();

    private void click(JButton button) throws Exception {
        // invokeAndWait returns only after the click's listeners finish, so a modal chooser keeps
        // this call blocked until it closes.
        SwingUtilities.invokeAndWait(button::doClick);
    }

    @Test
    public void createLinksFromInsideTheToFolder() throws Exception {
        File from = tmp.newFolder("from");
        File to = tmp.newFolder("to");
        sparker.fromLink.setText(from.getPath());
        sparker.toLink.setText(to.getPath());

        click(sparker.createButton);

        // The link is expected under the from folder's own name, here to/from.
        Path link = to.toPath().resolve("from");
        assertTrue(Files.isSymbolicLink(link));
        assertEquals(from.toPath(), Files.readSymbolicLink(link));
        assertEquals(from.getPath(), sparker.fromLink.getText());
    }

    @Test
    public void createOntoAnExistingPathPromptsForBothPathsAgain() throws Exception {
        sparker.fromLink.setText(tmp.newFolder("from").getPath());
        // newFile creates a real file, so this target path already exists.
        sparker.toLink.setText(tmp.newFile("taken").getPath());

        click(sparker.createButton);

        assertEquals("select non existing file", sparker.fromLink.getText());
        assertEquals("Where to?", sparker.toLink.getText());
    }

    @Test(timeout = 30000)
    public void fromAndToPutTheChosenFolderInTheirField() throws Exception {
        File from = tmp.newFolder("from");
        File to = tmp.newFolder("to");

        choose(sparker.fromButton, from);
        choose(sparker.toButton, to);

        assertEquals(from.getPath(), sparker.fromLink.getText());
        assertEquals(to.getPath(), sparker.toLink.getText());
    }

    // Approves the folder once the button's modal chooser is up.
    private void choose(JButton button, File folder) throws Exception {
        Timer approve = new Timer(100, null);
        approve.addActionListener(e -> {
            // The timer fires every 100 ms on the event thread, which the modal chooser keeps
            // serving. Stopping it first means the folder is approved only once.
            if (sparker.fc.isShowing()) {
                approve.stop();
                sparker.fc.setSelectedFile(folder);
                sparker.fc.approveSelection();
            }
        });
        approve.start();
        click(button);
    }
}
