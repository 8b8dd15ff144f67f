package app.speech.sdk.entity;

/**
 * What a request task is built from (task.HttpTask's first type).
 */
public interface BaseModel {
}
