package app.recognize.model.config;

/**
 * How a recognize request reaches the server: slices posted over HTTPS, or streamed over a
 * WebSocket (TaskManager then opens a WebSocketSession and adds no request interceptor).
 */
public enum ServerProtocol {
    ServerProtocolHTTPS,
    ServerProtocolWSS
}
