/*
 * Generic response wrapper with a result code, a message and a payload of type T.
 * BaseActivity.getDatas shows msg as a toast when result isn't 0, and returns data either way.
 */
package com.evleto.mvp.model;

public class BaseModel<T> {
    private int result;
    private String msg;
    private T data;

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

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    /**
     * Returns the same field as getData.
     */
    public T getDatas() {
        return data;
    }
}
