/*
 * The static block runs when the class is initialised, so loading this class registers the public
 * Pictures directory type with DirectoryManager.
 */
package app.media;

import android.os.Environment;

import com.baidu.homework.common.utils.DirectoryManager;

public final class PicturesDirectoryInit {
    static {
        DirectoryManager.registerDirectory(new DirectoryManager.DirectoryType(Environment.DIRECTORY_PICTURES, -1));
    }
}
