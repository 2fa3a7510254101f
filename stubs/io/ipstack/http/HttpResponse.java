// Stand-in for the maker's io.ipstack.http.HttpResponse: a received response.
package io.ipstack.http;

public class HttpResponse {
   java.net.http.HttpResponse<byte[]> resp;

   HttpResponse(java.net.http.HttpResponse<byte[]> resp) {
      this.resp=resp;
   }

   public String getHeaderField(String name) {
      return resp.headers().firstValue(name).orElse(null);
   }

   public byte[] getBody() {
      return resp.body();
   }
}
