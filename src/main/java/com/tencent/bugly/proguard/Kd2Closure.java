/*
 * Runs one fd leak dump round and reports it. run() wraps the helper's FdAnalyzerSet in a
 * forwarding listener and signals the start. It then analyzes the given fd entry and a freshly
 * created thread entry, adds up to two more entries, and calls onDumpComplete itself. The
 * completion handler zips the dump files together with any paths the analyzer set supplies, sends
 * an "fd_leak" report, and only then forwards the record. One FdLeakRecord carries the entries,
 * results and error code through both phases.
 */
package com.tencent.bugly.proguard;

import android.app.Application;
import android.text.TextUtils;

import com.tencent.bugly.common.meta.UserMeta;
import com.tencent.bugly.common.reporter.data.ReportData;
import com.tencent.bugly.common.reporter.data.ReportStrategy;
import com.tencent.bugly.common.utils.ProcessUtil;
import com.tencent.rmonitor.fd.FdLeakMonitor;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public final class Kd2Closure implements Runnable {
    /**
     * Captured by the constructor for a single run(). Only pid is read from dumpInfo, and fdType
     * goes both to the record and to collectFilePaths.
     */
    public final FdDumpEntry entry;
    public final int fdType;
    public final FdLeakDumpHelper helper;
    public final FdDumpInfo dumpInfo;

    public Kd2Closure(FdLeakDumpHelper fdLeakDumpHelper, FdDumpInfo fdDumpInfo, int fdType, FdDumpEntry fdDumpEntry) {
        this.helper = fdLeakDumpHelper;
        this.dumpInfo = fdDumpInfo;
        this.fdType = fdType;
        this.entry = fdDumpEntry;
    }

    @Override
    public final void run() {
        final int pid = this.dumpInfo.pid;
        final int fdType = this.fdType;
        FdDumpEntry fdDumpEntry = this.entry;
        final FdLeakDumpHelper fdLeakDumpHelper = this.helper;
        // The analyzer set becomes next, so it receives start, entry and stage callbacks directly,
        // and the completion callback after this listener's reporting.
        DelegatingFdListener listener = new DelegatingFdListener(fdLeakDumpHelper.getAnalyzerSet()) {
            @Override
            public final void onDumpComplete(FdLeakRecord fdLeakRecord) {
                FdAnalyzerSet analyzerSet = fdLeakDumpHelper.getAnalyzerSet();
                ArrayList<String> collectFilePaths = analyzerSet != null ? analyzerSet.collectFilePaths(pid, fdType) : new ArrayList<String>();
                List<FdDumpEntry> list = fdLeakRecord.entries;
                FdDumper[] dumpers = FdDumpFactory.dumpers;
                String zipPath = null;
                // A null or empty entry list skips zipping, which leaves zipPath null and marks
                // the record with error code 4 below.
                if (list != null && !list.isEmpty()) {
                    ArrayList arrayList = new ArrayList();
                    for (FdDumpEntry dumpEntry : list) {
                        // Only valid entries with a non-empty path are zipped; the rest are logged
                        // and left out, so one failed dump does not block the others.
                        if (dumpEntry.isValid() && !TextUtils.isEmpty(dumpEntry.filePath)) {
                            arrayList.add(dumpEntry.filePath);
                        } else {
                            FdLeakLogger.warn("RMonitor_FdLeak_kDumpHelper", "dump result error or dump file path is empty");
                        }
                    }
                    // Dump files and collected extra paths are kept in separate lists so that,
                    // after zipping, only the record's own dump files are deleted.
                    ArrayList arrayList2 = new ArrayList();
                    arrayList2.addAll(arrayList);
                    if (!collectFilePaths.isEmpty()) {
                        arrayList2.addAll(collectFilePaths);
                    }
                    if (!arrayList2.isEmpty()) {
                        StringBuilder sb = new StringBuilder();
                        sb.append("fd_dump_");
                        sb.append(System.currentTimeMillis());
                        sb.append(".zip");
                        String zipName = sb.toString();
                        String fileTag = FileManager.Util.TAG;
                        String rootDir = FileManager.Util.impl.getRootDir();
                        // dumpRootDir is set once, to <rootDir>/fd_leak, and only while it is
                        // still null and the root dir is non-empty. If it stays null, new
                        // File(null, "zips") resolves to a relative "zips" path.
                        if (FdLeakConfig.dumpRootDir == null && !TextUtils.isEmpty(rootDir)) {
                            FdLeakConfig.dumpRootDir = new File(rootDir, "fd_leak");
                        }
                        File dir = new File(FdLeakConfig.dumpRootDir, "zips");
                        String absolutePath = new File(dir, zipName).getAbsolutePath();
                        File file = new File(absolutePath);
                        if (file.exists() && file.isFile()) {
                            FileManager.Util.impl.deleteFile(file);
                        }
                        // zipPath is set only when zipFiles returns true; on failure the dump
                        // files stay on disk and the record gets error code 4.
                        if (FileManager.Util.zipFiles(absolutePath, arrayList2)) {
                            // the single dump files are packed now, so remove them
                            Iterator it = arrayList.iterator();
                            while (it.hasNext()) {
                                FileManager.Util.impl.deleteFile(new File((String) it.next()));
                            }
                            zipPath = absolutePath;
                        }
                    }
                }
                // Code 4 marks a round with no archive; no report is built for it.
                if (TextUtils.isEmpty(zipPath)) {
                    fdLeakRecord.errorCode = 4;
                    FdLeakLogger.error("RMonitor_FdLeak_Trigger", "zip dump files failed when analyzed");
                } else {
                    try {
                        // The attributes start from the shared common params. They add the process
                        // name, the 64-bit flag, the archive path, stage, fd count, max limit,
                        // threshold, fd type name and issue content.
                        JSONObject attributes = ReportJsonBuilder.buildParams(ReportJsonBuilder.commonParams);
                        Application app = AppEnv.Current.application;
                        String processField = ProcessUtil.a;
                        attributes.put("process_name", ProcessUtil.Companion.a());
                        attributes.put("is64bit", AppEnv.Current.is64Bit);
                        attributes.put("fileObj", zipPath);
                        attributes.put("stage", StageMonitor.instance.getStage());
                        attributes.put("fd_count", fdLeakRecord.fdCount);
                        attributes.put("fd_max_limit", FdLimitUtil.getMaxLimit());
                        attributes.put("fd_threshold", FdLeakConfig.getConfig().fdThreshold);
                        attributes.put("fd_type", FdLimitUtil.getFdTypeName(fdLeakRecord.fdType));
                        attributes.put("fd_issue_content", fdLeakRecord.getIssueContent());
                        JSONObject body = new JSONObject();
                        // Each entry type from 1 to 4 maps to a fixed key and file name. A
                        // repeated type only rewrites its own key, and any other type is just
                        // logged.
                        for (FdDumpEntry dumpEntry : fdLeakRecord.entries) {
                            switch (dumpEntry.type) {
                                case 1:
                                    body.put("fd_info", "fd.txt");
                                    break;
                                case 2:
                                    body.put("thread_info", "threads.txt");
                                    break;
                                case 3:
                                    body.put("heap_info", "heap.hprof");
                                    break;
                                case 4:
                                    body.put("file_stacks", "fd_stacks.txt");
                                    break;
                                default:
                                    RMonitorLog.Holder.logger.error("FdLeakReporter", "get file name failed");
                                    break;
                            }
                        }
                        Application application = AppEnv.Current.application;
                        UserMeta userMeta = AppEnv.Current.userMeta;
                        JSONObject report = ReportJsonBuilder.buildReport(application, "memory", "fd_leak", userMeta);
                        report.put("Attributes", attributes);
                        report.put("Body", body);
                        report.put("stack_structure_type", 1);
                        // The report uses the UPLOAD_WIFI upload strategy and passes the archive
                        // path to a(...) before it is dispatched.
                        ReportData reportData = new ReportData(userMeta.f, 1, "FdLeakAnalyzed", report);
                        reportData.j().d = ReportStrategy.UploadStrategy.UPLOAD_WIFI;
                        reportData.a(zipPath, true);
                        reportData.s(true);
                        int reportType = ReportDispatcher.Config.reportType;
                        ReportDispatcher.dispatch(false, reportData);
                        ReportDispatcher.dispatchNow(reportData);
                        ReportCenter.Holder.instance.report(reportData, null);
                    } catch (JSONException e2) {
                        FdLeakLogger.error("FdLeakReporter", "reportAnalyzeResult failed: " + e2.getMessage());
                    }
                }
                // Forwarding comes last, so the analyzer set sees the record after any errorCode
                // has been set and the report has been sent.
                FdDumpListener fdDumpListener = this.next;
                if (fdDumpListener != null) {
                    fdDumpListener.onDumpComplete(fdLeakRecord);
                }
            }
        };
        listener.onDumpStart();
        ArrayList<FdDumpEntry> entries = new ArrayList<>();
        entries.add(fdDumpEntry);
        FdLeakRecord fdLeakRecord = new FdLeakRecord(pid, fdType);
        // The record holds this same list, so entries added below also appear in
        // fdLeakRecord.entries when onDumpComplete reads them.
        fdLeakRecord.entries = entries;
        // An invalid entry stays in the list but gets no analysis; onDumpComplete later logs it
        // and skips it when zipping.
        if (fdDumpEntry.isValid()) {
            // Each type-1 analyzer stores a non-null result under its type name, so two results
            // with the same name would keep only the later one.
            FdAnalyzer[] analyzers = (FdAnalyzer[]) FdAnalyzerRegistry.analyzersByType.get(1);
            for (FdAnalyzer analyzer : analyzers) {
                FdAnalysisResult result = analyzer.analyze(fdDumpEntry);
                if (result != null) {
                    fdLeakRecord.resultsByType.put(result.typeName, result);
                }
            }
        }
        // The thread dump is created here, with the listener handed to the factory, and then
        // analyzed by the type-2 analyzers.
        FdDumpEntry threadDumpEntry = FdDumpFactory.create(2, listener);
        entries.add(threadDumpEntry);
        if (threadDumpEntry.isValid()) {
            FdAnalyzer[] threadAnalyzers = (FdAnalyzer[]) FdAnalyzerRegistry.analyzersByType.get(2);
            int length = threadAnalyzers.length;
            for (int index = 0; index < length; index++) {
                FdAnalysisResult threadResult = threadAnalyzers[index].analyze(threadDumpEntry);
                if (threadResult != null) {
                    fdLeakRecord.resultsByType.put(threadResult.typeName, threadResult);
                }
            }
        }
        if (FdLeakConfig.isEnabled()) {
            entries.add(FdDumpFactory.create(4, listener));
        }
        // Math.random() lies in [0, 1). A sampleRate of 0.2 adds the type-3 entry in about one
        // round in five, 0 never adds it, and 1 or more always does.
        if (Math.random() < FdLeakConfig.getConfig().sampleRate) {
            entries.add(FdDumpFactory.create(3, listener));
        }
        // Called directly on this thread after every entry has been added, so zipping and the
        // report body see the full list.
        listener.onDumpComplete(fdLeakRecord);
        // Leak detection is turned back on for this time only when the config enables it;
        // FdEventListener turns it off on read errors.
        if (FdLeakConfig.getConfig().enableLeakDetect) {
            FdLeakMonitor.nEnableLeakDetectThisTime(true);
        }
    }
}
