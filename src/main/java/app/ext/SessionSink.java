package app.ext;

import app.adapter.ServiceBridge;
import app.api.ApiConfig;
import app.device.ServiceHub;
import connection.ConnectionCallback;

import com.fasterxml.jackson.databind.ObjectMapper;

import java.util.ArrayList;

/**
 * What the monitoring session is started with: the HTTP client, the label, the JSON mapper, the
 * monitors, the connection callback, the action bridge and the event bus.
 */
public final class SessionSink {
    public ApiConfig apiConfig;
    public String label;
    public ObjectMapper mapper;
    public ArrayList monitors;
    public ConnectionCallback callback;
    public ServiceBridge bridge;
    public ServiceHub serviceHub;
}
