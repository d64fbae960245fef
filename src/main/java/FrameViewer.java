/*
 * Shows an HTML page from a file: or http: URL in a read-only editor pane inside a scroll pane,
 * with an optional bottom panel holding Ok and Save buttons. The constructor lays out the
 * components, and setFilePath then stores the path, builds the URL and loads it. The Save handler
 * later reads that url field, so setFilePath must have succeeded before Save is pressed. Ok and
 * closing the window both dispose the frame. Save copies the page's text line by line to a
 * user-chosen local file, after checking that it is not the page being shown.
 */
import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.URL;

import javax.swing.JButton;
import javax.swing.JEditorPane;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

public class FrameViewer extends JFrame
{
    /**
     * Set only by setFilePath; the Save handler uses it both to open the chooser and to read the
     * page again.
     */
    URL url;
    JPanel contentPane;
    BorderLayout borderLayout1 = new BorderLayout();
    JPanel jPanelRoot = new JPanel();
    BorderLayout borderLayout2 = new BorderLayout();
    JScrollPane jScrollPane1 = new JScrollPane();
    JPanel jPanelSouth = new JPanel();
    JButton jButtonOk = new JButton();
    JButton jButtonSave = new JButton();
    JEditorPane jEditorPane1 = new JEditorPane();
    FlowLayout flowLayout1 = new FlowLayout();
    private String filePath; /* the html filepath */
    private String defaultPath;
    /**
     * Records the flag; jbInit reads the constructor argument, not this field, when deciding on
     * the button panel.
     */
    private boolean afisareButoane; //la inceput nu si dup setAfisare butoane

    //Construct the frame
    public FrameViewer(boolean afisareButoane)
    {
        try
        {
            // Layout failures are only printed, so the frame is still constructed, possibly only
            // partly laid out.
            jbInit(afisareButoane);
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
    }

    //Component initialization
    private void jbInit(boolean afisareButoane) throws Exception
    {
        contentPane = (JPanel) this.getContentPane();
        contentPane.setLayout(borderLayout1);
        // Closing is routed through processWindowEvent, which disposes the frame; setVisible(true)
        // shows it again.
        setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
        this.setSize(new Dimension(400, 300));
        this.setTitle("Frame Title");
        jPanelRoot.setLayout(borderLayout2);
        jPanelSouth.setLayout(flowLayout1);
        jButtonOk.setMaximumSize(new Dimension(61, 27));
        jButtonOk.setMinimumSize(new Dimension(61, 27));
        jButtonOk.setText(" Ok ");
        jButtonOk.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                jButtonOk_actionPerformed(e);
            }
        });
        jButtonSave.setText("Save");
        jButtonSave.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                jButtonSave_actionPerformed(e);
            }
        });

        jEditorPane1.setEditable(false);
        jEditorPane1.setText("JEditor 1");
        contentPane.add(jPanelRoot, BorderLayout.CENTER);
        jPanelRoot.add(jScrollPane1, BorderLayout.CENTER);
        // The south panel with both buttons is added only when requested; otherwise the scroll
        // pane fills the whole frame.
        if(afisareButoane){
            contentPane.add(jPanelSouth, BorderLayout.SOUTH);
            jPanelSouth.add(jButtonOk, null);
            jPanelSouth.add(jButtonSave,null);
        }
        jScrollPane1.getViewport().add(jEditorPane1, null);
    }

    //Overridden so we can dispose the frame when the window is closed
    protected void processWindowEvent(WindowEvent e)
    {
        // The superclass runs first so registered window listeners get the event, then the frame
        // is disposed; with DO_NOTHING_ON_CLOSE this is the step that closes it.
        super.processWindowEvent(e);
        if (e.getID() == WindowEvent.WINDOW_CLOSING)
        {
            this.dispose();
        }
    }
    /**
     * Sets the new file path specified
     *
     * @param filePath the new file path value
     */
    public boolean setFilePath(String filePath)
    {
        if(!(filePath.startsWith("file:") || filePath.startsWith("http:")))
        {
            javax.swing.JOptionPane.showMessageDialog(this,"Invalid input url..."+filePath,"Error",javax.swing.JOptionPane.ERROR_MESSAGE);
            return false;
        }
        // The path is stored before the URL is parsed, so it is kept even when parsing fails and
        // false is returned.
        this.filePath = filePath;
        try
        {
            this.url = new URL(filePath);
            // An IOException from loading is handled inside displayURL, so the method still
            // returns true and the pane shows the error text instead of the page.
            displayURL(url,jEditorPane1);
        }
        catch (Exception e)
        {
            javax.swing.JOptionPane.showMessageDialog(this,"Error: "+e.getMessage(),"Error",javax.swing.JOptionPane.ERROR_MESSAGE);
            return false;
        }
        return true;
    }
    /**
     * Gets the current filePath specified
     *
     * @return the current filePath
     */
    public String getFilePath()
    {
        return filePath;
    }
    /**
     *  Displays an URL into an JEditorPane
     */
    private void displayURL(URL url, JEditorPane editorPane)
    {
        try
        {
            editorPane.setPage(url);
        }
        catch (IOException ioe)
        {
            editorPane.setText("Error: bad or missing URL: "+url);
        }
    }
    void jButtonOk_actionPerformed(ActionEvent e)
    {
        this.dispose();
    }

    void jButtonSave_actionPerformed(ActionEvent e)
    {
        // The chooser opens at the current page's path; url is null until setFilePath has run.
        JFileChooser chooser = new JFileChooser(url.getFile());
        ExampleFileFilter filter = new ExampleFileFilter();
        filter.addExtension("htm");
        filter.addExtension("html");
        filter.setDescription("htm & html files");
        chooser.setFileFilter(filter);
        int returnVal = chooser.showSaveDialog(this);
        if(returnVal == JFileChooser.APPROVE_OPTION)
        {
            File fileS = chooser.getSelectedFile();
            // pathS is the target file. Below, ".html" is appended when its name has no dot after
            // the last separator, so "C:\my.dir\page" becomes "C:\my.dir\page.html" while
            // "notes.txt" is kept.
            String pathS = fileS.getAbsolutePath();
            // Plus signs are escaped to %2B first so URLDecoder keeps them instead of turning them
            // into spaces. Example: "/doc/a+b%20c.html" decodes to "/doc/a+b c.html".
            String pathU =java.net.URLDecoder.decode(url.getFile().replace("+","%2B"),java.nio.charset.StandardCharsets.UTF_8);
            String pathU1=new String();
            // The URL path, with its %XX escapes decoded, uses '/', so it is rewritten with this
            // machine's separator to match the chooser's absolute path; on Windows the leading
            // separator is then dropped.
            // Example: "/C:/doc/a.html" becomes "C:\doc\a.html", "/doc/a.html" stays as it is.
            char pathU2[]=new char[pathU.length()];
            for(int i=0; i<pathU.length(); i++){
                if(pathU.charAt(i)=='/')
                    pathU2[i]=File.separatorChar;
                else
                    pathU2[i]=pathU.charAt(i);
            }
            pathU1=new String(pathU2);
            //daca nu are extensia htm sau html se adauga .html la fisier
            if(pathS.lastIndexOf(".")==-1 || (pathS.lastIndexOf(".")<pathS.lastIndexOf('/')) ||
                    (pathS.lastIndexOf(".")<pathS.lastIndexOf('\\')))
                pathS=pathS+".html";
            // Drops the leading separator left from a URL path such as "/C:/doc", so the
            // comparison below can match an absolute Windows path.
            if(pathU1!=null && pathU1.length()>1 && pathU1.charAt(0)=='\\')
                pathU1=pathU1.substring(1);
            // The case-insensitive match refuses to overwrite the page currently displayed.
            // Example: "C:\Doc\A.html" equals "c:\doc\a.html".
            if(pathU1.toLowerCase().compareTo(pathS.toLowerCase())==0)
            {
                javax.swing.JOptionPane.showMessageDialog(this,"File is used by PN Toolbox:\n" + fileS.getAbsolutePath(),"Error",javax.swing.JOptionPane.ERROR_MESSAGE);
                return;
            }
            File destFile = new File(pathS);
            //Test if file is readonly
            if(destFile.exists() && !destFile.canWrite()) {
                javax.swing.JOptionPane.showMessageDialog(this,"Can't open file for writing: " + destFile.getAbsolutePath(),"Error",javax.swing.JOptionPane.ERROR_MESSAGE);
                return;
            }
            //Asking for overwriting
            if(destFile.exists()) {
                // Any answer other than Yes cancels the save.
                if(javax.swing.JOptionPane.showConfirmDialog(this,"Overwrite existing file?","File exist",javax.swing.JOptionPane.YES_NO_OPTION) != javax.swing.JOptionPane.YES_OPTION)
                    return;
            }
            try
            {
                // Both fo and fos open destFile; all text goes through bwFile, while fo is only
                // flushed and closed. Reading and writing use the platform default charset.
                FileWriter fo = new FileWriter(destFile);
                DataInputStream ds=new DataInputStream(url.openStream());
                InputStreamReader isr1=new InputStreamReader(ds);
                BufferedReader br = new BufferedReader(isr1);
                FileOutputStream fos = new FileOutputStream(destFile.getAbsolutePath());
                DataOutputStream dos=new DataOutputStream(fos);
                OutputStreamWriter oswFile = new OutputStreamWriter(dos);
                BufferedWriter bwFile = new BufferedWriter(oswFile);
                String str;
                str=br.readLine();
                // Every line is written with "\n" whatever its original ending.
                while(str!=null){
                    bwFile.write(str+"\n");
                    str=br.readLine();
                }
                // The reader is closed first, then the writer chain; closing bwFile flushes its
                // buffered text into fos.
                br.close();
                bwFile.close();//daca nu face..dar poate creste mult...
                dos.flush();
                dos.close();
                fo.flush();
                fo.close();
                return;
            }
            catch(EOFException e1){
                // End of stream ends the copy silently; other I/O errors from reading or writing
                // are reported in a dialog.
                return;
            }
            catch(IOException e2){
                javax.swing.JOptionPane.showMessageDialog(this,"Can't read from source\nError reported..." + e2.getMessage(),"Error",javax.swing.JOptionPane.ERROR_MESSAGE);
                return;
            }
        }
    }
    public void setAfisareButoane(boolean afisareButoane){
        this.afisareButoane=afisareButoane;
    }
}
