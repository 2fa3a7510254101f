// Stand-in for the maker's org.zoolu.util.log.LoggerLevel.
package org.zoolu.util.log;

public enum LoggerLevel { DEBUG, INFO }
