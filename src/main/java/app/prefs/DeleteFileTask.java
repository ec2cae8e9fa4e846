/*
 * Background task that deletes one file. The file is fixed at construction, and work() hands it to
 * FileNameUtils.deleteFile unless a PatchProxy patch takes over.
 */
package app.prefs;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.File;

import task.Task;

public final class DeleteFileTask extends Task {
	public static ChangeQuickRedirect changeQuickRedirect;
	
	public final File file;
	
	public DeleteFileTask(File file) {
		this.file = file;
	}
	
	@Override
	public final void work() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1738, new Class[0],
				void.class).isSupported) {
			return;
		}
		FileNameUtils.deleteFile(file);
	}
}
