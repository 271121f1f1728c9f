package unnamed;

import java.io.File;

/** Kotlin's FileTreeWalk directory state: the directory a, and the next file of its walk. */
public abstract class f11 {
    public File a;

    public abstract File nextFile();
}
