package com.facebook;

/**
 * Stand-in for the Facebook SDK's GraphResponse: the answer of a Graph request; its error, when
 * it failed, is its text.
 */
public class GraphResponse {
    private final String error;

    GraphResponse(String error) {
        this.error = error;
    }

    @Override
    public String toString() {
        return error == null ? "GraphResponse{ok}" : "GraphResponse{error=" + error + "}";
    }
}
