package oblafen.api;

import io.ipstack.http.HttpClient;
import io.ipstack.http.HttpResponse;

import java.io.IOException;
import java.util.Calendar;

import org.zoolu.util.json.Json;

/** The <i>OblaFen</i> APIs. */
public abstract class OblafenAPI {

   /** URL of the OblaFen sensor data service, set by the system property 'oblafen.url' */
   public static String SERVICE_URL=System.getProperty("oblafen.url","https://oblafen.it/sensordata/");

    /** Gets (pulls) data from a remote sensor.
    * @param sensor the sensor name
    * @param authKey the auth key for accessing to the service
    * @return the sensor data encoded as a byte arrays with a content type */
   public static TypeValuePair<byte[]> getSensorData(String sensor, String authKey) throws IOException {
      return getSensorData(sensor,authKey,null,null);
   }


   /** Gets (pulls) data from a remote sensor.
    * @param sensor the sensor name
    * @param authKey the auth key for accessing to the service
    * @param from the optional starting date
    * @return the sensor data encoded as a byte arrays with a content type */
   public static TypeValuePair<byte[]> getSensorData(String sensor, String authKey, Calendar from) throws IOException {
      return getSensorData(sensor,authKey,from,null);
   }

  /** Gets (pulls) data from a remote sensor.
   * @param sensor the sensor name
   * @param authKey the auth key for accessing to the service
   * @param from the optional starting date
   * @param to the optional ending date
   * @return the sensor data encoded as a byte arrays with a content type */
  public static TypeValuePair<byte[]> getSensorData(String sensor, String authKey, Calendar from, Calendar to) throws IOException {
     if (sensor==null) throw new RuntimeException("The sensor ID cannot be null.");
     if (authKey==null) throw new RuntimeException("The 'Auth-key' cannot be null.");
     PullRequestInfo pullReq=(to!=null)? new PullRequestInfo(authKey,from,to) : (from!=null)? new PullRequestInfo(authKey,from) : new PullRequestInfo(authKey);   
     HttpResponse resp=new HttpClient().request(
           "GET",
           SERVICE_URL+sensor, // request URI
           null, // extra headers
           "application/json", // request content type
           Json.toJSON(pullReq).getBytes() // request body
           );
           return new TypeValuePair<byte[]>(
                 resp.getHeaderField("Content-Type"), // response content type
                 resp.getBody() // response value
               );
     }

}
