/*
 * Volley request that POSTs a string map as form fields and parses the reply body into a
 * JSONObject. The constructor stores the map and the success listener. Volley then calls getParams
 * to build the body, parseNetworkResponse on the raw bytes, and deliverResponse to hand the parsed
 * object to the listener.
 */
package com.seldetor.kfgrapp.net;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.toolbox.HttpHeaderParser;

import java.io.UnsupportedEncodingException;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class NormalPostRequest extends Request<JSONObject> {
		  
	    private Matcher m;  
	    private Pattern p;  
	    private Response.Listener<JSONObject> mListener;  
	    private Map<String, String> mMap;  
	    public NormalPostRequest(String url, Map<String, String> mMap, Response.Listener<JSONObject> listener,  
	                             Response.ErrorListener errorListener) {  
	        super(Method.POST, url, errorListener);  
	        this.mListener = listener;  
	        this.mMap = mMap;  
	    }  
	  
	    @Override  
	    protected void deliverResponse(JSONObject arg0) {  
	        mListener.onResponse(arg0);  
	    }  
	  
	    @Override  
	    protected Map<String, String> getParams() throws AuthFailureError {  
	        // Returned as given, so Volley encodes each entry as a form field; a null or empty map
	        // sends no body.
	        return mMap;  
	    }  
	  
	    @Override  
	    protected Response<JSONObject> parseNetworkResponse(NetworkResponse response) {  
	        try {  
	        	// Decodes as UTF-8 whatever charset the response headers declare.
	        	String result = new String(response.data,"UTF-8");
	        	System.out.println("++++++++++++" + result);
	            // The cache entry is built from the response headers, so Volley's caching follows
	            // what the server sends.
	            return Response.success(new JSONObject(result),  
	                    HttpHeaderParser.parseCacheHeaders(response));  
	        	
	        } catch (UnsupportedEncodingException e) {  
	            // Either failure becomes a ParseError, which Volley passes to the error listener
	            // instead of deliverResponse; a body that is valid JSON but not an object, such as
	            // an array, also fails here.
	            return Response.error(new ParseError(e));  
	        } catch (JSONException je) {  
	            return Response.error(new ParseError(je));  
	        }  
	    }  
	  
	    @Override  
	    public RetryPolicy getRetryPolicy() {  
	        // the policy built here is not applied; the request keeps its current one
	        new DefaultRetryPolicy(90000, 90000, 90000.0F);  
	        return super.getRetryPolicy();  
	    }  
	  
	}
