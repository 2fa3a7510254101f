/*
 * Data service whose getData call pulls the sensor's data from OblaFen on each call and returns
 * the hex payload of the first returned record as raw bytes.
 */
package oblafen;

import io.ipstack.lorawan.device.service.DataService;

import java.io.IOException;

import org.zoolu.util.Bytes;
import org.zoolu.util.json.Json;

import oblafen.api.PullResponseInfo;
import oblafen.api.OblafenAPI;

/** Simple OblaFen sensor node. */
public class OblafenSensor implements DataService {

   /** The sensor ID */
   String sensorId;
   
   /** OblaFen auth key */
   String authKey;
   
   
   
   /** Constructr. */
   public OblafenSensor(String[] params) {
      // params[0] is the sensor ID and params[1] the auth key; an array with fewer than two
      // entries throws.
      this(params[0],params[1]);
   }
   
   
   /** Constructr. */
   public OblafenSensor(String sensorId, String authKey) {
      this.sensorId=sensorId;
      this.authKey=authKey;
   }

   
   public byte[] getData() {
      try {
         String respValue=new String(OblafenAPI.getSensorData(sensorId,authKey).getValue());
         PullResponseInfo respMsg=Json.fromJSON(respValue,PullResponseInfo.class);
         return Bytes.fromFormattedHex(respMsg.data[0].data);
      }
      catch (IOException e) {
         e.printStackTrace();
         return null;
      }
   }

   
   /**
    * Incoming data is ignored.
    */
   public void setData(byte[] data) {
   }

}
