// Stand-in for the maker's run.dragino.DraginoLHT65Payload: decodes a Dragino LHT65 uplink payload (11 bytes).
package run.dragino;

public class DraginoLHT65Payload {
   static final String[] BATTERY_INFO={"ultra low","low","OK","good"};
   byte[] b;

   public DraginoLHT65Payload(byte[] data) {
      b=data;
   }

   int u16(int i) {
      return ((b[i]&0xFF)<<8)|(b[i+1]&0xFF);
   }

   /** @return battery voltage in V */
   public float getBatteryVoltage() {
      return (u16(0)&0x3FFF)/1000f;
   }

   /** @return battery status: ultra low, low, OK, good */
   public String getBatteryInfo() {
      return BATTERY_INFO[u16(0)>>14];
   }

   /** @return built-in temperature in °C */
   public float getTemperature() {
      return (short)u16(2)/100f;
   }

   /** @return humidity in % */
   public float getHumidity() {
      return u16(4)/10f;
   }

   /** @return bytes 7-10 as an unsigned 32-bit number */
   public long getExternalValue() {
      return ((long)u16(7)<<16)|u16(9);
   }

   @Override
   public String toString() {
      return toString(", ");
   }

   public String toString(String separator) {
      int type=b[6]&0xFF;
      String ext=type!=1? "External sensor: type "+type+", value "+getExternalValue() : u16(7)==0x7FFF? "External temperature: no probe" : "External temperature: "+(short)u16(7)/100f+" C";
      return "Battery: "+getBatteryVoltage()+" V ("+getBatteryInfo()+")"+separator+"Temperature: "+getTemperature()+" C"+separator+"Humidity: "+getHumidity()+" %"+separator+ext;
   }
}
