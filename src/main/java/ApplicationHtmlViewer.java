/*
 * Opens a window that shows an HTML page. The window is either empty at its default size or loaded
 * from a URL given on the command line. main picks a constructor by the argument count. Each
 * constructor builds a FrameViewer, validates it, centers it on the screen and shows it. On the
 * four-argument path the frame is shown only when the page URL is accepted.
 */
import java.awt.Dimension;
import java.awt.Toolkit;

import javax.swing.UIManager;

public class ApplicationHtmlViewer
{
    /**
     * Stays false in both constructors, so frames are validated at their preset size rather than
     * packed.
     */
    boolean packFrame = false;
    /**Construct the application*/
    public ApplicationHtmlViewer()
    {
        FrameViewer frame = new FrameViewer(false);
        if (packFrame) {
            frame.pack();
        }
        else {
        //Validate frames that have preset sizes
            frame.validate();
        }
        //Center the window
        Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
        Dimension frameSize = frame.getSize();
        // getSize returns a copy, so clamping only keeps the centering offsets from going negative
        // and the frame keeps its size. Example: a 1920x1080 screen and a 400x300 frame give the
        // location (760, 390).
        if (frameSize.height > screenSize.height) {
            frameSize.height = screenSize.height;
        }
        if (frameSize.width > screenSize.width) {
            frameSize.width = screenSize.width;
        }
        frame.setLocation((screenSize.width - frameSize.width) / 2, (screenSize.height - frameSize.height) / 2);
        frame.setVisible(true);
    }
    public ApplicationHtmlViewer(String filePath,String title, int sizeX, int sizeY,String AfisareButoane) {
        boolean afisButoane=false;
        // Only the exact string "1" turns the Ok and Save buttons on; any other value leaves them
        // off.
        if(AfisareButoane.compareTo("1")==0)  //1..afisare butoane
            afisButoane=true;
        packFrame = false;
        FrameViewer frame = new FrameViewer(afisButoane);
        frame.setTitle("Petri Net Toolbox - Web Browser");
        frame.setSize(sizeX,sizeY);
        boolean re=frame.setFilePath(filePath); //set file path
        // When setFilePath rejects the URL it has already shown an error dialog, and the frame is
        // never made visible.
        if(re==true){
            if (packFrame) {
                frame.pack();
            }
            else {
                //Validate frames that have preset sizes
                frame.validate();
            }
            //Center the window
            Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
            Dimension frameSize = frame.getSize();
            if (frameSize.height > screenSize.height) {
                frameSize.height = screenSize.height;
            }
            if (frameSize.width > screenSize.width) {
                frameSize.width = screenSize.width;
            }
            frame.setLocation((screenSize.width - frameSize.width) / 2, (screenSize.height - frameSize.height) / 2);
            frame.setVisible(true);
        }


    }
    /**Main method*/
    public static void main(String[] args) {
        try
        {
            UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
        try {
            // Exactly four arguments (file URL, width, height, button flag) or none are accepted;
            // any other count reaches the catch below.
            if (args.length != 4 && args.length !=0)
                throw new Exception("Error: Parameters are\n1...file\n2...sizeX\n3...sizeY\n4...AfisareButoane");
            if (args.length == 4) {
                String AfisareButoane=args[3]; //1=>afisare butoane, 0 nu..
                String FilePath=args[0];
                String sSizeX=args[1];
                String sSizeY=args[2];
                // A non-numeric size throws NumberFormatException, which the same catch reports on
                // standard error.
                int sizeX=Integer.valueOf(sSizeX).intValue();
                int sizeY=Integer.valueOf(sSizeY).intValue();
                new ApplicationHtmlViewer(FilePath,"Petri Net Toolbox - Html Viewer",sizeX,sizeY,AfisareButoane);
            }
            else {
                new ApplicationHtmlViewer();
            }
        }
        catch (Exception e) {
            System.err.println("Eroare: " + e.getMessage());
            System.err.println("Stack Trace este:");
            e.printStackTrace();
        }
    }
}
