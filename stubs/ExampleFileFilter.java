// Stand-in for ExampleFileFilter of the Swing file-chooser demo, which no registry serves: accepts
// folders and files whose extension, in any letter case, is one of those added.
import java.io.File;
import java.util.HashSet;
import java.util.Set;

import javax.swing.filechooser.FileFilter;

public class ExampleFileFilter extends FileFilter {
    private final Set<String> extensions = new HashSet<>();
    private String description;

    public void addExtension(String extension) {
        extensions.add(extension.toLowerCase());
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getDescription() {
        return description;
    }

    public boolean accept(File f) {
        String name = f.getName();
        int dot = name.lastIndexOf('.');
        return f.isDirectory() || (dot > 0 && extensions.contains(name.substring(dot + 1).toLowerCase()));
    }
}
