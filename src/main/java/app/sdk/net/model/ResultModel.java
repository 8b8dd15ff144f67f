package app.sdk.net.model;

/**
 * What a ResponseParser makes of a server response; network tasks are typed by it.
 */
public interface ResultModel {
}
