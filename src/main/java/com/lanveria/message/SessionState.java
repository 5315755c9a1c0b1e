/*
 * Mutable holder of session values reached through a static instance created on first getInstance
 * call. Because the constructor is public and setInstance overwrites the shared instance,
 * getInstance returns whichever object was last installed.
 */
package com.lanveria.message;

public class SessionState {

    private static SessionState instance = null;

    public static SessionState getInstance() {
        if (instance == null) {
        	instance = new SessionState();
        }
        return instance;
    }

    private int sceneId = 0;            
    private int stageId = 0;           
    private int flag = 0;        
    private int level = 0;             
    /**
     * code and timestamp have no initializer and start at 0, and both arrays stay null until set.
     */
    private int code;				
    private int[] slotIds;    
    private int[] extraIds;           
    private long timestamp;        

    public SessionState() {
        super();
    }

    public void setInstance(SessionState instance) {
        this.instance = instance;
    }

    public void setSceneId(int sceneId) {
        this.sceneId = sceneId;
    }

    public void setStageId(int stageId) {
        this.stageId = stageId;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setSlotIds(int[] slotIds) {
        // The array is kept by reference, so later changes the caller makes to it show through
        // getSlotIds.
        this.slotIds = slotIds;
    }

    public int getSceneId() {
        return sceneId;
    }

    public int getStageId() {
        return stageId;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public int getCode() {
        return code;
    }

    public int[] getSlotIds() {
        return slotIds;
    }

    public int[] getExtraIds() {
        return extraIds;
    }

    public int getFlag() {
        return flag;
    }

    public int getLevel() {
        return level;
    }

    public void setExtraIds(int[] extraIds) {
        // Stored by reference like slotIds, and null until this is called.
        this.extraIds = extraIds;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

}
