package com.homework.lib_datareport.util;

/** Names the code that called ReportLog, for the source tag of a log line. */
final class CallerInfo {
    private CallerInfo() {
    }

    /** "SimpleClass.method:line" of the first frame outside the logging classes; "" when there is none. */
    static String getCaller() {
        for (StackTraceElement element : Thread.currentThread().getStackTrace()) {
            String className = element.getClassName();
            if (className.equals(Thread.class.getName()) || className.startsWith("dalvik.system.")
                    || className.equals(CallerInfo.class.getName()) || className.equals(ReportLog.class.getName())) {
                continue;
            }
            String simpleName = className.substring(className.lastIndexOf('.') + 1);
            return simpleName + "." + element.getMethodName() + ":" + element.getLineNumber();
        }
        return "";
    }
}
