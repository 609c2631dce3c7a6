package app.responses;

import java.util.List;

import app.sessions.SessionDescriptor;

/**
 * Answer to a request for the open sessions.
 */
public final class DescriptorListResponse {
    public List<SessionDescriptor> items;
}
