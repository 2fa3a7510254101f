// Stand-in for the maker's org.zoolu.util.log.WriterLogger: writes messages up to a level.
package org.zoolu.util.log;

import java.io.PrintStream;

public class WriterLogger {
   PrintStream out;
   LoggerLevel level;

   public WriterLogger(PrintStream out, LoggerLevel level) {
      this.out=out;
      this.level=level;
   }

   /** Writes the message if its level is at least the logger's. */
   public synchronized void log(LoggerLevel level, String message) {
      if (level.compareTo(this.level)>=0) out.println(level+": "+message);
   }
}
