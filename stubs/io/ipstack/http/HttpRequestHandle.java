// Stand-in for the maker's io.ipstack.http.HttpRequestHandle: a request and the response being built.
package io.ipstack.http;

import java.util.LinkedHashMap;
import java.util.Map;

public class HttpRequestHandle {
   HttpRequest request;
   HttpRequestURL url;
   int code=200;
   Map<String,String> headers=new LinkedHashMap<>();
   byte[] body;

   HttpRequestHandle(HttpRequest request, HttpRequestURL url) {
      this.request=request;
      this.url=url;
   }

   public String getMethod() {
      return request.method;
   }

   public HttpRequestURL getRequestURL() {
      return url;
   }

   public HttpRequest getRequest() {
      return request;
   }

   public void setResponseCode(int code) {
      this.code=code;
   }

   public void setResponseHeaderField(String name, String value) {
      headers.put(name,value);
   }

   public void setResponseContentType(String contentType) {
      headers.put("Content-Type",contentType);
   }

   public void setResponseBody(byte[] body) {
      this.body=body;
   }
}
