// Stand-in for the OblaFen sensor data service: serves the uplinks stored in a JSON file.
package it.oblafen;

import io.ipstack.http.HttpRequest;
import io.ipstack.http.HttpRequestHandle;
import io.ipstack.http.HttpServer;
import io.ipstack.http.uri.AbsolutePath;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.Comparator;

import org.zoolu.util.Flags;
import org.zoolu.util.json.Json;

import oblafen.api.PullRequestInfo;
import oblafen.api.PullResponseInfo;
import oblafen.api.PullResponseInfo.DataInfo;

public class OblafenService {
   String authKey;
   DataInfo[] uplinks;

   /** Starts the service on the given port, accepting the given auth key, with the uplinks of the given JSON file. */
   public OblafenService(int port, String authKey, String file) throws IOException {
      this.authKey=authKey;
      uplinks=Json.fromJSON(Files.readString(Path.of(file)),DataInfo[].class);
      new HttpServer(port,this::process);
   }

   /** GET /sensordata/EUI with a PullRequestInfo body: the sensor's uplinks within from/to, newest first. */
   void process(HttpRequestHandle h) {
      String[] path=new AbsolutePath(h.getRequestURL().getAbsPath()).getPath();
      if (!h.getMethod().equals(HttpRequest.GET) || path.length!=2 || !path[0].equals("sensordata")) {
         h.setResponseCode(404);
         return;
      }
      PullRequestInfo req=Json.fromJSON(new String(h.getRequest().getBody()),PullRequestInfo.class);
      PullResponseInfo resp=new PullResponseInfo();
      if (req==null || !authKey.equals(req.auth_key)) resp.message="Invalid auth_key";
      else {
         resp.message="OK";
         resp.data=Arrays.stream(uplinks).filter(u->u.device_eui.equalsIgnoreCase(path[1])
               && (req.from==null || u.time.compareTo(req.from)>=0) && (req.to==null || u.time.compareTo(req.to)<=0))
               .sorted(Comparator.comparing((DataInfo u)->u.time).reversed()).toArray(DataInfo[]::new);
      }
      h.setResponseContentType("application/json");
      h.setResponseBody(Json.toJSON(resp).getBytes());
   }

   public static void main(String[] args) throws IOException {
      Flags flags=new Flags(args);
      int port=flags.getInteger("-p",8080,"port","server port");
      String key=flags.getString("-k",null,"key","accepted auth key");
      String file=flags.getString("-d","stubs/oblafen-data.json","file","JSON file of stored uplinks");
      if (key==null) System.out.println(flags.toUsageString(OblafenService.class));
      else new OblafenService(port,key,file);
   }
}
