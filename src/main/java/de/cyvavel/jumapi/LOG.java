/*
 * Static log4j helpers, configured once when the class loads. A log.cfg file in the log path is
 * used if it exists; otherwise a basic console setup is used. The class also builds uniquely named
 * log files from an application name and the current time.
 */
package de.cyvavel.jumapi;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.apache.log4j.BasicConfigurator;
import org.apache.log4j.Logger;
import org.apache.log4j.PropertyConfigurator;

class LOG {

	static {
		String cfg;
		cfg = COMMON.getLogPath() + "/log.cfg";
		if (new File(cfg).exists())
			PropertyConfigurator.configure(cfg);
		else 
			BasicConfigurator.configure();		
	} // static ctor

	
	/**
	 * generates a log filename prefix
	 * @param appname
	 * @return everything up to but not including the extension
	 */
	static final String getLogFilePrefix(String appname) {
		String prefix = appname;
		prefix += "-";
		// The pattern appends date, time and milliseconds, separated by hyphens, after the
		// application name and a hyphen.
		prefix += (new SimpleDateFormat("yyyyMMdd-HHmmss-SSSS")).format(new Date());
		return prefix;
	} // getLogFilePrefix

	static File getLogFile(String appname, String ext) throws IOException {
		// createTempFile inserts generated characters between prefix and extension, so two calls
		// in the same millisecond still get different files. The returned file already exists,
		// empty.
		return File.createTempFile(getLogFilePrefix(appname), ext, new File(COMMON.getLogPath()));
	} // getLogFile

	
	static final void logAppStart(String appname, String appversion) {
		// Name and version are joined with no separator, so the one-argument overload logs just
		// "starting " followed by the name.
		String msg = "starting " + appname + appversion;
		Logger.getLogger(appname).info(msg);
	} // logAppStart
	
	static final void logAppStart(String appname) {
		LOG.logAppStart(appname, "");		
	} // logAppStart
	
	static final void logAppStop(String appname) {
		String msg = "stopping " + appname;
		Logger.getLogger(appname).info(msg);		
	} // logAppStop
	
	static final void logAppException(String appname, Exception ex) {
		Logger.getLogger(appname).fatal("unexpected exception", ex);
	} // logAppException
	

} // LOG
