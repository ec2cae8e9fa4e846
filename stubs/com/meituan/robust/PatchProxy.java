// Stand-in for the Robust hotfix runtime (com.meituan.robust), which no registry serves.
// With no ChangeQuickRedirect set, every guarded method runs its own body; a redirect that code
// sets is asked whether it takes the method and, if so, its answer is used instead.
package com.meituan.robust;

public class PatchProxy {

    public static boolean isSupport(Object[] args, Object receiver, ChangeQuickRedirect redirect, boolean isStatic,
                                    int methodNumber, Class[] paramTypes, Class returnType) {
        return redirect != null && redirect.isSupport(signature(receiver, isStatic, methodNumber), withReceiver(args, receiver, isStatic));
    }

    public static Object accessDispatch(Object[] args, Object receiver, ChangeQuickRedirect redirect, boolean isStatic,
                                        int methodNumber, Class[] paramTypes, Class returnType) {
        return redirect.accessDispatch(signature(receiver, isStatic, methodNumber), withReceiver(args, receiver, isStatic));
    }

    public static void accessDispatchVoid(Object[] args, Object receiver, ChangeQuickRedirect redirect, boolean isStatic,
                                          int methodNumber, Class[] paramTypes, Class returnType) {
        accessDispatch(args, receiver, redirect, isStatic, methodNumber, paramTypes, returnType);
    }

    public static PatchProxyResult proxy(Object[] args, Object receiver, ChangeQuickRedirect redirect, boolean isStatic,
                                         int methodNumber, Class[] paramTypes, Class returnType) {
        PatchProxyResult result = new PatchProxyResult();
        if (isSupport(args, receiver, redirect, isStatic, methodNumber, paramTypes, returnType)) {
            result.isSupported = true;
            result.result = accessDispatch(args, receiver, redirect, isStatic, methodNumber, paramTypes, returnType);
        }
        return result;
    }

    /** A method is named by its class and number, the way the patch tool numbers guarded methods. */
    private static String signature(Object receiver, boolean isStatic, int methodNumber) {
        String owner = receiver == null ? "" : receiver.getClass().getName();
        return owner + ":" + isStatic + ":" + methodNumber;
    }

    /** An instance method hands its receiver on as the last argument. */
    private static Object[] withReceiver(Object[] args, Object receiver, boolean isStatic) {
        Object[] given = args == null ? new Object[0] : args;
        if (isStatic || receiver == null) {
            return given;
        }
        Object[] all = new Object[given.length + 1];
        System.arraycopy(given, 0, all, 0, given.length);
        all[given.length] = receiver;
        return all;
    }
}
