/*
 * Empty marker binder interface, adding no methods beyond those of IInterface.
 */
package app.binder;

import android.os.IInterface;

public interface FactoryMarker extends IInterface
{
}
