/*
 * Response shaped like BaseModel, but with an int data in place of a generic payload. Data left
 * unset stays 0, which looks the same as a real count of zero.
 */
package com.evleto.mvp.model;

public class LiveinCount {
    private int result;
    private String msg;
    private int data;

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public int getData() {
        return data;
    }

    public void setData(int data) {
        this.data = data;
    }
}
