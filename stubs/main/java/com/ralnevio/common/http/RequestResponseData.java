// Stand-in for the document-reader SDK's request/response holder passed between core and transport.
package com.ralnevio.common.http;

public class RequestResponseData {
    private Object requestResponse;

    public Object getRequestResponse() { return requestResponse; }
    public void setRequestResponse(Object requestResponse) { this.requestResponse = requestResponse; }
}
