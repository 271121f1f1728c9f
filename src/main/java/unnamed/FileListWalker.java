/*
 * Walks a directory one level deep. The first nextFile call returns the root itself, later calls
 * return the root's direct children one at a time, and null marks the end.
 */
package unnamed;

import java.io.File;

public final class FileListWalker extends DirectoryState {
    public boolean rootVisited;
    public File[] children;
    public int childIndex;

    @Override
    public final File nextFile() {
        File root = this.root;
        if (!rootVisited) {
            rootVisited = true;
            return root;
        }
        File[] files = children;
        // Once the listing has been cached, reaching its end returns null on every later call.
        if (files != null && childIndex >= files.length) {
            return null;
        }
        if (files == null) {
            // listFiles gives null when the root cannot be listed; children then stays null, so
            // each later call lists again and returns null again.
            File[] newFiles = root.listFiles();
            children = newFiles;
            // An empty listing is cached, so the next call fails the end check at index 0 and
            // returns null.
            if (newFiles != null && newFiles.length != 0) {
                files = newFiles;
            } else {
                return null;
            }
        }
        return files[childIndex++];
    }
}
