// Stand-in for the maker's run.dragino.DraginoLSE01Payload: decodes a Dragino LSE01 uplink payload (11 bytes).
package run.dragino;

public class DraginoLSE01Payload {
   byte[] b;

   public DraginoLSE01Payload(byte[] data) {
      b=data;
   }

   int u16(int i) {
      return ((b[i]&0xFF)<<8)|(b[i+1]&0xFF);
   }

   public String toString(String separator) {
      return "Battery: "+u16(0)/1000f+" V"+separator+"Soil moisture: "+u16(4)/100f+" %"+separator+"Soil temperature: "+(short)u16(6)/100f+" C"
            +separator+"Soil conductivity: "+u16(8)+" uS/cm"+separator+"Digital interrupt: "+(b[10]&0xFF);
   }
}
