package com.velnevio.mydefaultpname.sync;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * A change waiting to be pushed to the server: its type picks the SyncTask, postData is what it
 * sends ("@@@"-joined fields). synced is "1" once pushed.
 */
@DatabaseTable
public class SyncData {

    @DatabaseField(generatedId = true)
    private int id;
    @DatabaseField
    private String dataId, dataType, postData, appEventID;
    @DatabaseField
    private String synced = "0";
    @DatabaseField
    private boolean syncKilledDueToTraffic;

    public int getId() { return id; }
    public String getDataId() { return dataId; }
    public void setDataId(String dataId) { this.dataId = dataId; }
    public String getDataType() { return dataType; }
    public void setDataType(String dataType) { this.dataType = dataType; }
    public String getPostData() { return postData; }
    public void setPostData(String postData) { this.postData = postData; }
    public String getAppEventID() { return appEventID; }
    public void setAppEventID(String appEventID) { this.appEventID = appEventID; }
    public String getSynced() { return synced; }
    public void setSynced(String synced) { this.synced = synced; }
    public boolean isSyncKilledDueToTraffic() { return syncKilledDueToTraffic; }
}
