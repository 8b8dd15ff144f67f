/*
 * Immutable pairing of a payload of any type with a ResultStatus, plus a callback interface
 * through which such a result is handed to a consumer.
 */
package com.fenvavan.solnero.data;

public class DataResult<T> {

    private final T mEntity;
    private final ResultStatus mResultState;


    public DataResult(T t, ResultStatus state) {
        mEntity = t;
        mResultState = state;
    }

    public T getEntity() {
        return mEntity;
    }

    public ResultStatus getResultState() {
        return mResultState;
    }

    public interface Result<T> {
        void onResult(DataResult<T> result);
    }
}
