/*
 * Holds one browsing_history record as a plain bean: the row id, the user id, the function code of
 * the tool used, a creation time and a use count, each read and set through its own getter and
 * setter.
 */
package com.fenvavan.solnero.db;

/** A row of browsing_history: who used which tool function, when and how many times. */
public class BrowsingHistory {
    private int id;
    private String userId;
    private int functionCode;
    private long createTime;
    private int count;

    public int getId() { return id; }

    public void setId(int id) { this.id = id; }

    public String getUserId() { return userId; }

    public void setUserId(String userId) { this.userId = userId; }

    public int getFunctionCode() { return functionCode; }

    public void setFunctionCode(int functionCode) { this.functionCode = functionCode; }

    public long getCreateTime() { return createTime; }

    public void setCreateTime(long createTime) { this.createTime = createTime; }

    public int getCount() { return count; }

    public void setCount(int count) { this.count = count; }
}
