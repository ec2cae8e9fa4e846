/*
 * Startup task that uses reflection to wrap the internal queues of android.app.QueuedWork,
 * replacing each one with a WorkQueues wrapper built around the original. Below API 26 it wraps
 * sPendingWorkFinishers in a SuppressedQueue. From API 26 it wraps sFinishers in a
 * SuppressedLinkedList instead. On API 26 to 30 it also wraps sWork in a HandlerBackedList tied to
 * the looper of QueuedWork's own handler. Each step sits behind its own Robust patch slot. Every
 * reflective failure is printed and swallowed, so a missing field or a changed type leaves that
 * queue untouched and startup continues.
 */
package app.startup2;

import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import org.lsposed.hiddenapibypass.HiddenApiBypass;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.LinkedList;
import java.util.concurrent.ConcurrentLinkedQueue;

import AppHolder.AppContextHolder;
import startup.StartupTask;
import workqueue.WorkQueues;

public final class QueuedWorkHookTask extends StartupTask {
    public static ChangeQuickRedirect changeQuickRedirect;

    public QueuedWorkHookTask(String name) {
        super(name);
    }

    @Override
    public final void run() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28412, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        WorkQueues manager = WorkQueues.INSTANCE;
        // Two WorkQueues patch slots are checked first. If either one is patched, the whole
        // hooking sequence below is skipped.
        if (PatchProxy.proxy(new Object[]{manager, new Byte((byte) 0), new Integer(1), null}, null,
                WorkQueues.changeQuickRedirect, true, 34588,
                new Class[]{WorkQueues.class, boolean.class, int.class, Object.class}, Void.TYPE).isSupported) {
            return;
        }
        if (PatchProxy.proxy(new Object[]{new Byte((byte) 1)}, manager, WorkQueues.changeQuickRedirect, false, 34587,
                new Class[]{boolean.class}, Void.TYPE).isSupported) {
            return;
        }
        // Replace the finisher containers of android.app.QueuedWork with wrapping implementations
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            WorkQueues workQueues = WorkQueues.INSTANCE;
            if (!PatchProxy.proxy(new Object[0], workQueues, WorkQueues.changeQuickRedirect, false, 34565, new Class[0],
                    Void.TYPE).isSupported) {
                try {
                    Class queuedWorkClass = Class.forName("android.app.QueuedWork");
                    Field declaredField = queuedWorkClass.getDeclaredField("sPendingWorkFinishers");
                    declaredField.setAccessible(true);
                    // The field is static, so the object passed to get is ignored. The instanceof
                    // check leaves queue null when the field holds another type, and then nothing
                    // is replaced.
                    Object value = declaredField.get(queuedWorkClass);
                    ConcurrentLinkedQueue queue;
                    if (value instanceof ConcurrentLinkedQueue) {
                        queue = (ConcurrentLinkedQueue) value;
                    } else {
                        queue = null;
                    }
                    if (queue != null) {
                        // Field.set ignores its receiver for a static field, so this writes the
                        // wrapper, built from the original queue, back into the static field.
                        declaredField.set(queue, new WorkQueues.SuppressedQueue<>(queue));
                        WorkQueues.log.d("hookPendingWorkFinishers success");
                    }
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                } catch (NoSuchFieldException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        } else {
            WorkQueues workQueues = WorkQueues.INSTANCE;
            if (!PatchProxy.proxy(new Object[0], workQueues, WorkQueues.changeQuickRedirect, false, 34566, new Class[0],
                    Void.TYPE).isSupported) {
                try {
                    Class queuedWorkClass = Class.forName("android.app.QueuedWork");
                    // From API 26 the code reads sFinishers and expects a LinkedList there, hence
                    // the different field name and wrapper type.
                    Field declaredField = queuedWorkClass.getDeclaredField("sFinishers");
                    declaredField.setAccessible(true);
                    Object value = declaredField.get(queuedWorkClass);
                    LinkedList list;
                    if (value instanceof LinkedList) {
                        list = (LinkedList) value;
                    } else {
                        list = null;
                    }
                    if (list != null) {
                        // This is the same static write as above; the SuppressedLinkedList is
                        // constructed from the original list.
                        declaredField.set(list, new WorkQueues.SuppressedLinkedList<>(list));
                        WorkQueues.log.d("hookFinishers success");
                    }
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                } catch (NoSuchFieldException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        }
        int sdkInt = Build.VERSION.SDK_INT;
        // Runs in addition to the finisher hook above, but only on API 26 through 30.
        if (sdkInt >= Build.VERSION_CODES.O && sdkInt <= Build.VERSION_CODES.R) {
            WorkQueues workQueues = WorkQueues.INSTANCE;
            if (!PatchProxy.proxy(new Object[0], workQueues, WorkQueues.changeQuickRedirect, false, 34567, new Class[0],
                    Void.TYPE).isSupported) {
                try {
                    // An exemption for QueuedWork is requested only when both the device and the
                    // app's target SDK are API 28 or higher, where hidden-API restrictions can
                    // block reflective access.
                    if (AppContextHolder.application.getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.P && sdkInt >= Build.VERSION_CODES.P) {
                        HiddenApiBypass.addHiddenApiExemptions("Landroid/app/QueuedWork;");
                    }
                    Class queuedWorkClass = Class.forName("android.app.QueuedWork");
                    Field declaredField = queuedWorkClass.getDeclaredField("sWork");
                    declaredField.setAccessible(true);
                    Object value = declaredField.get(queuedWorkClass);
                    LinkedList list;
                    if (value instanceof LinkedList) {
                        list = (LinkedList) value;
                    } else {
                        list = null;
                    }
                    if (list != null) {
                        // getHandler is static and takes no arguments, so null is passed for both
                        // the receiver and the argument list.
                        Method declaredMethod = queuedWorkClass.getDeclaredMethod("getHandler", (Class[]) null);
                        declaredMethod.setAccessible(true);
                        Object handlerValue = declaredMethod.invoke(null, (Object[]) null);
                        Handler handler;
                        if (handlerValue instanceof Handler) {
                            handler = (Handler) handlerValue;
                        } else {
                            handler = null;
                        }
                        // The wrapper needs a Looper. If the handler is missing or is not a
                        // Handler, sWork is left as it is.
                        Looper looper = null;
                        if (handler != null) {
                            looper = handler.getLooper();
                        }
                        if (looper != null) {
                            // HandlerBackedList receives the original list together with the
                            // looper of QueuedWork's handler.
                            declaredField.set(list, new WorkQueues.HandlerBackedList<>(list, looper));
                            WorkQueues.log.d("hookSWork success");
                        }
                    }
                } catch (ClassNotFoundException e) {
                    // Each failure type only prints its stack trace and leaves sWork unchanged;
                    // none of them propagates out of run.
                    e.printStackTrace();
                } catch (NoSuchFieldException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                } catch (NoSuchMethodException e) {
                    e.printStackTrace();
                } catch (InvocationTargetException e) {
                    e.printStackTrace();
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
