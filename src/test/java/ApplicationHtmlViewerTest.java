/*
 * Drives the HTML viewer end to end through ApplicationHtmlViewer.main, runs it on a thread of its
 * own, then finds its windows, buttons, file choosers and option panes by walking the live Swing
 * component tree. The frame and its dialogs appear asynchronously, so every lookup polls through
 * await, and clicks and answers are passed to the event thread. The tests expect main's four
 * arguments to be a page URL, a width, a height and a buttons flag, where flag 1 adds a Save
 * button. All windows are disposed after each test, so window() cannot pick up a frame left from
 * an earlier test.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assertions.fail;
import static org.junit.jupiter.api.Assumptions.assumeFalse;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.WindowEvent;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.function.Predicate;
import java.util.function.Supplier;

import javax.swing.JButton;
import javax.swing.JEditorPane;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Runs the viewer as its main starts it; needs a display (xvfb-run). */
class ApplicationHtmlViewerTest {
    /**
     * open writes this page to disk, and saved copies are compared with it exactly, so a change
     * here affects both sides at once.
     */
    static final String PAGE = "<html><body>\n" + "<p>Salut</p>\n".repeat(300) + "</body></html>\n";

    /**
     * JUnit gives each test a fresh folder; open puts the page in "cu spatiu", whose name holds a
     * space, so the file URI passed to main carries an encoded space.
     */
    @TempDir
    Path dir;

    @AfterEach
    void closeWindows() {
        // This also closes hidden choosers and dialogs, so a later window() call sees only windows
        // from its own test.
        for (Window w : Window.getWindows())
            w.dispose();
    }

    @Test
    void noArgumentsOpensAnEmptyCentredFrame() throws Exception {
        start();
        FrameViewer frame = frame();
        // This is the size main uses with no arguments, unlike the 500x400 that open passes.
        assertEquals(new Dimension(400, 300), frame.getSize());
        assertCentred(frame);
        assertNull(button(frame, "Save"));
    }

    @Test
    void fourArgumentsShowThePageWithButtonsOnlyForFlag1() throws Exception {
        FrameViewer frame = open("1");
        assertTrue(frame.getTitle().endsWith(" - Web Browser"));
        assertEquals(new Dimension(500, 400), frame.getSize());
        assertCentred(frame);
        assertNotNull(button(frame, "Save"));
        // This is the first editor pane found depth first. The page can load after the frame
        // shows, so its text is polled rather than read once.
        JEditorPane pane = find(frame, JEditorPane.class, p -> true);
        await(() -> pane.getText().contains("Salut") ? pane : null);
        frame.dispose();
        assertNull(button(open("0"), "Save"));
    }

    @Test
    void okAndClosingDisposeTheFrame() throws Exception {
        FrameViewer frame = open("1");
        // Because this runs through invokeAndWait, the Ok handler has finished when the call
        // returns, and isDisplayable can be checked at once.
        SwingUtilities.invokeAndWait(() -> button(frame, "Ok").doClick());
        assertFalse(frame.isDisplayable());
        // Showing the disposed frame again makes it displayable, so the closing event tests a
        // second way to dispose it.
        SwingUtilities.invokeAndWait(() -> {
            frame.setVisible(true);
            frame.dispatchEvent(new WindowEvent(frame, WindowEvent.WINDOW_CLOSING));
        });
        assertFalse(frame.isDisplayable());
    }

    @Test
    void saveWritesThePageAndOverwritesOnlyAfterYes() throws Exception {
        FrameViewer frame = open("1");
        Path copy = dir.resolve("copie.html");
        // The name has no extension, and copie.html is expected to appear.
        save(frame, dir.resolve("copie").toFile());
        // The write can end after the chooser closes, so both existence and full content are
        // polled.
        await(() -> Files.exists(copy) && PAGE.equals(read(copy)) ? copy : null);

        Files.writeString(copy, "vechi");
        save(frame, copy.toFile());
        answer("Overwrite existing file?", JOptionPane.NO_OPTION);
        // This empty task waits for events already queued on the event thread before the old
        // content is checked.
        SwingUtilities.invokeAndWait(() -> { });
        assertEquals("vechi", read(copy));

        save(frame, copy.toFile());
        answer("Overwrite existing file?", JOptionPane.YES_OPTION);
        await(() -> PAGE.equals(read(copy)) ? copy : null);
    }

    @Test
    void saveRefusesTheShownPageAndReadOnlyFiles() throws Exception {
        FrameViewer frame = open("1");
        // This is the file open wrote, the page the frame shows. Saving over it must be refused
        // and must leave PAGE intact.
        Path page = dir.resolve("cu spatiu/pagina.html");
        save(frame, page.toFile());
        answer("File is used by", JOptionPane.OK_OPTION);
        assertEquals(PAGE, read(page));

        File readOnly = Files.writeString(dir.resolve("blocat.html"), "vechi").toFile();
        readOnly.setWritable(false);
        // setWritable(false) does not stop every user from writing, so the test is skipped rather
        // than failed when the file stays writable.
        assumeFalse(readOnly.canWrite(), "this user writes read-only files");
        save(frame, readOnly);
        answer("Can't open file for writing", JOptionPane.OK_OPTION);
        assertEquals("vechi", read(readOnly.toPath()));
    }

    @Test
    void mistakesInTheArgumentsAreReported() throws Exception {
        // The error dialog blocks main until it is answered, so main runs on its own thread and
        // join waits for it to return.
        Thread run = start("ftp://localhost/pagina.html", "500", "400", "1");
        answer("Invalid input url", JOptionPane.OK_OPTION);
        run.join();

        ByteArrayOutputStream err = new ByteArrayOutputStream();
        PrintStream old = System.err;
        System.setErr(new PrintStream(err, true));
        try {
            // These run on the test thread, so they must report to stderr rather than through
            // blocking dialogs: one argument and five arguments are wrong counts, and "cinci" is
            // not a number.
            ApplicationHtmlViewer.main(new String[] {"file:/a.html"});
            ApplicationHtmlViewer.main(new String[] {"file:/a.html", "500", "400", "1", "1"});
            ApplicationHtmlViewer.main(new String[] {"file:/a.html", "cinci", "400", "1"});
        } finally {
            System.setErr(old);
        }
        // A limit of -1 keeps trailing empty pieces, so pieces minus one counts the occurrences:
        // one for each wrong argument count.
        assertEquals(2, err.toString().split("Eroare: Error: Parameters are", -1).length - 1);
        assertTrue(err.toString().contains("NumberFormatException"));
        assertTrue(Arrays.stream(Window.getWindows()).noneMatch(w -> w instanceof FrameViewer && w.isShowing()));
    }

    /** Starts the program on a thread of its own, as its error dialogs block the caller. */
    static Thread start(String... args) {
        Thread run = new Thread(() -> ApplicationHtmlViewer.main(args));
        run.start();
        return run;
    }

    /**
     * Writes PAGE, passes its file URI with a 500x400 size and the given flag, and waits for the
     * frame.
     */
    FrameViewer open(String buttons) throws Exception {
        Path page = Files.createDirectories(dir.resolve("cu spatiu")).resolve("pagina.html");
        start(Files.writeString(page, PAGE).toUri().toString(), "500", "400", buttons);
        return frame();
    }

    static FrameViewer frame() throws Exception {
        return (FrameViewer) window(w -> w instanceof FrameViewer);
    }

    static void save(FrameViewer frame, File file) throws Exception {
        // This uses invokeLater because the click opens a modal chooser that would block
        // invokeAndWait until the chooser closed.
        SwingUtilities.invokeLater(() -> button(frame, "Save").doClick());
        // The chooser sits inside a dialog, so the window is found by what it contains and the
        // chooser is then fetched from it.
        JFileChooser chooser = find(window(w -> find(w, JFileChooser.class, c -> true) != null), JFileChooser.class, c -> true);
        assertEquals("htm & html files", chooser.getFileFilter().getDescription());
        SwingUtilities.invokeAndWait(() -> {
            chooser.setSelectedFile(file);
            chooser.approveSelection();
        });
    }

    static void answer(String message, int option) throws Exception {
        // getMessage returns an Object that may be null, which String.valueOf turns into "null"
        // instead of throwing.
        Predicate<JOptionPane> shows = p -> String.valueOf(p.getMessage()).contains(message);
        JOptionPane pane = find(window(w -> find(w, JOptionPane.class, shows) != null), JOptionPane.class, shows);
        // Setting the value closes the pane's dialog and hands the option to the caller that is
        // blocked on it.
        SwingUtilities.invokeAndWait(() -> pane.setValue(option));
    }

    static Window window(Predicate<Window> test) throws Exception {
        // Only showing windows count, so disposed or hidden ones are skipped.
        return await(() -> Arrays.stream(Window.getWindows()).filter(w -> w.isShowing() && test.test(w)).findFirst().orElse(null));
    }

    /**
     * Polls up to 200 times, 50 ms apart, for about 10 s in all, and returns the first non-null
     * value. fail throws, and its generic return only lets this compile.
     */
    static <T> T await(Supplier<T> found) throws Exception {
        for (int i = 0; i < 200; i++) {
            T t = found.get();
            if (t != null)
                return t;
            Thread.sleep(50);
        }
        return fail("timed out");
    }

    static JButton button(Container c, String text) {
        // The text is trimmed, so " Save " still matches "Save".
        return find(c, JButton.class, b -> b.getText().trim().equals(text));
    }

    /**
     * Depth first: a matching child wins before its own children are searched, the first match in
     * component order is returned, and null comes back when nothing matches.
     */
    static <T> T find(Container c, Class<T> type, Predicate<T> test) {
        for (Component child : c.getComponents()) {
            if (type.isInstance(child) && test.test(type.cast(child)))
                return type.cast(child);
            T inside = child instanceof Container ? find((Container) child, type, test) : null;
            if (inside != null)
                return inside;
        }
        return null;
    }

    static void assertCentred(Window w) {
        Dimension screen = Toolkit.getDefaultToolkit().getScreenSize();
        // Integer division: a 1920x1080 screen and a 500x400 frame give (710, 340), and an odd
        // difference rounds down.
        assertEquals(new Point((screen.width - w.getWidth()) / 2, (screen.height - w.getHeight()) / 2), w.getLocation());
    }

    static String read(Path file) {
        try {
            return Files.readString(file);
        } catch (java.io.IOException e) {
            throw new RuntimeException(e);
        }
    }
}
