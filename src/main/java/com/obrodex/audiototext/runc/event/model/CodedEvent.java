/*
 * Holds an integer event code with an optional payload of type T and the class that sent it; the
 * single-argument constructor leaves payload and sender null.
 */
package com.obrodex.audiototext.runc.event.model;

public class CodedEvent<T> {
    private T data;
    private Class<?> fromClass;
    private int eventCode = -1;

    public CodedEvent(int eventcode) {
        this(eventcode, null, null);
    }

    public T getData() {
        return data;
    }

    @Override
    public String toString() {
        // The payload is left out of this text; only the sender class and the code appear.
        return "SolneRoEvent [ fromCls=" + this.fromClass + ", eventCode=" + this.eventCode + "]";
    }

    public int getEventCode() {
        return eventCode;
    }


    public CodedEvent(int evtCode, T data, Class<?> fromClass) {
        this.eventCode = evtCode;
        this.data = data;
        this.fromClass = fromClass;
    }
}
