// Stand-in for the maker's io.ipstack.lorawan.device.service.DataService: the data source of a LoRaWAN end device.
package io.ipstack.lorawan.device.service;

public interface DataService {
   /** @return the data to send */
   byte[] getData();

   /** @param data data received */
   void setData(byte[] data);
}
