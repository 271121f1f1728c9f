package unnamed

import android.content.Context
import android.os.Environment
import android.os.storage.StorageManager
import java.io.File

/** A storage location's volume name and its free space. */
class StorageInfo(@JvmField val label: String, @JvmField val freeBytes: Long)

/** The storage locations downloads can live in: the default one or a folder the settings name. */
class CacheRepository {
    lateinit var context: Context
    lateinit var storageManager: StorageManager

    /** The folder downloads go to, made when missing; null when its volume is not there. */
    fun directory(location: String?): File? {
        val dir = if (location != null) File(location) else File(context.getExternalFilesDir(null) ?: context.filesDir, "downloads")
        val volume = storageManager.getStorageVolume(dir)
        if (volume != null && volume.state != Environment.MEDIA_MOUNTED) return null
        return dir.takeIf { it.isDirectory || it.mkdirs() }
    }

    /** The volume and free space of a storage location; null when it is not available. */
    fun find(location: String?): StorageInfo? {
        val dir = directory(location) ?: return null
        val label = storageManager.getStorageVolume(dir)?.getDescription(context) ?: dir.path
        return StorageInfo(label, dir.usableSpace)
    }

    /** The downloads folder of each storage volume there now and of the app's own storage: where cleanup looks for files. */
    fun loadAll(): ArrayList<File> =
        (context.getExternalFilesDirs(null).filterNotNull() + context.filesDir).mapTo(ArrayList()) { File(it, "downloads") }
}
