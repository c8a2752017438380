/*
 * Sends tagged messages to the console or to a log file per tag, and times steps per tag with a
 * TimeRecorder kept in a shared map. The mode is fixed to console, so log() reaches only wconsole,
 * which prints only allow-listed tags. A message that starts with "error" is printed as an error
 * and any other message as info. recordTime starts or extends a tag's timing series, and
 * logTimeCost adds a stamp and logs the gap and the total. Without an earlier stamp, the first
 * logTimeCost for a tag logs nothing.
 */
package com.quabelor.app.common.util.log;

import com.evrozo.framework.core.log.FreeHandLog;
import com.evrozo.framework.core.util.FreeHandFileUtil;
import com.quabelor.app.common.constant.GlobalEnv;

import java.util.HashMap;
import java.util.Locale;

public class YiniuLog extends FreeHandLog {
    private enum LogMode{
        toconsole, tologfile, consoleAndLogfile
    }
    private static final LogMode logmode = LogMode.toconsole;

    /**
     * File paths are this folder plus tag, "-", version and ".log", so the tag yiniupush maps to
     * the file yiniupush-v1.0.log.
     */
    private static String LogFilePath = GlobalEnv.LOG_FOLDER;
    private static String version = "v1.0";
    /**
     * Holds one TimeRecorder per tag, created lazily. It is only read and changed from
     * synchronized static methods or from private helpers they call.
     */
    private static HashMap<String, TimeRecorder> timeRecorderMap = new HashMap<String,TimeRecorder>();
    /**
     * Empty, so isInTagblacklist returns false for every tag and the branches that remove
     * recorders are not taken.
     */
    private static String[] ignoreTagList = { };
    private static String[] showInConsolelist = {
            LogTag.fragmentNames,
            LogTag.fragmentStacks,
            LogTag.trace,
            LogTag.yiniuProtocol,
            LogTag.fragment_Lifecycle,
            LogTag.style_data_factory,
            LogTag.dynamic_module,
            LogTag.yiniutest,
            LogTag.yiniupush,
            LogTag.yiniuSplashBanner,
            LogTag.yiniuWebContentUrl,
            LogTag.dynamic_home_page,
            LogTag.fragment_performance,
            LogTag.fragmentStacks_Restore
    };

    public synchronized static void testLog(String msg){
        log(LogTag.yiniutest,msg);
    }

    public synchronized static void log(String tag, String msg) {
        if (isInTagblacklist(tag)){
            return;
        }
        switch (logmode){
            case toconsole:
                wconsole(tag,msg);
                break;
            case tologfile:
                writelog(tag,msg);
                break;
            case consoleAndLogfile:
                wconsole(tag,msg);
                writelog(tag,msg);
                break;
        }
    }

    public static void deletelog(String tag){
        FreeHandFileUtil.deleteFile(LogFilePath + tag + "-" + version + ".log");
    }

    /**
     * A true isClearRecordBefore drops the earlier stamps, so the gap and total that later
     * logTimeCost calls report are measured from this call.
     */
    public synchronized static void recordTime(String tag,boolean isClearRecordBefore){
        if (isInTagblacklist(tag)){
            if (timeRecorderMap.containsKey(tag)){
                timeRecorderMap.remove(tag);
            }
        }else{
            if (isClearRecordBefore){
                clearRecordTime(tag);
            }
            if (!timeRecorderMap.containsKey(tag)){
                timeRecorderMap.put(tag, new TimeRecorder());
            }
            long curTime=timeRecorderMap.get(tag).recordCurrentTime();
            YiniuLog.log(tag, TimeRecorder.Tag_Record_Time + curTime);
        }
    }

    private static void clearRecordTime(String tag){
        if (timeRecorderMap.containsKey(tag)){
            timeRecorderMap.get(tag).clearRecords();
        }
    }

    public synchronized static void logTimeCost(String tag,String msg){
        timeCost(tag, msg, false);
    }

    /**
     * Pushes a new stamp before asking for the cost, so one earlier record is enough: recordTime
     * at 1000 and then logTimeCost at 1300 logs a gap of 300 and a total of 300. When
     * isRemoveRecord is false the new stamp stays and becomes the base for the next gap.
     */
    private static void timeCost(String tag,String msg,boolean isRemoveRecord){
        if (isInTagblacklist(tag)){
            if (timeRecorderMap.containsKey(tag)){
                timeRecorderMap.remove(tag);
            }
        }else{
            if (!timeRecorderMap.containsKey(tag)){
                timeRecorderMap.put(tag, new TimeRecorder());
            }
            timeRecorderMap.get(tag).recordCurrentTime();
            TimeCost timeCost=timeRecorderMap.get(tag).timeCost(isRemoveRecord);
            // A gap of -1 means the recorder held fewer than two stamps, and in that case nothing
            // is logged.
            if (timeCost==null||timeCost.diffTimeBetweenLastedTwoRecord!=-1){
                String content=TimeRecorder.Tag_Current_Time+timeCost.lastedRecordTime+TimeRecorder.Tag_Separator;
                content+=msg+TimeRecorder.Tag_Separator+TimeRecorder.Tag_Cost_Time_Between_LastStep+timeCost.diffTimeBetweenLastedTwoRecord;
                content+=TimeRecorder.Tag_Separator+TimeRecorder.Tag_Total_Cost_Time+timeCost.totalCostTime;
                log(tag, content);
            }
        }
    }

    private static void writelog(String tag,String msg){
        writeLog(LogFilePath + tag + "-" + version + ".log", msg);
    }

    private static void wconsole(String tag,String msg){
        boolean isShow=false;
        for (String showtag : showInConsolelist) {
            if (showtag.equals(tag)) {
                isShow = true;
                break;
            }
        }
        if (isShow){
            // The message is lowercased before the prefix test, so "Error: timeout" and "ERROR x"
            // both go to e.
            if (msg!=null&&msg.toLowerCase(Locale.CHINA).startsWith("error")){
                FreeHandLog.e(tag,msg);
            }else{
                FreeHandLog.i(tag,msg);
            }
        }
    }

    private static boolean isInTagblacklist(String tag){
        boolean isInBlackList=false;
        for (String ignoreTag : ignoreTagList) {
            if (ignoreTag.equals(tag)) {
                isInBlackList = true;
                break;
            }
        }
        return isInBlackList;
    }

    /**
     * The Throwable is created here, so the first name logged is logMethodStack itself, followed
     * by each caller outward, one log line per frame.
     */
    public static void logMethodStack(String tag) {
        Throwable ex = new Throwable();
        StackTraceElement[] stackElements = ex.getStackTrace();
        if (stackElements != null) {
            for (int i = 0; i < stackElements.length; i++) {
                log(tag, stackElements[i].getMethodName());
            }
        }
    }

    /**
     * Reports only element 1, and only when the array has more than one element. The frame's file
     * name fills classname. The output goes to i rather than log, so the blacklist and console
     * allow-list checks in log do not apply.
     */
    public static void logMethodStack(String tag,StackTraceElement[]sElements){
        if(sElements.length>1){
            String classname=sElements[1].getFileName();
            String methodName=sElements[1].getMethodName();
            int lineNum=sElements[1].getLineNumber();
            i(tag, "classname>>>"+classname+">>>methodName>>>"+methodName+">>>lineNum>>>"+lineNum);
        }
    }
}
