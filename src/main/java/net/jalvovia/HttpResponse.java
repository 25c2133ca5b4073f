/*
 * Declares read access to an HTTP reply as a stream, strings and a success flag.
 */
package net.jalvovia;

import java.io.InputStream;

public interface HttpResponse
{
	public InputStream getStream();
	
	public String value();
	public String getBody();
	public String getMessage();
	
	public boolean isSuccess();
}
