/*
 * Plain holder for one timing result: the newest timestamp, the gap since the record before it,
 * and the total since the first record, with -1 meaning there is no result.
 */
package com.quabelor.app.common.util.log;

public class TimeCost{
    public long lastedRecordTime;
    public long diffTimeBetweenLastedTwoRecord;
    public long totalCostTime;

    public TimeCost(long lastedrecordTime,long diffTimeBetweenLastedTwoRecord,long totalCostTime){
        this.lastedRecordTime=lastedrecordTime;
        this.diffTimeBetweenLastedTwoRecord=diffTimeBetweenLastedTwoRecord;
        this.totalCostTime=totalCostTime;
    }
}
