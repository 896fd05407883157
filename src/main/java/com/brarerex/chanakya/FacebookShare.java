/*
 * Posts a share text to the user's Facebook feed through the Facebook SDK's Session API. Share
 * first gets or creates the active session. If the session is already open with publish_actions,
 * it posts straight away; if it is open without that permission, it asks for it. If the session is
 * not open yet, SessionStatusCallback calls Share again once login reports OPENED. Posting moves
 * to the UI thread and sends a POST to me/feed with the app name, the share text, a store link and
 * a picture URL, then reports the result in a toast.
 */
package com.brarerex.chanakya;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.facebook.FacebookRequestError;
import com.facebook.HttpMethod;
import com.facebook.Request;
import com.facebook.RequestAsyncTask;
import com.facebook.Response;
import com.facebook.Session;
import com.facebook.SessionLoginBehavior;
import com.facebook.SessionState;
import com.facebook.UiLifecycleHelper;

import java.util.Arrays;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class FacebookShare   {
	public Session session;
    /**
     * The same single permission is used both when opening a fresh session for publish and when
     * asking an open session for more rights.
     */
    protected final List<String> PERMISSIONS = Arrays.asList("publish_actions");
    private String ShareText;
    private Activity act;
    /**
     * Set only by SessionStatusCallback when it sees OPENING, so an OPENED report calls Share
     * again only after a login has started.
     */
    boolean fromLogin =  false;



    /**
     * Only logs; it is the callback handed to the UiLifecycleHelper built in the constructor,
     * separate from statusCallback, which drives re-sharing.
     */
    private Session.StatusCallback callback = new Session.StatusCallback() {
        @Override
        public void call(Session session, SessionState state, Exception exception) {
           
        	Log.e("facebook", "Session.StatusCallback callback");
        }
    };


    public FacebookShare(Activity ac, String text) { 
    	
    	act = ac;
    	
    	ShareText = text;
    	
    	UiLifecycleHelper uiLifecycleHelper = new UiLifecycleHelper(act, callback);
        
    }
    
    /**
     * Reuses the active session unless there is none or it is closed, in which case a new one is
     * built for the activity and made active; a session that is neither open nor closed is opened
     * for publish with SUPPRESS_SSO, so login does not go through the installed Facebook app.
     */
    private void openSession(){
    	session = Session.getActiveSession();

        if (session == null || session.isClosed()) 
        {
            session = new Session(act);
        }

        Session.setActiveSession(session);
    	
    	 // Opening is asynchronous, so Share's isOpened check right after this usually fails on a
    	 // fresh login, and the post happens later from statusCallback.
    	 if (!session.isOpened()) { 
 	   		
 		   
 		   if(!session.isOpened() && !session.isClosed())
 		   {
	 			session.openForPublish(new Session.OpenRequest(act).setCallback(statusCallback).setLoginBehavior(SessionLoginBehavior.SUPPRESS_SSO).setPermissions(PERMISSIONS));
	 	   } 
 		   else 
 		   { 
 			   Session.openActiveSession(act, true, statusCallback);
 		   }
 	   }
    	 
  }
    
    /**
     * Posts at once only if the session is already open after openSession returns. Otherwise
     * SessionStatusCallback calls Share again once the session reaches OPENED. An open session
     * without publish_actions requests it and posts from the permission callback if it is granted;
     * a refusal ends there.
     */
    public void Share() {
    	
    	openSession();
    	
        if (session.isOpened() && session.getPermissions().contains("publish_actions")) {
            postStatusUpdate(session);
        } else if (session.isOpened()) {
        	Log.i("facebook", "request to permission");
        	
        	Session.NewPermissionsRequest newPermissionsRequest = new Session.NewPermissionsRequest(act, PERMISSIONS);
	        newPermissionsRequest.setCallback(new Session.StatusCallback() {
	        	
	            @Override
	            public void call(Session session, SessionState state, Exception exception) {
	            	
	            	postStatusUpdate(session);
	            }
	        });
	        
	        session.requestNewPublishPermissions(newPermissionsRequest);
        }
    }

    @SuppressWarnings("deprecation")
	private void postStatusUpdate(final Session session) {
        // Posts nothing for a null session or one still lacking publish_actions, which is how a
        // refused permission request ends.
        if (session != null && session.getPermissions().contains("publish_actions")) {
        	
        	// RequestAsyncTask is an AsyncTask, which older Android versions require to be created
        	// and started on the main thread.
        	act.runOnUiThread(new Runnable() {
        	    public void run() {
					//Create the publish dialog to show on the UI thread
					publishFeedDialog();    
        	    }
        	}) ;
	
        }
    }
    
    /**
     * Caption and description both carry the share text, and name comes from the app name string.
     */
    private void publishFeedDialog() {
	    Bundle params = new Bundle();
	    params.putString("name", act.getString(R.string.app_name));
	    params.putString("caption", ShareText);
	    params.putString("description", ShareText);
	    // The link is built from the package name; for the package shown here it ends in
	    // id=com.brarerex.chanakya.
	    params.putString("link", "http://play.google.com/store/apps/details?id="+act.getPackageName());
	    params.putString("picture", act.getString(R.string.facebook_pic_url));
	   
	    Request.Callback callback = new Request.Callback() {
	        public void onCompleted(Response response) { 
	            String postId = null;
	            // a failed request carries no graph object
	            if (response.getGraphObject() != null) {
	            JSONObject graphResponse = response
	                               .getGraphObject()
	                               .getInnerJSONObject();
	            try {
	                postId = graphResponse.getString("id");
	            } catch (JSONException e) {
	                Log.i(null,
	                    "JSON error "+ e.getMessage());
	                Log.i(null,
		                    "JSON error "+ postId);
	            }
	            }
	            // The toast text depends only on the error: the error message on failure,
	            // otherwise the success string for a longer time.
	            FacebookRequestError error = response.getError();
	            if (error != null) {
	                Toast.makeText(act,
	                     error.getErrorMessage(),
	                     Toast.LENGTH_SHORT).show();
	                } 
	           else {
	            	   Toast.makeText(act,
		                     act.getString(R.string.facebook_quotes),
		                     Toast.LENGTH_LONG).show();
	           }
	        }
	    }; 
	    
	    
	    
	    // Uses the session field that openSession last set, not the session passed to
	    // postStatusUpdate.
	    Request request = new Request(session, "me/feed", params, 
	                           HttpMethod.POST, callback);

	    RequestAsyncTask task = new RequestAsyncTask(request);
	    task.execute();
	    
	    
	}
    

    /**
     * Reacts to login progress: it marks OPENING, re-runs Share on OPENED after that, and on
     * CLOSED_LOGIN_FAILED clears the token so the next openSession finds a closed session and
     * builds a new one.
     */
    private class SessionStatusCallback implements Session.StatusCallback {
        @Override
        public void call(Session session, SessionState state, Exception exception) {
            
        	Log.i("facebook", "state:"+state.toString()); 
        	
        	if(state == SessionState.OPENING) { fromLogin =  true; }
        	
        	if(state == SessionState.OPENED && fromLogin) {
        		 Share(); 
        	}
        	
            if(state ==  SessionState.CLOSED_LOGIN_FAILED) {
            	
            	session.closeAndClearTokenInformation();
            }
           
        }
    }

    /**
     * Field initializers run before the constructor body, so this is set before any Share call
     * reaches openSession.
     */
    private Session.StatusCallback statusCallback = new SessionStatusCallback();

}
