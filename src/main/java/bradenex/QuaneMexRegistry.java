/*
 * Builds a single module group at class load. It has one module entry per ABI, arm64-v8a and
 * armeabi-v7a; both share the name dy_ks_autobox and version 5.0.0, and each lists the same nine
 * files under its own lib directory. The public static modules list is filled once in the static
 * initializer and holds exactly that one group.
 */
package bradenex;

import com.syronix.dynamic.bean.QuaneMexInfo;
import com.syronix.dynamic.bean.QuaneMexModuleInfo;
import app.dynamic2.ModuleGroup;

import java.util.ArrayList;

public final class QuaneMexRegistry {
    public static final ArrayList<ModuleGroup> modules;

    static {
        // Each entry gives a key, a file name and a package path. The model and config entries
        // pass 2 and the native libraries 1, all with -1, and only the last library passes an
        // extra true argument. Keys end in _v8a here and _v7a below, so the two lists never share
        // a key.
        QuaneMexInfo[] arm64Files = new QuaneMexInfo[]{
                new QuaneMexInfo("chaiti_detect_v2_v8a", "chaiti_detect_v2", "model/model/chaiti_detect_v2", 2, -1),
                new QuaneMexInfo("config_v8a", "config.json", "model/config/config.json", 2, -1),
                new QuaneMexInfo("tf_model_conf_v8a", "tf_model_conf.txt", "model/config/tf_model_conf.txt", 2, -1),
                new QuaneMexInfo("libc++_shared_v8a", "libc++_shared.so", "lib/arm64-v8a/libc++_shared.so", 1, -1),
                new QuaneMexInfo("libMNN_v8a", "libMNN.so", "lib/arm64-v8a/libMNN.so", 1, -1),
                new QuaneMexInfo("libMNN_CL_v8a", "libMNN_CL.so", "lib/arm64-v8a/libMNN_CL.so", 1, -1),
                new QuaneMexInfo("libMNN_Express_v8a", "libMNN_Express.so", "lib/arm64-v8a/libMNN_Express.so", 1, -1),
                new QuaneMexInfo("libzybaisdk_v8a", "libzybaisdk.so", "lib/arm64-v8a/libzybaisdk.so", 1, -1),
                new QuaneMexInfo("libzybaisdkjni-lib_v8a", "libzybaisdkjni-lib.so", "lib/arm64-v8a/libzybaisdkjni-lib.so", 1, -1, true)
        };
        // Same files as above, with armeabi-v7a library paths; the model and config paths are
        // identical in both lists.
        QuaneMexInfo[] armFiles = new QuaneMexInfo[]{
                new QuaneMexInfo("chaiti_detect_v2_v7a", "chaiti_detect_v2", "model/model/chaiti_detect_v2", 2, -1),
                new QuaneMexInfo("config_v7a", "config.json", "model/config/config.json", 2, -1),
                new QuaneMexInfo("tf_model_conf_v7a", "tf_model_conf.txt", "model/config/tf_model_conf.txt", 2, -1),
                new QuaneMexInfo("libc++_shared_v7a", "libc++_shared.so", "lib/armeabi-v7a/libc++_shared.so", 1, -1),
                new QuaneMexInfo("libMNN_v7a", "libMNN.so", "lib/armeabi-v7a/libMNN.so", 1, -1),
                new QuaneMexInfo("libMNN_CL_v7a", "libMNN_CL.so", "lib/armeabi-v7a/libMNN_CL.so", 1, -1),
                new QuaneMexInfo("libMNN_Express_v7a", "libMNN_Express.so", "lib/armeabi-v7a/libMNN_Express.so", 1, -1),
                new QuaneMexInfo("libzybaisdk_v7a", "libzybaisdk.so", "lib/armeabi-v7a/libzybaisdk.so", 1, -1),
                new QuaneMexInfo("libzybaisdkjni-lib_v7a", "libzybaisdkjni-lib.so", "lib/armeabi-v7a/libzybaisdkjni-lib.so", 1, -1, true)
        };
        // Both module entries share one name and version and differ only in their key and their
        // file list.
        ModuleGroup group = new ModuleGroup(new QuaneMexModuleInfo[]{
                new QuaneMexModuleInfo("ks_autobox_arm64_v8a", "dy_ks_autobox", "5.0.0", arm64Files),
                new QuaneMexModuleInfo("ks_autobox_armeabi_v7a", "dy_ks_autobox", "5.0.0", armFiles)
        });
        modules = new ArrayList<>();
        modules.add(group);
    }
}
