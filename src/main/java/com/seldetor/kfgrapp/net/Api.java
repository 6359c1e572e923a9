/*
 * Sends form-encoded POST requests to the job service through Volley and keeps the text of the
 * latest reply in a shared static string. Result lazily builds one RequestQueue, wraps the
 * caller's map in a NormalPostRequest and enqueues it. The request's listener later writes the
 * reply's JSON text into result, while failures only go to the log. Because the request runs
 * asynchronously, Result returns whatever result holds at the moment it returns, which is null
 * before any reply has arrived. The Uri constants give the service base address and one path per
 * endpoint.
 */
package com.seldetor.kfgrapp.net;

import android.content.Context;
import android.net.Uri;
import android.util.Log;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;

import java.util.Map;

import org.json.JSONObject;

public class Api {
	// the system property "jobservice.uri" points the app at another job service, e.g. the stand-in in stubs/
	public static final Uri BASE_URI = Uri.parse(System.getProperty("jobservice.uri", "http://www.jobservice.example:85/ADService.asmx"));
	/**
	 * Each endpoint constant holds only a path with a leading slash and no scheme or host, so on
	 * its own it is not a full address.
	 */
	public static final Uri ABOUT_US = Uri.parse("/GetHtmlUrl");
	public static final Uri  JOB_LIST = Uri.parse("/GetJoblist");
	public static final Uri  LOGIN = Uri.parse("/AppLogin");
	public static final Uri  SHENQING = Uri.parse("/ApplyJob");
	public static final Uri  SHOUCANG = Uri.parse("/FavAdd");
	public static final Uri  My_APPLY = Uri.parse("/GetApplyJobList");
	public static final Uri  My_COLLECT = Uri.parse("/GetFavlist");
	public static final Uri  CANCEL_My_COLLECT = Uri.parse("/FavDele");
	public static final Uri  REGISTER = Uri.parse("/PersRegister");
	public static final Uri  FIND_JOB_MAP = Uri.parse("/FindJobMap");
	public static final Uri  FAIR_LIST = Uri.parse("/GetJobFairList");
	public static final Uri  JF_COMPANY = Uri.parse("/GetJFCompany");
	public static final Uri  JOB_GETINTEN = Uri.parse("/GetJobtargetInfo");
	public static final Uri  JOB_INFO = Uri.parse("/GetJobInfo");
	public static final Uri  COMPANY_INFO = Uri.parse("/GetCompanyInfo");
	public static final Uri  JOB_EDITINTEN = Uri.parse("/EditJobtargetInfo");
	public static final Uri  FREEZE_RESUME = Uri.parse("/FreezeResume");
	public static final Uri  REFLASH_RESUME = Uri.parse("/ReflashResume");
	public static final Uri  PERS_BASE_INFO = Uri.parse("/GetPersBaseInfo");
	public static final Uri  UP_LOADPICTURE = Uri.parse("/UpLoadPicture");
	public static final Uri  UPDATE_PERSBASE_INFO = Uri.parse("/UpdataPersBaseInfo");
	public static final Uri  ADD_ATTENTION = Uri.parse("/AddMyAttention");
	public static final Uri  GET_ATTENTION = Uri.parse("/GetMyAttention");
	public static final Uri  DEL_ATTENTION = Uri.parse("/DeleMyAttention");
	public static final Uri  COMPANY_JOBS = Uri.parse("/GetCompanyJobs");
	public static final Uri  ADD_SHIELD = Uri.parse("/AddMyShield");
	public static final Uri  GET_SHIELD = Uri.parse("/GetMyShield");
	public static final Uri  DEL_SHIELD = Uri.parse("/DeleMyShield");
	public static final Uri  EDU_INFO = Uri.parse("/GetEduInfo");
	public static final Uri  EDIT_EDU_INFO = Uri.parse("/EditEduInfo");
	public static final Uri  PREVIEW_RESUME = Uri.parse("/PreviewResume");
	public static final Uri  SHAKE = Uri.parse("/GetJobsByShark");
	public static final Uri  GET_WORKLIST = Uri.parse("/GetWorklist");
	public static final Uri  EDIT_WORKHIS = Uri.parse("/EditWorkHis");
	public static final Uri  GET_CERTIFICATE = Uri.parse("/GetCertificatelist");
	public static final Uri  EDIT_CERTIFICATE = Uri.parse("/EditCertificate");
	public static final Uri  DELECT_RESUME = Uri.parse("/DeleResume");
	public static final Uri  MODIFY_PSW = Uri.parse("/ModifyPassWord");
	public static final Uri  FEEDBACK_ADD = Uri.parse("/FeedBackAdd");
	public static final Uri  GET_AUT = Uri.parse("/GetADAuthenticat");
	public static final Uri  FIND_PSW = Uri.parse("/FindPassWord");
	public static final Uri  AD_AUT = Uri.parse("/ADAuthenticat");
	public static final Uri  CHECK_APP_VERSION = Uri.parse("/CheckAPPVersion");
	public static final Uri  GET_INFOS = Uri.parse("/GetRMZXInfos");
	public static final Uri  DELE_WORK = Uri.parse("/DeleteWorkHis");
	public static final Uri  DELE_SKILLS = Uri.parse("/DeleteCertificate");
	public static final Uri  DELE_EDUINFO = Uri.parse("/DeleteEduInfo");
	/**
	 * Created on the first Result call from that call's Context and reused after that; Context
	 * arguments passed in later calls play no part in creating it.
	 */
	private static RequestQueue mRequestQueue;
	
	/**
	 * Shared by every call: it holds the JSON text of the most recent successful reply, each new
	 * reply overwrites it, and it stays null until the first reply arrives.
	 */
	public static String result;
	protected static final String TAG = "test";
	
	/**
	 * url goes unchanged to NormalPostRequest, so it must already be a full address; the entries
	 * of map become the POST form fields.
	 */
	public static String Result(String url, final Map<String, String> map, Context mCtx){
		
		// one queue for every call
		if (mRequestQueue == null) {
			mRequestQueue = Volley.newRequestQueue(mCtx);
		}
		NormalPostRequest mVolleyNormalPostRequest = new NormalPostRequest(url,
				map,
				new Response.Listener<JSONObject>() {

					@Override  
		            public void onResponse(JSONObject arg0) {  
						// Runs after Result has returned, when Volley delivers the parsed reply.
						result = arg0.toString();
					}  
				}, 
				new Response.ErrorListener() {
					@Override  
	        public void onErrorResponse(VolleyError arg0) {  
	            // A failed request is only logged, and result keeps its earlier value.
	            Log.e(TAG, arg0.getMessage(), arg0);  
	        }  
	    });
		mRequestQueue.add(mVolleyNormalPostRequest);
		// Read right after enqueueing, normally before the new reply is delivered, so the value
		// comes from an earlier reply or is null.
		return result;
	}
	
}
