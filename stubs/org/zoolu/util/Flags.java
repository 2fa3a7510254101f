// Stand-in for the maker's org.zoolu.util.Flags: command-line options and positional arguments.
package org.zoolu.util;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class Flags {
   List<String> args;
   StringBuilder positional=new StringBuilder();
   StringBuilder options=new StringBuilder();

   public Flags(String[] args) {
      this.args=new ArrayList<>(Arrays.asList(args));
   }

   /** Gets the value of an option, removing it from the arguments; a null tag takes the next positional argument. */
   public String getString(String tag, String defaultValue, String param, String description) {
      options.append(String.format("   %-20s %s%n",(tag!=null? tag+" " : "")+"<"+param+">",description));
      if (tag==null) {
         positional.append(" <"+param+">");
         return args.size()>0 && !args.get(0).startsWith("-")? args.remove(0) : defaultValue;
      }
      int i=args.indexOf(tag);
      if (i<0 || i+1>=args.size()) return defaultValue;
      args.remove(i);
      return args.remove(i);
   }

   public int getInteger(String tag, int defaultValue, String param, String description) {
      String value=getString(tag,null,param,description);
      return value!=null? Integer.parseInt(value) : defaultValue;
   }

   /** Whether a flag is present, removing it from the arguments. */
   public boolean getBoolean(String tag, String description) {
      options.append(String.format("   %-20s %s%n",tag,description));
      return args.remove(tag);
   }

   /** The usage of the program, with the arguments and options asked for so far. */
   public String toUsageString(Class<?> c) {
      return "Usage: java "+c.getName()+positional+" [options]\n"+options;
   }
}
