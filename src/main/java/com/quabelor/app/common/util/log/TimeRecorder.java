/*
 * Keeps a stack of millisecond timestamps and works out elapsed times from it. recordCurrentTime
 * pushes a stamp, and timeCost reads the newest stamp, the one below it and the bottom one.
 * clearRecords starts the series over. Every method is synchronized on the recorder.
 */
package com.quabelor.app.common.util.log;

import java.util.Stack;

public class TimeRecorder {
    private Stack<Long> timeList=new Stack<>();
    public static final String Tag_Cost_Time_Between_LastStep="对比上次耗时:";
    public static final String Tag_Total_Cost_Time="总耗时:";
    public static final String Tag_Current_Time="当前时间:";
    public static final String Tag_Separator=" >>>>>> ";
    public static final String Tag_Record_Time="开始记录:";

    public synchronized void clearRecords(){
        timeList.clear();
    }

    public synchronized long recordCurrentTime(){
        long time=System.currentTimeMillis();
        timeList.push(time);
        return time;
    }

    public synchronized TimeCost timeCost(boolean isRemoveRecord){
        long lastedtime=-1;
        long timecost=-1;
        long totalCostTime=-1;
        // With fewer than two stamps there is no gap to measure, so all three values are -1, for
        // example right after the first record.
        if (timeList.size()<2){
            return new TimeCost(-1,-1,-1);
        }
        if (!isRemoveRecord){
            lastedtime=timeList.peek();
        }else{
            lastedtime=timeList.pop();
        }
        // after a pop the previous record is already on top of the stack
        long lastbefore_time=timeList.get(isRemoveRecord?timeList.size()-1:timeList.size()-2);
        // With stamps 100, 250 and 400 and no removal, the gap is 400-250=150 and the total is
        // 400-100=300. With removal the numbers are the same, but 400 also leaves the stack.
        long starttime=timeList.get(0);
        timecost=lastedtime-lastbefore_time;
        totalCostTime=lastedtime-starttime;
        return new TimeCost(lastedtime,timecost,totalCostTime);
    }

}
