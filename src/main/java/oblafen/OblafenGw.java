package oblafen;

import io.ipstack.http.HttpRequest;
import io.ipstack.http.HttpRequestHandle;
import io.ipstack.http.HttpRequestURL;
import io.ipstack.http.HttpServer;
import io.ipstack.http.MimeTypes;
import io.ipstack.http.uri.AbsolutePath;
import io.ipstack.http.uri.Parameter;
import io.ipstack.http.uri.Query;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.zoolu.util.Bytes;
import org.zoolu.util.Flags;
import org.zoolu.util.SystemUtils;
import org.zoolu.util.json.Json;
import org.zoolu.util.log.LoggerLevel;
import org.zoolu.util.log.WriterLogger;

import oblafen.api.PullResponseInfo;
import oblafen.api.OblafenAPI;
import oblafen.api.TypeValuePair;

import run.dragino.DraginoLHT65Payload;
import run.dragino.DraginoLSE01Payload;

/** HTTP gateway for OblaFen services.
 * It supports the following HTTP endpoints:<br>
 * <ul>
 *  <li><tt>HTTP POST http://address/data</tt> or <tt>http://address/err</tt>, to store the request body as a payload.</li>
 *  <li><tt>HTTP GET http://address/data</tt>, to get all stored payloads as a JSON array.</li>
 *  <li><tt>HTTP GET http://address/sensor/EUI[/TYPE]</tt>, to get the data of the given sensor from OblaFen.</li>
 * </ul>
 */
public class OblafenGw {

   /** Max storage size for data payloads. When this size is reached, the oldest payloads will be removed. */
   static long MAX_PAYLOAD_STORAGE_SIZE=1000000;
   /** The max size of a single payload. Payloads with a greater size will be discarded. */
   static long MAX_PAYLOAD_SIZE=10000;

   /** The auth_key needed to access to OblaFen */
   static String AUTH_KEY;
   
   
   /** HTTP server */
   HttpServer server;
   
   /** List of payload. */
   List<String> payloads;
   
   /** Current payloads total size.  */
   long total_payload_size=0;
   
   
   // ********************* Constructor and initiators *********************
   
   /** Inits the OblafenGw service
    * @param port HTTP server port
    * @param payloads list for storing payloads
    * @throws IOException if error init occurs. */
   public OblafenGw(int port, List<String> payloads) throws IOException {
      this.server=new HttpServer(port,this::processHttpRequest);
      this.payloads=payloads;
   }

   
   // ************************** HTTP processes **************************

   /** Processes an HTTP request.
    * @param req_handle HTTP request hanlde */
   private void processHttpRequest(HttpRequestHandle req_handle) {
      try {         
         String method=req_handle.getMethod();
         // get request URL
         HttpRequestURL request_url=req_handle.getRequestURL();
         if (request_url==null) {
            req_handle.setResponseCode(400); // bad request
            return;
         }
         if (method.equals(HttpRequest.OPTIONS) && processOption(request_url,req_handle)) {
            return;
         }
         // else..
         String[] resource_path=(new AbsolutePath(request_url.getAbsPath())).getPath();
         Parameter[] query_params=(new Query(request_url.getQuery())).getQueryParameters();
         if (resource_path==null || resource_path.length==0) {
            // bad URL...
            req_handle.setResponseCode(404); // not found; see other errors: 401, 402, 403, 405.
            return;
         }
         if (method.equals(HttpRequest.POST)) {
            // POST method
            processPost(resource_path,query_params,req_handle);
         }
         else if (method.equals(HttpRequest.GET)) {
            // GET method
            processGet(resource_path,query_params,req_handle);
         }
         else {
            // method not allowed...
            req_handle.setResponseCode(405); // method not allowed; see other errors: 403, 500, 501.
         }
      }
      catch (Exception e) {
         req_handle.setResponseCode(400); // bad request
      }
   }

   
   /** Processes an HTTP_OPTION request
    * @param request_url request url
    * @param req_handle HTTP request hanlde
    * @return true if the request has been processed and the response sent back, false otherwise */
   private boolean processOption(HttpRequestURL request_url, HttpRequestHandle req_handle) {      
      req_handle.setResponseCode(200);
      req_handle.setResponseHeaderField("Allow",HttpRequest.GET+","+HttpRequest.POST+","+HttpRequest.OPTIONS);
      return true;
   }

   
   /** Processes an HTTP_POST request.
    * @param resource_path path of the requested resource
    * @param query_params query parameters
    * @param req_handle HTTP request hanlde */
   private void processPost(String[] resource_path, Parameter[] query_params, HttpRequestHandle req_handle) {      
      if (resource_path.length==1 && (
            resource_path[0].equalsIgnoreCase("data") ||
            resource_path[0].equalsIgnoreCase("err")
            )) {
         // check and adjust storage size
         byte[] body=req_handle.getRequest().getBody();
         if (body!=null && body.length>0 && body.length<MAX_PAYLOAD_SIZE) {
            while (total_payload_size+body.length>MAX_PAYLOAD_STORAGE_SIZE) {
               // remove the oldest payload
               total_payload_size-=payloads.remove(0).getBytes().length;
            }
            String payload=new String(body);
            payloads.add(payload);
            total_payload_size+=payload.getBytes().length;
         }
         // respond to the request
         req_handle.setResponseCode(200);
         return;
      }
      req_handle.setResponseCode(404);
   }
   
   
   /** Processes an HTTP_GET request
    * @param resource_path path of the requested resource
    * @param query_params query parameters
    * @param req_handle HTTP request hanlde */
   private void processGet(String[] resource_path, Parameter[] query_params, HttpRequestHandle req_handle) {
      if (resource_path.length==1 && (
            resource_path[0].equalsIgnoreCase("data")
            )) {
         // prepare response
         StringBuffer sb=new StringBuffer();
         sb.append('[');
         for (String payload : payloads) {
            if (sb.length()>1)
               sb.append(',');
            sb.append(payload);
         }
         sb.append(']');
         // respond to the request
         req_handle.setResponseContentType("application/json");
         req_handle.setResponseBody(sb.toString().getBytes());
         req_handle.setResponseCode(200);
         return;
      }
      if (resource_path.length>=2 && (
            resource_path[0].equalsIgnoreCase("sensor")
            )) {
         // get sensor eui
         String sensor=resource_path[1];
         try {
            // get actual sensor data from OblaFen
            TypeValuePair<byte[]> responseData=OblafenAPI.getSensorData(sensor,AUTH_KEY);
            byte[] responseValue=responseData.getValue();
            // check request details
            if (resource_path.length>2) {
               // get info message
               PullResponseInfo respMsg=Json.fromJSON(new String(responseValue),PullResponseInfo.class);
               if (respMsg.message.equalsIgnoreCase("OK")) {
                  String type=resource_path[2];
                  String value="Data: ";
                  if (type.equalsIgnoreCase("LHT65")) {
                     value+=new DraginoLHT65Payload(Bytes.fromFormattedHex(respMsg.data[0].data)).toString("\n");
                  }
                  else if (type.equalsIgnoreCase("LSE01")) {
                     value+=new DraginoLSE01Payload(Bytes.fromFormattedHex(respMsg.data[0].data)).toString("\n");
                  }
                  if (value.length()>6) {
                     value+="\nTime: "+respMsg.data[0].time;                     
                  }
                  else {
                     value="Unknown device type '"+type+"'";
                  }
                  // set the appropriate response
                  setHtmlResponse(req_handle,value);
                  return;
               }              
            }
            // respond to the request using the received response data (Json encoding)
            req_handle.setResponseContentType(responseData.getType());
            req_handle.setResponseBody(responseValue);
            req_handle.setResponseCode(200);
            return;
         } catch (Exception e) {
            e.printStackTrace();
         }
      }
      req_handle.setResponseCode(404);
   }
   
   
   /** Sets a text in an HTTP Response
    * @param req_handle HTTP request hanlde
    * @param text response/text */
   private static void setHtmlResponse(HttpRequestHandle req_handle, String text) {
      req_handle.setResponseContentType(MimeTypes.getType("html"));
      // escape HTML special characters
      text=text.replace("&","&amp;").replace("<","&lt;").replace(">","&gt;");
      text=text.replace("\r\n","<br>");
      text=text.replace("\n","<br>");
      text="<!DOCTYPE HTML><html><body>"+text+"</body></html>";
      req_handle.setResponseBody(text.getBytes());
      req_handle.setResponseCode(200);
   }


   // *************************** Main ***************************

   /** Main method.
    * @param args command line arguments */
   public static void main(String[] args) throws IOException {
      Flags flags=new Flags(args);
      int port=flags.getInteger("-p",9090,"port","server port");
      boolean help=flags.getBoolean("-h","prints this message");
      boolean veryVerbose=flags.getBoolean("-vv","very verbose mode");
      boolean verbose=flags.getBoolean("-v","verbose mode");
      AUTH_KEY=flags.getString("-k",null,"key","auth key");
      if (help) {
         System.out.println(flags.toUsageString(OblafenGw.class));
         return;
      }
      if (verbose || veryVerbose) {
         HttpServer.VERBOSE=true;
         SystemUtils.setDefaultLogger(new WriterLogger(System.out,veryVerbose?LoggerLevel.DEBUG:LoggerLevel.INFO));
      }

      new OblafenGw(port,new ArrayList<String>());
   }

}
