/*
 * Creates a value on the first get() and hands the same instance to later calls. It uses
 * double-checked locking on the volatile value field, so the creator runs under the instance lock
 * only while no value is stored.
 */
package app.prefs;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public final class Lazy<T> {
	public static ChangeQuickRedirect changeQuickRedirect;
	
	public final Creator<T> creator;
	public volatile T value = null;
	
	public Lazy(Creator<T> creator) {
		this.creator = creator;
	}
	
	public final T get() {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1668,
				new Class[0], Object.class);
		if (proxyResult.isSupported) {
			return (T) proxyResult.result;
		}
		if (value == null) {
			synchronized (this) {
				if (value == null) {
					value = creator.create();
					// A null from the creator throws IllegalArgumentException with value left
					// null, so the next get() calls the creator again.
					if (value == null) {
						throw new IllegalArgumentException("creator return null!");
					}
				}
			}
		}
		return value;
	}
	
	public interface Creator<T> {
		
		T create();
	}
}
