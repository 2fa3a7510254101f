// Stand-in for the maker's org.zoolu.util.SystemUtils: the default logger.
package org.zoolu.util;

import org.zoolu.util.log.WriterLogger;

public class SystemUtils {
   /** The default logger, or null */
   public static WriterLogger DEFAULT_LOGGER;

   public static void setDefaultLogger(WriterLogger logger) {
      DEFAULT_LOGGER=logger;
   }
}
