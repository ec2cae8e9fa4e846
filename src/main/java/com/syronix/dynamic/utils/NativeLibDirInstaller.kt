/*
 * install reads the class loader's pathList object by reflection and moves the directory to the
 * head of its app native directories. It then rebuilds the combined lookup elements from the app
 * and system directories and writes them back. findField and findMethod do the lookups, walking up
 * from the object's own class through its superclasses. A missing member or a failing reflective
 * call propagates as an exception.
 */
package com.syronix.dynamic.utils

import android.os.Build
import java.io.File
import java.lang.reflect.Field
import java.lang.reflect.Method

/**
 * Puts a directory of downloaded .so files at the front of the app class loader's native library
 * path, so System.loadLibrary (and the libraries' own dependencies) find them there first.
 */
object NativeLibDirInstaller {

    @Suppress("UNCHECKED_CAST")
    fun install(classLoader: ClassLoader, dir: File) {
        val pathList = findField(classLoader, "pathList").get(classLoader)
        val dirs = findField(pathList, "nativeLibraryDirectories").get(pathList) as MutableList<File>
        // Removing earlier copies first keeps a repeated install from listing the directory twice.
        dirs.removeAll { it == dir }
        dirs.add(0, dir)
        val all = ArrayList<File>(dirs)
        all.addAll(findField(pathList, "systemNativeLibraryDirectories").get(pathList) as List<File>)
        // From Android O the builder takes only the file list; before it, it also takes a null
        // optimized directory and a list that collects suppressed errors.
        val elements = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            findMethod(pathList, "makePathElements", List::class.java).invoke(pathList, all)
        } else {
            findMethod(pathList, "makePathElements", List::class.java, File::class.java, List::class.java)
                .invoke(pathList, all, null, ArrayList<java.io.IOException>())
        }
        findField(pathList, "nativeLibraryPathElements").set(pathList, elements)
    }

    private fun findField(target: Any, name: String): Field {
        var cls: Class<*>? = target.javaClass
        while (cls != null) {
            try {
                return cls.getDeclaredField(name).also { it.isAccessible = true }
            } catch (e: NoSuchFieldException) {
                cls = cls.superclass
            }
        }
        throw NoSuchFieldException(name + " in " + target.javaClass)
    }

    private fun findMethod(target: Any, name: String, vararg types: Class<*>): Method {
        var cls: Class<*>? = target.javaClass
        while (cls != null) {
            try {
                return cls.getDeclaredMethod(name, *types).also { it.isAccessible = true }
            } catch (e: NoSuchMethodException) {
                cls = cls.superclass
            }
        }
        throw NoSuchMethodException(name + " in " + target.javaClass)
    }
}
