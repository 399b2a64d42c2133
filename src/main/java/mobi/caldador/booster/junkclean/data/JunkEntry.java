package mobi.caldador.booster.junkclean.data;

import android.content.Context;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * One item of junk: a label and the files it covers. An item built with a null label is the
 * marker the scanner appends when a type's scan ends. Items start checked.
 */
public abstract class JunkEntry {
    protected Context context;
    protected String label;
    private JunkType type;
    private List<String> files = new CopyOnWriteArrayList<String>();
    private volatile boolean checked = true;
    private volatile long size = -1;

    protected JunkEntry(Context context, JunkType type, String label, String path) {
        this.context = context;
        this.type = type;
        this.label = label;
        addPath(path);
    }

    public void addPath(String path) {
        if (path != null && path.length() > 0) {
            files.add(path);
            size = -1;
        }
    }

    /**
     * The files and folders this item covers.
     */
    protected List<String> getFiles() {
        return files;
    }

    public JunkType getType() {
        return type;
    }

    public String getLabel() {
        return label;
    }

    public String getPath() {
        List<String> list = getFiles();
        return list.isEmpty() ? null : list.get(0);
    }

    public boolean isScanEnd() {
        return label == null;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    /**
     * Bytes of all files covered, folders counted recursively. Kept until reset().
     */
    public long getSize() {
        if (size < 0) {
            long total = 0;
            for (String path : getFiles()) {
                total += sizeOf(new File(path));
            }
            size = total;
        }
        return size;
    }

    /**
     * Restores the default selection (checked) and forgets the size, so the next getSize()
     * measures the files again. Only the scan's progress calls reach this, before the user can
     * open the groups to choose.
     */
    public void reset() {
        checked = true;
        size = -1;
    }

    /**
     * Deletes every file and folder covered.
     */
    public void clean() {
        for (String path : new ArrayList<String>(getFiles())) {
            delete(new File(path));
        }
        size = -1;
    }

    static long sizeOf(File file) {
        File[] children = file.listFiles();
        if (children == null) {
            return file.isFile() ? file.length() : 0;
        }
        long total = 0;
        for (File child : children) {
            total += sizeOf(child);
        }
        return total;
    }

    static void delete(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        file.delete();
    }
}
