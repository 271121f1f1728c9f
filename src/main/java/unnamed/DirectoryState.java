package unnamed;

import java.io.File;

/** A directory's state in a file tree walk: the directory root, and the next file of its walk. */
public abstract class DirectoryState {
    public File root;

    public abstract File nextFile();
}
