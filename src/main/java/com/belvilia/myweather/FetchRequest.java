/*
 * Immutable description of one fetch: a URL, a response kind (XMLRESPONSE or IMGRESPONSE), an int
 * context, and an opaque object that getIndex hands back.
 */
package com.belvilia.myweather;

public class FetchRequest {
	private String 	url;
	private Object 	opaque;
	private int 	context;
	private int		responseType; 

	public static final int	XMLRESPONSE	= 1;
	public static final int	IMGRESPONSE	= 2;
	
	
	public FetchRequest(String url, int responseType, int context, Object opaque) {
		this.url = url;
		this.opaque = opaque;
		this.context = context;
		this.responseType = responseType;
	}
	
	public String getUrl() { return url; }
	public Object getIndex() { return opaque; }
	public int    getContext() { return context; }
	public int	  getResponseType() { return responseType; }
}
