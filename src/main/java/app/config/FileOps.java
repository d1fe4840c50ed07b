package app.config;

import android.content.Context;

import com.apiguard3.state.ApplicationContext;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * Files of the engine's cache: objects are kept with Java serialization, under the application's
 * cache directory.
 */
public final class FileOps {

    private FileOps() { }

    /** The file of that name in the cache directory. */
    public static File resolve(String name) {
        Context context = ApplicationContext.get();
        if (context == null) {
            throw new IllegalStateException();
        }
        return new File(context.getCacheDir(), name);
    }

    /** The object kept in the file, or null when it can't be read. */
    public static Object readObject(File file) {
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
            return in.readObject();
        } catch (IOException | ClassNotFoundException e) {
            return null;
        }
    }

    /** Keeps the object in the file; false when it can't be written. */
    public static boolean writeObject(File file, Object object) {
        File parent = file.getParentFile();
        if (parent != null && !parent.isDirectory() && !parent.mkdirs()) {
            return false;
        }
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file))) {
            out.writeObject(object);
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    /** Deletes the file, or the directory with everything in it. */
    public static void deleteFile(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteFile(child);
            }
        }
        file.delete();
    }
}
